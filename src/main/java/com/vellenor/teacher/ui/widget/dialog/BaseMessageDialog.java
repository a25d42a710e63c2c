/*
 * Stores texts, an image and two flags set by chained setters, and writes them into the layout's
 * views each time the dialog is shown. onCreate inflates getLayoutId(), finds the six views and
 * attaches the button handlers. show() then calls refreshView(), so setters called while the
 * dialog is showing take effect only on the next show. Subclasses change the layout by overriding
 * getLayoutId and fill extra views by overriding refreshView.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * The app's message dialogs: a title, a message, an optional picture and one or two buttons, set
 * up by chained setters before {@code show()}. {@code setSingle(true)} leaves only the positive
 * button; {@code setError(true)} draws the title as a warning. A button with no listener closes
 * the dialog.
 *
 * @param <T> the dialog class itself, so the setters chain
 */
public abstract class BaseMessageDialog<T extends BaseMessageDialog<T>> extends Dialog {

    /**
     * Once a listener is set, the buttons no longer close the dialog themselves, so the listener
     * must call dismiss.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * These views are found in onCreate and stay null until the dialog is first created.
     */
    protected TextView titleTv;
    protected TextView messageTv;
    protected ImageView imageIv;
    protected TextView negtiveBn;
    protected TextView positiveBn;
    protected View columnLineView;

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private Drawable image;
    private boolean isSingle;
    private boolean isError;
    protected OnClickBottomListener onClickBottomListener;

    protected BaseMessageDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /** The layout; it holds the ids title, message, image, negtive, column_line and positive. */
    protected int getLayoutId() {
        // The default layout; subclasses that return another layout still need the same six ids.
        return R.layout.dialog_collect;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The cast holds because each subclass names itself as T, for example CollectDialog
        // extends BaseMessageDialog<CollectDialog>.
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        columnLineView = findViewById(R.id.column_line);
        // There is no null check, so a layout without these ids fails here with a
        // NullPointerException.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, so the views exist before refreshView
        // reads them.
        super.show();
        refreshView();
    }

    /** Puts the texts set so far into the views; runs on every show. */
    protected void refreshView() {
        // A null or empty title hides the title view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // The colour is set on every show, so setError(false) switches a warning title back to
        // normal.
        titleTv.setTextColor(ContextCompat.getColor(getContext(), isError ? R.color.red : R.color.text_main));
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (image != null) {
            imageIv.setImageDrawable(image);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        // Empty button texts fall back to the confirm and cancel string resources.
        positiveBn.setText(!TextUtils.isEmpty(positive) ? positive : getContext().getString(R.string.confirm));
        negtiveBn.setText(!TextUtils.isEmpty(negtive) ? negtive : getContext().getString(R.string.cancel));
        // Single mode hides both the negative button and the divider beside it.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public T setTitle(String title) {
        this.title = title;
        return self();
    }

    public T setMessage(String message) {
        this.message = message;
        return self();
    }

    public T setPositive(String positive) {
        this.positive = positive;
        return self();
    }

    public T setNegtive(String negtive) {
        this.negtive = negtive;
        return self();
    }

    public T setImageDrawable(Drawable image) {
        this.image = image;
        return self();
    }

    /** True leaves only the positive button. */
    public T setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return self();
    }

    /** True draws the title as a warning. */
    public T setError(boolean isError) {
        this.isError = isError;
        return self();
    }

    public T setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return self();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSingle() {
        return isSingle;
    }
}
