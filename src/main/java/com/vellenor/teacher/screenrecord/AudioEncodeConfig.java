/*
 * Holds the fixed settings of a recording's audio track and turns them into the MediaFormat the
 * audio encoder is configured with. The fields are package-private so the recorder can read the
 * sample rate and channel count directly and open the microphone with matching values.
 */
package com.vellenor.teacher.screenrecord;

import android.media.MediaFormat;

/**
 * Settings of the audio track of a recording: encoder name, mime type, bit rate, sample rate,
 * channel count and AAC profile.
 */
public class AudioEncodeConfig {
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;
    final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    /**
     * Mime type, sample rate and channel count form the base format, and profile and bit rate are
     * added as keys. For example, 44100 Hz with 1 channel gives a mono 44.1 kHz format.
     */
    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }

    @Override
    public String toString() {
        return "AudioEncodeConfig{codecName=" + codecName + ", mimeType=" + mimeType + ", bitRate=" + bitRate
                + ", sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", profile=" + profile + '}';
    }
}
