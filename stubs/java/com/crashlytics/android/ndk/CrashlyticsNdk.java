// Stand-in for Crashlytics NDK (Fabric kit): native crashes are not reported on this machine.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
