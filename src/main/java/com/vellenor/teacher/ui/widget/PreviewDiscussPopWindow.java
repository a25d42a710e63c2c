/*
 * Shows a small popup with three actions for a discussion entry: stick or unstick, add or remove
 * essence, and delete. The constructor inflates the layout, sets each label from a "1" flag and
 * wires each tap to dismiss the popup and then call the matching callback. It also measures the
 * content at once, so showPopupWindow can place the popup centred above an anchor view; calling
 * showPopupWindow while the popup is showing dismisses it instead.
 */
package com.vellenor.teacher.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellenor.teacher.R;

public class PreviewDiscussPopWindow extends PopupWindow {
    private View content;
    private int popupWidth;  //顶部弹出布局的width
    private int popupHeight;  //顶部弹出布局的height
    /**
     * isStick and isEssence count as set only when they equal "1"; any other value shows the label
     * for adding the mark.
     */
    @SuppressLint("InflateParams")
    public PreviewDiscussPopWindow(Activity context, String isStick, String isEssence, OnDiscussProWinClickLiesener onDiscussProWinClickLiesener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content = inflater.inflate(
                R.layout.preview_popwindow_discuss, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));// 透明背景
        setAnimationStyle(R.style.AnimationPreview);
        TextView stickTv = (TextView) content.findViewById(R.id.preview_discuss_popwindow_stick_tv);
        TextView essTv = (TextView) content.findViewById(R.id.preview_discuss_popwindow_ess_tv);
        TextView delTv = (TextView) content.findViewById(R.id.preview_discuss_popwindow_del_tv);

        if(isStick.equals("1")){
            stickTv.setText("取消置顶");
        }else{
            stickTv.setText("置顶");
        }

        if(isEssence.equals("1")){
            essTv.setText("删除精华");
        }else{
            essTv.setText("加精华");
        }

        stickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so it is already closed when onStick
                // runs; the other two actions do the same.
                PreviewDiscussPopWindow.this.dismiss();
                onDiscussProWinClickLiesener.onStick();
            }
        });

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewDiscussPopWindow.this.dismiss();
                onDiscussProWinClickLiesener.onDel();
            }
        });
        essTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewDiscussPopWindow.this.dismiss();
                onDiscussProWinClickLiesener.onEss();
            }
        });

        // Zero is an UNSPECIFIED measure spec, so the content takes its natural size, and that
        // size is stored for positioning before the popup has been laid out.
        content.measure(0,0);
        popupHeight = content.getMeasuredHeight();
        popupWidth = content.getMeasuredWidth();
    }

    public void showPopupWindow( View parent) {

        if (!this.isShowing()) {
            //获取parent的位置
            int [] location = new int[2];
            // For example, with the anchor's left edge at x = 100, an anchor width of 200 and a
            // popup width of 120, x becomes 100 + 100 - 60 = 140; y is the anchor's top minus the
            // popup height, so the popup's bottom edge meets the anchor's top.
            parent.getLocationOnScreen(location);
            //显示在parent的正上方，水平居中
            this.showAtLocation(parent, Gravity.NO_GRAVITY,  location[0] + parent.getWidth()/2 - popupWidth/2,
                    location[1] - popupHeight);

        } else {
            // A call while the popup is showing closes it, so the same trigger toggles the popup.
            this.dismiss();
        }
    }

    public interface OnDiscussProWinClickLiesener {
        void onStick();
        void onDel();
        void onEss();
    }
}
