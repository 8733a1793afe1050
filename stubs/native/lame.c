/* placeholder until the engine stand-in lands */
