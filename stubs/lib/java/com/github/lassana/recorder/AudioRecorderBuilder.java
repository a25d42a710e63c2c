/*
 * Stand-in for continuous-audiorecorder's AudioRecorderBuilder (com.github.lassana, not served
 * here): builds an AudioRecorder for a file. Written from the app's calls.
 */
package com.github.lassana.recorder;

import android.content.Context;

public class AudioRecorderBuilder {
    private String fileName;
    private AudioRecorder.MediaRecorderConfig config;
    private boolean loggable;

    /** MediaRecorder needs no context, so none is kept. */
    public static AudioRecorderBuilder with(Context context) {
        return new AudioRecorderBuilder();
    }

    public AudioRecorderBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public AudioRecorderBuilder config(AudioRecorder.MediaRecorderConfig config) {
        this.config = config;
        return this;
    }

    public AudioRecorderBuilder loggable() {
        loggable = true;
        return this;
    }

    public AudioRecorder build() {
        return new AudioRecorder(fileName, config, loggable);
    }
}
