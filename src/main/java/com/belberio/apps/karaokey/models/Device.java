package com.belberio.apps.karaokey.models;

import com.google.gson.annotations.SerializedName;

/**
 * Data model about mobile device on which Karaokey is installed.
 *
 */
public class Device {

    /**
     * Device ID.
     */
    @SerializedName("id")
    private final String mId;

    /**
     * User device name
     */
    @SerializedName("name")
    private final String mName;

    /**
     * Device model
     */
    @SerializedName("model")
    private final String mBuildModel;

    /**
     * Phone manufacturer
     */
    @SerializedName("manufacturer")
    private final String mBuildManufacturer;

    /**
     * Type of OS
     */
    @SerializedName("os")
    private final String mOs;

    /**
     * OS version
     */
    @SerializedName("os_version")
    private final String mOsVersion;

    /**
     * Cpu of device
     */
    @SerializedName("cpu")
    private final String mCpu;

    /**
     * Amount of RAM
     */
    @SerializedName("ram")
    private final String mRam;

    /**
     * Language set on device
     */
    @SerializedName("language")
    private final String mLanguage;

    /**
     * Country set on device
     */
    @SerializedName("country")
    private final String mCountry;

    /**
     * Google advertising id
     */
    @SerializedName("advertising_id")
    private final String mAdvertisingId;

    /**
     * Constructor.
     *
     * @param id                   ID of device
     * @param name                 User name of device
     * @param buildModel           Build model of device
     * @param buildManufacturer    Build manufacturer of device
     * @param os                   OS type of device
     * @param osVersion            OS version of device
     * @param cpu                  CPU of device
     * @param ram                  Amount of RAM on device
     * @param language             Language on device
     * @param country              Country on device
     * @param googleAdvertisingId  advertising id
     */
    Device(String id, String name, String buildModel, String buildManufacturer, String os, String osVersion, String cpu, String ram, String language, String country,
           String googleAdvertisingId) {
        // Package-private, so instances come from DeviceBuilder.build. No field is checked, and
        // any of them may be null.
        mId = id;
        mName = name;
        mBuildModel = buildModel;
        mBuildManufacturer = buildManufacturer;
        mOs = os;
        mOsVersion = osVersion;
        mCpu = cpu;
        mRam = ram;
        mLanguage = language;
        mCountry = country;
        mAdvertisingId = googleAdvertisingId;
    }

    /**
     * Builder for {@link Device}
     *
     */
    public static class DeviceBuilder {

        /**
         * Every field starts as null, so anything the caller never sets is null in the built
         * Device.
         */
        private String mName = null;
        private String mBuildModel = null;
        private String mBuildManufacturer = null;
        private String mOs = null;
        private String mOsVersion = null;
        private String mCpu = null;
        /**
         * RAM is kept as a String, so its unit and format are whatever the caller passes.
         */
        private String mRam = null;
        private String mLanguage = null;
        private String mCountry = null;
        private String mAdvertisingId = null;

        public DeviceBuilder name(String name) {
            mName = name;
            return this;
        }

        public DeviceBuilder buildModel(String buildModel) {
            mBuildModel = buildModel;
            return this;
        }

        public DeviceBuilder buildManufacturer(String buildManufacturer) {
            mBuildManufacturer = buildManufacturer;
            return this;
        }

        public DeviceBuilder os(String os) {
            mOs = os;
            return this;

        }

        public DeviceBuilder osVersion(String osVersion) {
            mOsVersion = osVersion;
            return this;

        }

        public DeviceBuilder cpu(String cpu) {
            mCpu = cpu;
            return this;
        }

        public DeviceBuilder ram(String ram) {
            mRam = ram;
            return this;
        }

        public DeviceBuilder language(String language) {
            mLanguage = language;
            return this;
        }

        public DeviceBuilder country(String country) {
            mCountry = country;
            return this;
        }

        public DeviceBuilder advertisingId(String advertisingId) {
            mAdvertisingId = advertisingId;
            return this;
        }

        /**
         * The device ID is required at build time rather than through a setter. The builder keeps
         * its state, so calling build again yields another Device with the same values.
         */
        public Device build(String id) {
            return new Device(id, mName, mBuildModel, mBuildManufacturer, mOs, mOsVersion, mCpu, mRam, mLanguage, mCountry, mAdvertisingId);
        }
    }
}
