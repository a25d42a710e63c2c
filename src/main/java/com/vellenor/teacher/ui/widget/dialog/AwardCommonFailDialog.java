/*
 * Shows a name and a score in a dialog that back and outside touches cannot cancel, and that
 * closes itself after two seconds. onCreate binds and fills the views, then starts an RxJava timer
 * whose callback calls dismiss on the main thread. The overridden dismiss is the shared exit path.
 * It closes the window, notifies the optional listener, and disposes the timer, so an early
 * dismiss stops the pending timer.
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

public class AwardCommonFailDialog extends Dialog {
    @BindView(R.id.tv_name_text)
    TextView tvNameText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    private OnConfirmClickListener onConfirmClickListener;
    private Disposable subscribe;
    private String name;
    private int awardScore;

    public AwardCommonFailDialog(@NonNull Activity activity, String name, int awardScore) {
        super(activity, R.style.CustomDialog);
        this.name = name;
        this.awardScore = awardScore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.award_common_fail_dialog_layout);
        setCanceledOnTouchOutside(false);
        // With cancelling turned off, the timer or an explicit dismiss call are the only ways to
        // close the dialog.
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
        // The timer waits on the io scheduler, and observeOn moves the callback to the main
        // thread, where the window may be dismissed. The handle is kept so dismiss can stop it.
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
        // The listener is called on every dismiss call, including the one from the timer, so
        // repeated dismiss calls notify it each time.
        if(onConfirmClickListener != null) {
            onConfirmClickListener.dismiss();
        }
        // The isDisposed check avoids disposing the same subscription again when dismiss runs more
        // than once.
        if(subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void dismiss();
    }

    private void initView() {
        tvNameText.setText(name);
        // Concatenating with an empty string makes the int into text, for example 5 becomes "5".
        // Passing the int itself to setText would treat it as a string resource id.
        tvAwardScore.setText(""+awardScore);
    }
}
