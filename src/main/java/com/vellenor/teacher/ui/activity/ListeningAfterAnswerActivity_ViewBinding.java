/*
 * Binds ListeningAfterAnswerActivity's views: each id is looked up under a root view, cast to the
 * field's type and stored. Four views, btn_pre, btn_next, tv_back and tv_refresh, get click
 * listeners. Three of them pass the clicked view to onViewClicked(View), while tv_back calls the
 * no-argument onViewClicked() instead. A missing id or a wrong view type stops construction with
 * an IllegalStateException naming the field, and unbind may be called only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class ListeningAfterAnswerActivity_ViewBinding implements Unbinder {
    private ListeningAfterAnswerActivity target;

    /**
     * Hold the four clickable views so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View view2131296469;
    private View view2131296461;
    private View view2131297728;
    private View view2131297943;

    @UiThread
    public ListeningAfterAnswerActivity_ViewBinding(ListeningAfterAnswerActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListeningAfterAnswerActivity_ViewBinding(final ListeningAfterAnswerActivity target, View source) {
        this.target = target;

        View view;
        target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
        target.frameLayout_student = Utils.findRequiredViewAsType(source, R.id.frameLayout_student, "field 'frameLayout_student'", FrameLayout.class);
        target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
        // btn_pre and btn_next are found untyped, cast to Button and kept for unbind. Both pass
        // the view, so the activity separates them by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_pre, "field 'mBtnPre' and method 'onViewClicked'");
        target.mBtnPre = Utils.castView(view, R.id.btn_pre, "field 'mBtnPre'", Button.class);
        view2131296469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mActivityAnswerPaper = Utils.findRequiredViewAsType(source, R.id.activity_answer_paper, "field 'mActivityAnswerPaper'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
        view2131297728 = view;
        // Unlike the other listeners, this one passes nothing, so the activity's parameterless
        // onViewClicked runs; the description text still names 'onViewClicked'.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        view2131297943 = view;
        // Debounced like the others: a click arriving before the main-thread re-enable callback
        // from an earlier click has run is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ListeningAfterAnswerActivity target = this.target;
        // Nulling target before clearing the fields makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPaperName = null;
        target.frameLayout_student = null;
        target.mRl = null;
        target.mBtnPre = null;
        target.mBtnNext = null;
        target.mLl = null;
        target.mRv = null;
        target.mActivityAnswerPaper = null;
        target.mTvBack = null;
        target.tv_refresh = null;

        // Detaching each listener releases the activity it captured, then the view field itself is
        // cleared.
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131297728.setOnClickListener(null);
        view2131297728 = null;
        view2131297943.setOnClickListener(null);
        view2131297943 = null;
    }
}
