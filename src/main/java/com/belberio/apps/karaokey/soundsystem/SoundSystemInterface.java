package com.belberio.apps.karaokey.soundsystem;

/**
 * In SoundSystem, start() while started and stop() while not started throw IllegalStateException,
 * so calls must alternate.
 */
public interface SoundSystemInterface {
	/**
	 * must be called to release native resources.
	 */
	public void release();

	/**
	 * starts sound
	 * 
	 * @param nativeFrameRate
	 *            the native output frames per second(e.g. 44100)
	 * @param nativeFramesPerBuf
	 *            the number of frames per atomic audio buffer(e.g. 512)
	 * @param isAudioLowLatency
	 *            indicates whether audio low latency is supported or not
	 * @param isAudioPro
	 *            indicates whether audio pro is supported or not.
	 */
	public void start(int nativeFrameRate, int nativeFramesPerBuf,
			boolean isAudioLowLatency, boolean isAudioPro);

	/**
	 * stops sound and release resources.
	 */
	public void stop();
}
