/*
 * A focusable popup built from popup_function_menu, with this window as the click listener of its
 * five rows. onClick dismisses the popup first, then maps the tapped view's id to one listener
 * method.
 */
package com.vellenor.teacher.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.vellenor.teacher.R;

/**
 * The account menu under the teacher's name on the home screen: account security, network,
 * points shop, feedback and exit. A tap closes the menu and tells the listener which item it was.
 */
public class MyMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private onPopupMenuItemClickListener listener;

    public interface onPopupMenuItemClickListener {
        void onAccountSecurityButtunClick();

        void onNetWorkButtunClick();

        void onIntegralShopButtunClick();

        void onFeedbackButtunClick();

        void onExitAppButtunClick();
    }

    public MyMenuPopupWindow(Activity activity, int width, int height) {
        // Inflated with no parent, so the root's layout params are ignored and the size comes from
        // width and height; true makes the popup focusable so it takes key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_function_menu, null), width, height, true);
        View view = getContentView();
        view.findViewById(R.id.tv_menu_account_security).setOnClickListener(this);
        view.findViewById(R.id.tv_menu_network).setOnClickListener(this);
        view.findViewById(R.id.tv_menu_integral_shop).setOnClickListener(this);
        view.findViewById(R.id.tv_menu_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_menu_exit).setOnClickListener(this);
        // Transparent background; together with setOutsideTouchable, this lets a tap outside close
        // the menu.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void setOnPopupMenuItemClickListener(onPopupMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before anything else, so the menu closes even with no listener set.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_menu_account_security) {
            listener.onAccountSecurityButtunClick();
        } else if (id == R.id.tv_menu_network) {
            listener.onNetWorkButtunClick();
        } else if (id == R.id.tv_menu_integral_shop) {
            listener.onIntegralShopButtunClick();
        } else if (id == R.id.tv_menu_feedback) {
            listener.onFeedbackButtunClick();
        } else if (id == R.id.tv_menu_exit) {
            listener.onExitAppButtunClick();
        }
    }
}
