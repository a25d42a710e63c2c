/*
 * Adapts an AudioEncodeConfig to BaseEncoder: the config's codec name goes to the base
 * constructor, and its toFormat result becomes the encoder's MediaFormat.
 */
package com.vellenor.teacher.screenrecord;

import android.media.MediaFormat;

/**
 * Encoder wrapper for the audio codec
 */
class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }

}
