/*
 * Binds ListeningAfterExamItemAnswerActivity's views: each id is looked up under a root view, cast
 * to the field's type and stored. Five clickable views get listeners that route to three different
 * activity methods. btn_pre, btn_next and tv_refresh pass the view to onViewClicked(View), tv_back
 * calls onViewClicked() with no argument, and tv_check calls onViewClicked1(). A missing id or a
 * wrong type aborts construction with an IllegalStateException naming the field, and unbind clears
 * everything once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class ListeningAfterExamItemAnswerActivity_ViewBinding implements Unbinder {
    private ListeningAfterExamItemAnswerActivity target;

    /**
     * One field per clickable view; unbind uses them to set each listener back to null.
     */
    private View view2131297728;
    private View view2131296469;
    private View view2131296461;
    private View view2131297747;
    private View view2131297943;

    @UiThread
    public ListeningAfterExamItemAnswerActivity_ViewBinding(ListeningAfterExamItemAnswerActivity target) {
        // Looks up views from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListeningAfterExamItemAnswerActivity_ViewBinding(final ListeningAfterExamItemAnswerActivity target,
                                                            View source) {
        this.target = target;

        View view;
        target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
        // tv_back is the first clickable view bound, and its listener calls the parameterless
        // onViewClicked, so the activity gets no view for this click.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
        view2131297728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
        // mVp must be a support-library ViewPager; it gets no listener.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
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
        // tv_check goes to a separate method, onViewClicked1(), which also receives no view.
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onViewClicked1'");
        target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
        view2131297747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        view2131297943 = view;
        // tv_refresh shares onViewClicked(View) with btn_pre and btn_next, so that method must
        // tell the three apart by the view passed in.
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
        ListeningAfterExamItemAnswerActivity target = this.target;
        // Throws on a repeated call; the local copy is used to clear the fields after target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPaperName = null;
        target.mTvBack = null;
        target.mRl = null;
        target.mVp = null;
        target.mBtnPre = null;
        target.mBtnNext = null;
        target.mLl = null;
        target.mRv = null;
        target.mActivityAnswerPaper = null;
        target.mTvCheck = null;
        target.tv_refresh = null;

        // Listeners are removed in the constructor's binding order, each before its field is
        // nulled, since the field is the only handle kept on that view.
        view2131297728.setOnClickListener(null);
        view2131297728 = null;
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131297747.setOnClickListener(null);
        view2131297747 = null;
        view2131297943.setOnClickListener(null);
        view2131297943 = null;
    }
}
