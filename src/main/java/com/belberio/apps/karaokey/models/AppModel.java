package com.belberio.apps.karaokey.models;

import com.google.gson.annotations.SerializedName;

/**
 * Data class about an application.
 *
 */
public class AppModel {

    /**
     * Package name of the application (Unique ID).
     */
    @SerializedName("bundle")
    private final String mPackageName;

    /**
     * Name of application
     */
    @SerializedName("name")
    private final String mAppName;

    /**
     * Version code of application
     */
    @SerializedName("version")
    private final int mVersionCode;

    /**
     * Version name of application
     */
    @SerializedName("build")
    private final String mVersionName;

    /**
     * Tell if the app is debug build
     */
    @SerializedName("debug")
    private final boolean mIsDebug;

    /**
     * Tell if the app can receive push notification
     */
    @SerializedName("push_enabled")
    private final boolean mIsPushEnabled;

    /**
     * GCM registration token
     */
    @SerializedName("push_token")
    private final String mGcmToken;

    /**
     * Constructor.
     * @param packageName Unique ID for application
     * @param appName name of application
     * @param versionCode version code of application
     * @param versionName version name of application
     * @param isDebug is debug build
     * @param isPushEnabled is application can receive push
     * @param gcmToken token for GCM push
     */
    AppModel(String packageName, String appName, int versionCode, String versionName, boolean isDebug, boolean isPushEnabled, String gcmToken) {
        // Package-private, so instances come from AppModelBuilder.build. Nothing is checked here,
        // and any string field may be null.
        mPackageName = packageName;
        mAppName = appName;
        mVersionCode = versionCode;
        mVersionName = versionName;
        mIsDebug = isDebug;
        mIsPushEnabled = isPushEnabled;
        mGcmToken = gcmToken;
    }

    /**
     * Builder for {@link AppModel}.
     *
     */
    public static class AppModelBuilder {
        /**
         * Defaults apply to anything never set: strings stay null, the version code stays 0 and
         * both flags stay false.
         */
        private String mAppName = null;
        private int mVersionCode = 0;
        private String mVersionName = null;
        private boolean mIsDebug = false;
        private boolean mIsPushEnabled = false;
        private String mGcmToken = null;

        public AppModelBuilder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public AppModelBuilder versionCode(int versionCode) {
            mVersionCode = versionCode;
            return this;
        }

        public AppModelBuilder versionName(String versionName) {
            mVersionName = versionName;
            return this;
        }

        public AppModelBuilder isDebug(boolean isDebug) {
            mIsDebug = isDebug;
            return this;
        }

        public AppModelBuilder isPushEnabled(boolean isPushActive) {
            mIsPushEnabled = isPushActive;
            return this;
        }

        public AppModelBuilder gcmToken(String gcmToken) {
            mGcmToken = gcmToken;
            return this;
        }

        /**
         * The package name is the unique ID, so it is required at build time rather than through a
         * setter. The builder keeps its state, so each build call returns a new AppModel with the
         * current values.
         */
        public AppModel build(String packageName) {
            return new AppModel(packageName, mAppName, mVersionCode, mVersionName, mIsDebug, mIsPushEnabled, mGcmToken);
        }
    }
}
