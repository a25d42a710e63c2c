/*
 * Stand-in for JiaoZiVideoPlayer 6.x's JZVideoPlayerStandard (cn.jzvd; the app used a patched fork): the
 * player of JZVideoPlayer with a thumbnail shown until playback starts and a background image over the
 * picture (the app shows a picture there for audio files and hides it for videos).
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;
    public ImageView background;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(background, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(thumbImageView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onStateChanged(currentState);
    }

    @Override
    protected void onStateChanged(int state) {
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING ? VISIBLE : GONE);
        }
    }
}
