/*
 * Describes a voice effect: its name, volume, completion and recording hardware, all final and set
 * once in the constructor.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Model of a voicefx request object.
 */
public class VoiceFxRequest {

    /**
     * Package-private so VoiceFxRequestSerializer, in the same package, can read the fields
     * directly.
     */
    final String name;

    final float volume;
    final float completion;

    final int recordingHardware;

    public VoiceFxRequest(float volume, String type,
                          float completion, int recordingHardware) {
        Preconditions.checkNotNull(type);

        // Both bounds are inclusive, so 0 and 1 pass while -0.1 or 1.01 throw; completion below
        // follows the same rule.
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Volume must be in range [0,1]");
        }

        if (completion < 0 || completion > 1) {
            throw new IllegalArgumentException("Completion must be in range [0,1]");
        }

        this.volume = volume;
        this.name = type;
        this.completion = completion;

        this.recordingHardware = recordingHardware;
    }
}
