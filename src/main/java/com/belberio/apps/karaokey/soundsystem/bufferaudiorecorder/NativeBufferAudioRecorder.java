/*
 * Declares the native recorder methods that BufferAudioRecorder calls. Creation takes a file path
 * and returns an int id, and every other method takes that id.
 */
package com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder;

class NativeBufferAudioRecorder {

    protected native int create_new_simple_audio_recorder(String filePath);

    protected native void simple_audio_recorder_start(int audioSimpleRecorderId);

    protected native void simple_audio_recorder_pause(int audioSimpleRecorderId);

    protected native void simple_audio_recorder_resume(int audioSimpleRecorderId);

    protected native void simple_audio_recorder_stop(int audioSimpleRecorderId);

    protected native void simple_audio_recorder_destroy(int audioSimpleRecorderId);

    protected native float simple_audio_recorder_get_current_max(int audioSimpleRecorderId);
}
