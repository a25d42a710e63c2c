/*
 * Declares the encoder operations prepare, stop and release, plus a Callback that receives the
 * failing encoder together with its exception.
 */
package com.vellenor.teacher.screenrecord;

import java.io.IOException;

/**
 * Contract for a media encoder
 */
interface Encoder {

    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }

    void prepare() throws IOException;

    void stop();

    void setCallback(Callback callback);

    void release();

}
