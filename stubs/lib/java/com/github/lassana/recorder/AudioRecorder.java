/*
 * Stand-in for continuous-audiorecorder's AudioRecorder (com.github.lassana, not served here):
 * records the microphone into the file it was built with, over android.media.MediaRecorder.
 * start() begins a recording, pause() ends it and hands back the file. Each start records the file
 * afresh (the app builds a new recorder for every recording). Written from the app's calls.
 */
package com.github.lassana.recorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    public interface OnStartListener {
        void onStarted();

        void onException(Exception e);
    }

    public interface OnPauseListener {
        void onPaused(String activeRecordFileName);

        void onException(Exception e);
    }

    /** How MediaRecorder is set up: source, output format, encoder, bit rate, channels, rate. */
    public static class MediaRecorderConfig {
        public static final MediaRecorderConfig DEFAULT = new MediaRecorderConfig(
                MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.AudioEncoder.AAC, 64 * 1024, 2, 44100);

        final int audioSource;
        final int outputFormat;
        final int audioEncoder;
        final int bitRate;
        final int channels;
        final int samplingRate;

        public MediaRecorderConfig(int audioSource, int outputFormat, int audioEncoder,
                                   int bitRate, int channels, int samplingRate) {
            this.audioSource = audioSource;
            this.outputFormat = outputFormat;
            this.audioEncoder = audioEncoder;
            this.bitRate = bitRate;
            this.channels = channels;
            this.samplingRate = samplingRate;
        }
    }

    private final String fileName;
    private final MediaRecorderConfig config;
    private final boolean loggable;
    private MediaRecorder recorder;

    AudioRecorder(String fileName, MediaRecorderConfig config, boolean loggable) {
        this.fileName = fileName;
        this.config = config == null ? MediaRecorderConfig.DEFAULT : config;
        this.loggable = loggable;
    }

    public void start(OnStartListener listener) {
        if (recorder != null) {
            listener.onException(new IllegalStateException("already recording " + fileName));
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(config.audioSource);
            r.setOutputFormat(config.outputFormat);
            r.setAudioEncoder(config.audioEncoder);
            r.setAudioEncodingBitRate(config.bitRate);
            r.setAudioChannels(config.channels);
            r.setAudioSamplingRate(config.samplingRate);
            r.setOutputFile(fileName);
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            log("start failed: " + e);
            r.release();
            listener.onException(e);
            return;
        }
        recorder = r;
        log("recording to " + fileName);
        listener.onStarted();
    }

    /**
     * Stops and releases the MediaRecorder, so the next start on this recorder writes the file
     * over from the beginning. The library's pause keeps the recording instead, so a later start
     * appends to the same file.
     */
    public void pause(OnPauseListener listener) {
        if (recorder == null) {
            listener.onException(new IllegalStateException("not recording"));
            return;
        }
        MediaRecorder r = recorder;
        recorder = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            log("stop failed: " + e);
            listener.onException(e);
            return;
        } finally {
            r.release();
        }
        log("recorded " + fileName);
        listener.onPaused(fileName);
    }

    private void log(String message) {
        if (loggable) {
            Log.d(TAG, message);
        }
    }
}
