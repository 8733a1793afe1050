/*
 * Holds static argument and state checks that throw at once. The null checks throw
 * NullPointerException, with a given or default message. The other two throw
 * UnsupportedOperationException for one invalid-id value each.
 */
package com.belberio.apps.karaokey.v2.util;

import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;

public final class Preconditions {

    public static void checkNotNull(Object object) {
        throwIfNull(object, "Object can not be null.");
    }

	public static void checkNotNull(Object object, String message) {
		throwIfNull(object, message);
	}

    private static void throwIfNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkInstanceValid(int instanceValidityState, String forActionName, String instanceName) {
        // Only the exact invalid-instance value fails; any other state passes, and the message
        // names the action and instance.
        if (instanceValidityState == InvalidId.INVALID_ID_INVALID_INSTANCE) {
            throw new UnsupportedOperationException("Can't perform " + forActionName + " : " + instanceName + " instance is invalid.");
        }
    }

    public static void checkLoaded(int instanceLoadingState, String forActionName, String instanceName) {
        // Only the load-failed value fails; other states, loaded or not, pass this check.
        if (instanceLoadingState == InvalidId.INVALID_ID_LOAD_FAILED) {
            throw new UnsupportedOperationException("Can't perform " + forActionName + " : " + instanceName + " is not loaded.");
        }
    }

}
