package com.vellenor.teacher.screenrecord;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * A MediaCodec encoder made from a codec name and the format the subclass gives. It is used in
 * synchronous mode: the owner feeds and drains it through getEncoder().
 */
abstract class BaseEncoder implements Encoder {
    private final String mCodecName;
    private MediaCodec mEncoder;
    private Callback mCallback;

    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    protected abstract MediaFormat createMediaFormat();

    /**
     * Runs after configure and before start, the only time an input surface can be created.
     */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = createMediaFormat();
        MediaCodec encoder = mCodecName != null
                ? MediaCodec.createByCodecName(mCodecName)
                : MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            onEncoderConfigured(encoder);
            encoder.start();
        } catch (RuntimeException e) {
            encoder.release();
            if (mCallback != null) {
                mCallback.onError(this, e);
            }
            throw new IOException("encoder " + mCodecName + " cannot take " + format, e);
        }
        mEncoder = encoder;
    }

    protected final MediaCodec getEncoder() {
        if (mEncoder == null) {
            throw new IllegalStateException("prepare() has not succeeded");
        }
        return mEncoder;
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }
}
