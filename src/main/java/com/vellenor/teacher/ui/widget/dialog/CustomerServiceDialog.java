package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

import com.vellenor.teacher.R;

/**
 * Tells the user how to reach customer service, with one button that closes it.
 */
public class CustomerServiceDialog extends BaseMessageDialog<CustomerServiceDialog> {

    public CustomerServiceDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.widget_customer_service_title));
        setMessage(context.getString(R.string.widget_customer_service_msg));
        setSingle(true);
        setPositive(context.getString(R.string.confirm));
    }
}
