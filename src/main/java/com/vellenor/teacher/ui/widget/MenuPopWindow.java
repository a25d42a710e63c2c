/*
 * A wrap-content popup menu whose content is inflated from one layout and bound with ButterKnife
 * in the constructor. Taps on the lock-screen, look, roll-call and remind rows call the matching
 * MenuClickCallBack method and then dismiss the popup, while the close row only dismisses.
 * setState relabels the roll-call row for recording, and a static helper throttles clicks across
 * all instances.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;

public class MenuPopWindow extends PopupWindow {

    @BindView(R.id.ll_lock_screen)
    LinearLayout llLockScreen;
    @BindView(R.id.tv_lock_screen)
    TextView tvLockScreen;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.ll_roll_call)
    LinearLayout llRollCall;
    @BindView(R.id.tv_roll_call)
    TextView tv_roll_call;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    private Context context;
    private MenuClickCallBack clickCallBack;
    /**
     * Minimum gap, in milliseconds, between allowed clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Static, so every caller of isClickAllowed shares one throttle. It starts at 0, so the first
     * call is allowed.
     */
    private static long lastClickTime;
    private boolean isLockScreen = false;
    private boolean isRollCall = false;

    public MenuPopWindow(Context context, MenuClickCallBack clickCallBack) {
        this.context = context;
        this.clickCallBack = clickCallBack;
        initView();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true when at least 3000 ms have passed since the previous call, and records the
     * current time on every call, allowed or not. Calls at t, t+2000 and t+4500 give allowed,
     * blocked, blocked, because each gap is measured from the last call.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isAllowClick;
    }

    private void initView() {
        // The layout is inflated with a null parent, so the popup's size comes from the
        // wrap-content width and height set in the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.menu_popwindow, null);
        setContentView(view);
        // Binding after setContentView attaches the click handler below to the inflated rows.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.ll_lock_screen, R.id.ll_look, R.id.ll_roll_call, R.id.ll_remind, R.id.ll_close})
    public void onViewClicked(View view) {
        // Each action row checks the callback for null and calls it before dismissing the popup.
        switch (view.getId()) {
            case R.id.ll_lock_screen:
                if (clickCallBack != null) {
                    clickCallBack.onLockScreen();
                }
                if (!isLockScreen) {
                    isLockScreen = true;
                } else {
                    isLockScreen = false;
                }
                dismiss();
                break;
            case R.id.ll_look:
                if (clickCallBack != null) {
                    clickCallBack.onLookClick();
                }
                dismiss();
                break;
            case R.id.ll_roll_call:
                if (clickCallBack != null) {
                    clickCallBack.onRollcall();
                }
                dismiss();
                break;
            case R.id.ll_remind:
                if (clickCallBack != null) {
                    clickCallBack.onRemind();
                }
                dismiss();
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }
    }

    public void setState(boolean isPlaying) {
        if (isPlaying) {
            // true shows the end-recording label and false the start label; only the text changes.
            tv_roll_call.setText("结束录屏");
        } else {
            tv_roll_call.setText("录屏");
        }
    }

    public interface MenuClickCallBack {
        void onLockScreen();

        void onRemind();

        void onLookClick();

        void onRollcall();
    }
}
