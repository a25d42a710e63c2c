/*
 * Shows a name and a plus-signed score in a dialog that back and outside touches cannot cancel,
 * and that closes itself after two seconds. onCreate binds and fills the views, then starts an
 * RxJava timer whose main-thread callback calls dismiss. The overridden dismiss is the shared exit
 * path: it closes the window, tells the optional listener, and disposes the timer, so an earlier
 * dismiss cancels the pending close.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AwardCommonSuccessDialog extends Dialog {
    @BindView(R.id.tv_name_text)
    TextView tvNameText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    private String name;
    private int awardScore;
    private OnConfirmClickListener onConfirmClickListener;
    private Disposable subscribe;

    public AwardCommonSuccessDialog(@NonNull Activity activity, String name, int awardScore) {
        super(activity, R.style.CustomDialog);
        this.name = name;
        this.awardScore = awardScore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0,0,0,0);
        setContentView(R.layout.award_common_success_dialog_layout);
        setCanceledOnTouchOutside(false);
        // Turning off cancelling leaves the timer or an explicit dismiss as the only ways to close
        // the dialog.
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
        // The wait runs on the io scheduler, and the callback is moved to the main thread for the
        // dismiss. The handle lets dismiss cancel it.
        subscribe = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    this.dismiss();
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener fires on each call to dismiss, including the timer's call.
        if(onConfirmClickListener != null) {
            onConfirmClickListener.dismiss();
        }
        // The isDisposed check skips disposing again when dismiss runs more than once.
        if(subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    public void setOnConfirmClickListener(
            OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void dismiss();
    }

    private void initView() {
        tvNameText.setText(name);
        // A score of 10 is shown as "+10"; the concatenation keeps setText from treating the int
        // as a resource id.
        tvAwardScore.setText("+"+awardScore);
    }
}
