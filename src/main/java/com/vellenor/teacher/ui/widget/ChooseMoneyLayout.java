/*
 * A four-column grid of text items built from an int array, with at most one item selected.
 * setMoneyData rebuilds the items and clears the selection; a tap goes through choose, which
 * toggles the selection, restyles every item and reports the position, whether it is now chosen
 * and its value; setDefaultPositon selects without reporting. items and moneyData always have the
 * same length, and selected is -1 or an index into both.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of values to pick one from. A tap on a value selects it (chose = true); a tap on the
 * selected value clears the choice (chose = false). Four values a row.
 */
public class ChooseMoneyLayout extends GridLayout {
    /**
     * Holds a copy, so changing the caller's array after setMoneyData does not change the values
     * reported.
     */
    private int[] moneyData = new int[0];
    private final List<TextView> items = new ArrayList<>();
    /**
     * Index into items, or -1 when nothing is chosen.
     */
    private int selected = -1;
    private onChoseMoneyListener listener;

    public interface onChoseMoneyListener {
        void chooseMoney(int position, boolean chose, int money);
    }

    public ChooseMoneyLayout(Context context) {
        this(context, null);
    }

    public ChooseMoneyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public void setOnChoseMoneyListener(onChoseMoneyListener listener) {
        this.listener = listener;
    }

    public void setMoneyData(int[] data) {
        // A null array gives an empty grid instead of failing.
        moneyData = data == null ? new int[0] : data.clone();
        // Views, items and the selection are reset together; a kept selected index could point
        // past the new items.
        removeAllViews();
        items.clear();
        selected = -1;
        int margin = dp2px(6);
        for (int i = 0; i < moneyData.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(moneyData[i]));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Copied into a final local so each listener reports its own index; the loop variable
            // itself cannot be captured.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                }
            });
            // Each item is 56 by 40 dp with a 6 dp margin on every side, so a full row of four is
            // 4 × (56 + 12) = 272 dp wide.
            LayoutParams lp = new LayoutParams();
            lp.width = dp2px(56);
            lp.height = dp2px(40);
            lp.setMargins(margin, margin, margin, margin);
            addView(item, lp);
            items.add(item);
        }
        // Needed so the new items get their unselected look; the loop sets only text, size and
        // layout.
        updateStyles();
    }

    /** Selects a value without telling the listener. */
    public void setDefaultPositon(int position) {
        // Out of range positions, including -1, are ignored, so this cannot clear a selection.
        if (position >= 0 && position < items.size()) {
            selected = position;
            updateStyles();
        }
    }

    private void choose(int position) {
        // Example: with selected 2, a tap on 2 gives chose false and selected -1; a tap on 1 then
        // gives chose true and selected 1. The listener gets the tapped value even when the choice
        // is cleared.
        boolean chose = position != selected;
        selected = chose ? position : -1;
        updateStyles();
        if (listener != null) {
            listener.chooseMoney(position, chose, moneyData[position]);
        }
    }

    private void updateStyles() {
        int accent = ContextCompat.getColor(getContext(), R.color.menu_color);
        for (int i = 0; i < items.size(); i++) {
            boolean on = i == selected;
            // A fresh drawable per item: the chosen item is filled with the accent and shows white
            // text, the others are white with accent text and border.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp2px(4));
            bg.setStroke(dp2px(1), accent);
            bg.setColor(on ? accent : Color.WHITE);
            items.get(i).setBackground(bg);
            items.get(i).setTextColor(on ? Color.WHITE : accent);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
