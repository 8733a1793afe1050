package com.belberio.apps.karaokey.soundsystem.encoding;

/**
 * Lame settings for one MP3 export. The defaults encode a mono voice take at 128 kbps; the caller
 * sets the sample rate of the WAV it hands over.
 */
public class EncodingParams {

    /**
     * Lame's mono mode.
     */
    private static final int MODE_MONO = 3;

    private int numChannels = 1;
    private int sampleRate = 44100;
    private int bitRate = 128;
    private int mode = MODE_MONO;
    /**
     * Lame's algorithm quality, 0 best to 9 fastest.
     */
    private int quality = 5;

    public int getNumChannels() {
        return numChannels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getMode() {
        return mode;
    }

    public int getQuality() {
        return quality;
    }
}
