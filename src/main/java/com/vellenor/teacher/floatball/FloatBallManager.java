package com.vellenor.teacher.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellenor.teacher.entity.FloatMenuCfg;
import com.vellenor.teacher.utils.FloatBallCfg;
import com.vellenor.teacher.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a floating ball over every app and, beside it, a row of menu items. A tap on the ball opens
 * or closes the menu; when the manager is made with isClickBall (or has no items) the tap goes to
 * the OnFloatBallClickListener instead.
 */
public class FloatBallManager {
    public FloatBall floatBall;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private final boolean isClickBall;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private LinearLayout mMenuLayout;
    private IFloatBallPermission mPermission;
    private OnFloatBallClickListener mClickListener;
    private boolean isShowing = false;
    private boolean isMenuOpen = false;

    public FloatBallManager(Context context, FloatBallCfg ballCfg, FloatMenuCfg menuCfg, boolean isClickBall) {
        mContext = context;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
        this.isClickBall = isClickBall;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatBall = new FloatBall(context, this, ballCfg);
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        mMenuItems.add(item);
        return this;
    }

    /**
     * Builds the menu row from the items added so far, one square icon per item.
     */
    public void buildMenu() {
        mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (final MenuItem item : mMenuItems) {
            ImageView icon = new ImageView(mContext);
            icon.setImageDrawable(item.mDrawable);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.action();
                }
            });
            mMenuLayout.addView(icon, new LinearLayout.LayoutParams(mMenuCfg.mItemSize, mMenuCfg.mItemSize));
        }
    }

    /**
     * Shows the ball; without the overlay permission it asks for it instead.
     */
    public void show() {
        if (mPermission != null && !mPermission.hasFloatBallPermission(mContext)) {
            mPermission.onRequestFloatBallPermission();
            return;
        }
        if (isShowing) {
            return;
        }
        try {
            mWindowManager.addView(floatBall, floatBall.getLayoutParams());
            isShowing = true;
            floatBall.onShown();
        } catch (Exception e) {
            LogUtils.fileE("悬浮球显示失败：" + e.getMessage());
        }
    }

    public void hide() {
        closeMenu();
        if (!isShowing) {
            return;
        }
        floatBall.onHidden();
        try {
            mWindowManager.removeViewImmediate(floatBall);
        } catch (Exception e) {
            LogUtils.fileE("悬浮球隐藏失败：" + e.getMessage());
        }
        isShowing = false;
    }

    public void closeMenu() {
        if (!isMenuOpen || mMenuLayout == null) {
            return;
        }
        try {
            mWindowManager.removeViewImmediate(mMenuLayout);
        } catch (Exception e) {
            LogUtils.fileE("悬浮菜单关闭失败：" + e.getMessage());
        }
        isMenuOpen = false;
    }

    private void openMenu() {
        if (isMenuOpen || mMenuLayout == null) {
            return;
        }
        WindowManager.LayoutParams ballParams = floatBall.getLayoutParams();
        WindowManager.LayoutParams params = newLayoutParams(mMenuCfg.mSize, mMenuCfg.mItemSize);
        params.gravity = ballParams.gravity;
        // The row sits just left of the ball, on the ball's centre line.
        params.x = ballParams.x + mBallCfg.mSize;
        params.y = (ballParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                ? ballParams.y : ballParams.y + (mBallCfg.mSize - mMenuCfg.mItemSize) / 2;
        try {
            mWindowManager.addView(mMenuLayout, params);
            isMenuOpen = true;
        } catch (Exception e) {
            LogUtils.fileE("悬浮菜单显示失败：" + e.getMessage());
        }
    }

    /**
     * Called by the ball on a tap (not on a drag).
     */
    void onFloatBallClick() {
        if (isClickBall || mMenuItems.isEmpty()) {
            if (mClickListener != null) {
                mClickListener.onFloatBallClick();
            }
        } else if (isMenuOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /**
     * Called by the ball while it is dragged, so an open menu does not stay behind.
     */
    void onFloatBallMove() {
        closeMenu();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mClickListener = listener;
    }

    public void setPermission(IFloatBallPermission permission) {
        mPermission = permission;
    }

    /**
     * Window parameters of an overlay that does not take focus, of the type this Android version
     * allows for apps.
     */
    static WindowManager.LayoutParams newLayoutParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.width = width;
        params.height = height;
        return params;
    }

    public interface IFloatBallPermission {
        /**
         * Called when the ball is to be shown without the permission; returns whether it was asked.
         */
        boolean onRequestFloatBallPermission();

        boolean hasFloatBallPermission(Context context);

        void requestFloatBallPermission(Activity activity);
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
