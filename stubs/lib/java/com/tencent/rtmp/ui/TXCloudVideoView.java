/*
 * Stand-in for the Tencent LiteAV SDK's TXCloudVideoView: the area a stream is shown in (black,
 * since this build has no stream player). Written from the app's calls.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Frees the view's rendering resources (there are none here). */
    public void onDestroy() {
    }
}
