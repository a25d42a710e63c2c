/*
 * Shows a dialog whose OK button opens IntegralShopActivity, and offers a static check that
 * decides whether it should appear. shouldShowDialog builds a number from today's date and
 * compares it with the one CommonDatas kept. It stores the new number whenever it returns true, so
 * a caller should call it once and show the dialog only on true. Every constructor runs
 * initialize, so the layout and button exist as soon as the dialog is built.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.IntegralShopActivity;
import com.vellenor.teacher.utils.CommonDatas;

import java.util.Calendar;
import java.util.Date;

public class IntegralClearDialog extends Dialog {

    /**
     * Last year in which shouldShowDialog can return true; from the following year on it always
     * returns false.
     */
    private static int endTime = 2021;

    //判断是否需要弹窗，并记录当前日期
    public static boolean shouldShowDialog() {
        // 当前时间
        int currentTime = 0;

        int storedIntegral = CommonDatas.getIntegralData();

        Calendar calendar = Calendar.getInstance();

        //当前日期
        calendar.setTime(new Date());
        // Calendar.MONTH counts from zero, so 5 March 2021 gives 2021 + 2 + 5 = 2028.
        currentTime = calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DATE);

        Log.d("TAG", "shouldShowDialog: "  + calendar.get(Calendar.MONTH)
                        + "currentTime :" + currentTime
        );

        //不大于截至年份
        if (calendar.get(Calendar.YEAR) <= endTime) {
            // Shows when the sum differs from the one last stored (a later month's day can have a
            // smaller sum). An equal sum counts as already shown.
            if (storedIntegral != currentTime) {
                // Storing before returning makes a second call with the same sum return false.
                CommonDatas.setIntegralData(currentTime);
                return true;
            }
        }
        return false;
    }

    public IntegralClearDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);

        initialize(context);
    }

    public IntegralClearDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initialize(context);
    }

    protected IntegralClearDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initialize(context);
    }

    private void initialize(Context context) {
        setContentView(R.layout.dialog_integral_clear_layout);
        TextView tvText = findViewById(R.id.tv_text);

        String str = tvText.getText().toString();
        SpannableString ss = new SpannableString(str);

        // Colours characters 5 to 20 of the layout's text; the text must be at least 21 characters
        // long, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.menu_color)), 5, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(ss);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap once the dialog is no longer showing; otherwise it opens the
                // shop with the dialog's context and then closes.
                if (isShowing()) {
                    context.startActivity(new Intent(context, IntegralShopActivity.class));
                    dismiss();
                }
            }
        });
    }
}
