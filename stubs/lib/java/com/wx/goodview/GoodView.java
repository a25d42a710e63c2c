/*
 * Stand-in for GoodView (com.wx.goodview, not served here): the "+1" effect. show(view) floats the
 * set image or text up from the view while fading it out, in a popup that then closes. Written from
 * the app's calls.
 */
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final TextView content;

    public GoodView(Context context) {
        super(context);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.RED);
        content.setTextSize(18);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    public void setText(String text) {
        content.setBackgroundResource(0);
        content.setText(text);
    }

    /** Text, its colour and its size in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        setText(text);
        content.setTextColor(textColor);
        content.setTextSize(textSize);
    }

    public void setImage(int resId) {
        content.setText("");
        content.setBackgroundResource(resId);
    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        showAsDropDown(anchor, xOff, -anchor.getHeight() - content.getMeasuredHeight());
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -anchor.getHeight()));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(set);
    }
}
