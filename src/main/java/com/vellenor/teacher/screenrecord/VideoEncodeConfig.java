/*
 * Carries the recording's video settings and builds the MediaFormat for a surface-fed encoder. The
 * recorder reads the width and height to size its virtual display and the codec name to pick the
 * encoder, so the display and the encoded frames share one size.
 */
package com.vellenor.teacher.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the video track of a recording: size, bit rate, frame rate, key-frame interval in
 * seconds, encoder name, mime type and an optional profile/level.
 */
public class VideoEncodeConfig {
    final int width;
    final int height;
    final int bitrate;
    final int framerate;
    final int iframeInterval;
    final String codecName;
    final String mimeType;
    final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    /**
     * @param codecProfileLevel may be null; the encoder then picks its default profile.
     */
    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // The surface color format makes the encoder take frames from an input surface instead of
        // filled buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are set only when both are non-zero. A single-name result of
        // toProfileLevel, such as "AACObjectMain", has level 0 and so adds neither key.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        return "VideoEncodeConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", iframeInterval=" + iframeInterval + ", codecName=" + codecName + ", mimeType=" + mimeType + '}';
    }
}
