/*
 * Adds four text fields to the base dialog, using its own layout. The setters only store the
 * strings. refreshView, run by the base show(), first writes the base texts and then puts each
 * field into its TextView, hiding any view whose text is null or empty.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * Confirms an exchange order of the points shop: besides title and message it shows the goods
 * name, the amount, the original price and the points it costs.
 */
public class CommonDialog extends BaseMessageDialog<CommonDialog> {
    private String name;
    private String number;
    private String price;
    private String integral;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold the base ids as well as tv_name, tv_number, tv_price and
        // tv_integral.
        return R.layout.dialog_common;
    }

    /**
     * Returns CommonDialog like the base setters do, so these and the base setters chain in any
     * order.
     */
    public CommonDialog setName(String name) {
        this.name = name;
        return this;
    }

    public CommonDialog setNumber(String number) {
        this.number = number;
        return this;
    }

    public CommonDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public CommonDialog setIntegral(String integral) {
        this.integral = integral;
        return this;
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        show(R.id.tv_name, name);
        show(R.id.tv_number, number);
        show(R.id.tv_price, price);
        show(R.id.tv_integral, integral);
    }

    /**
     * An overload that fills one TextView, not a way to show the dialog. A missing id throws here
     * with a NullPointerException.
     */
    private void show(int id, String text) {
        TextView tv = findViewById(id);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
