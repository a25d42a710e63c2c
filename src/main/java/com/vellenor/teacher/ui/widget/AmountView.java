/*
 * A compound view that inflates a minus button, an edit field and a plus button, and keeps one
 * amount in step with the field. Button taps move the amount within 1 and the stock and write it
 * to the field; every text change, typed or from a button, is parsed back into the amount and
 * reported to the listener. The stock starts at 1, so set it before the plus button can do
 * anything.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vellenor.teacher.R;

/**
 * A quantity picker: minus, the number, plus. The buttons keep the amount between 1 and the stock
 * ({@link #setGoods_storage}); a typed number is passed on as it is, for the listener to judge.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * Starts at 1, matching the text the constructor puts in the field.
     */
    private long amount = 1;
    private long goods_storage = 1;
    private OnAmountChangeListener mListener;

    public EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, long amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children to this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.setText(String.valueOf(amount));
        // The watcher is added after the first setText, so the initial 1 is not reported.
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    public void setGoods_storage(long goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnDecrease) {
            // Example: at amount 1 a minus tap changes nothing; at 3 it becomes 2 and setText
            // triggers afterTextChanged, which reports 2.
            if (amount > 1) {
                amount--;
                etAmount.setText(String.valueOf(amount));
            }
        } else if (i == R.id.btnIncrease) {
            // With stock 5 and amount 5 a plus tap is ignored; a typed amount above the stock is
            // not capped, so a later minus tap steps down from it.
            if (amount < goods_storage) {
                amount++;
                etAmount.setText(String.valueOf(amount));
            }
        }
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field leaves amount unchanged and tells no one, so the last value stays in
        // effect.
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        try {
            // Typed numbers are not clamped: typing 0 or a value above the stock sets amount to
            // it, and button taps then step from there.
            amount = Long.parseLong(s.toString());
        } catch (NumberFormatException e) {
            // Text that does not parse as a long, such as a number too large to fit, is ignored
            // the same way as empty text.
            return;
        }
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }
}
