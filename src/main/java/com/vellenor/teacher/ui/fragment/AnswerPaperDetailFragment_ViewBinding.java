/*
 * Binds an AnswerPaperDetailFragment's view fields to views found under a root view, and wires
 * twelve of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by id, checks its class and stores it on the fragment. For a clickable view it also
 * keeps its own reference so the listener can be removed later. unbind reverses this: it nulls the
 * fragment's fields, detaches every listener and leaves the binding unusable. It can succeed only
 * once, and must come after construction and before the views are discarded.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

/**
 * Holds the fragment and its clickable views for one inflated layout. After unbind the target is
 * null, so a fresh layout needs a new instance.
 */
public class AnswerPaperDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as released,
     * which unbind uses to reject a second call.
     */
    private AnswerPaperDetailFragment target;

    /**
     * Each of these twelve fields keeps a view that got a click listener, in the order they are
     * wired below. unbind needs these references because it has already nulled the fragment's
     * matching fields by the time it detaches the listeners.
     */
    private View view2131297293;
    private View view2131297289;
    private View view2131297317;
    private View view2131297290;
    private View view2131297308;
    private View view2131296366;
    private View view2131296607;
    private View view2131296605;
    private View view2131296606;
    private View view2131296444;
    private View view2131296434;
    private View view2131297891;

    /**
     * Must run on the main thread because it reads and changes views. If any id is missing from
     * source, or its view has the wrong class, the Utils lookups throw and name the quoted field.
     * The layout therefore has to contain every one of these views.
     */
    @UiThread
    public AnswerPaperDetailFragment_ViewBinding(final AnswerPaperDetailFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. It holds the untyped View long enough to store it for
        // unbind and attach the listener, while castView gives the fragment a typed reference.
        View view;
        target.fl_audio_show = Utils.findRequiredViewAsType(source, R.id.fl_audio_show, "field 'fl_audio_show'", FrameLayout.class);
        target.ll_text_show = Utils.findRequiredViewAsType(source, R.id.ll_text_show, "field 'll_text_show'", LinearLayout.class);
        target.ll_picture_show = Utils.findRequiredViewAsType(source, R.id.ll_picture_show, "field 'll_picture_show'", LinearLayout.class);
        target.ll_audio_show = Utils.findRequiredViewAsType(source, R.id.ll_audio_show, "field 'll_audio_show'", LinearLayout.class);

        // The eight single-choice buttons, their scroll container and their group are bound for
        // reading only; this class attaches no listener to them.
        target.mRbA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'mRbA'", RadioButton.class);
        target.mRbB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'mRbB'", RadioButton.class);
        target.mRbC = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'mRbC'", RadioButton.class);
        target.mRbD = Utils.findRequiredViewAsType(source, R.id.rb_d, "field 'mRbD'", RadioButton.class);
        target.mRbE = Utils.findRequiredViewAsType(source, R.id.rb_e, "field 'mRbE'", RadioButton.class);
        target.mRbF = Utils.findRequiredViewAsType(source, R.id.rb_f, "field 'mRbF'", RadioButton.class);
        target.mRbG = Utils.findRequiredViewAsType(source, R.id.rb_g, "field 'mRbG'", RadioButton.class);
        target.mRbH = Utils.findRequiredViewAsType(source, R.id.rb_h, "field 'mRbH'", RadioButton.class);
        target.hsSelect = Utils.findRequiredViewAsType(source, R.id.hs_select, "field 'hsSelect'", HorizontalScrollView.class);
        target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
        // findRequiredView plus castView is used here instead of findRequiredViewAsType because
        // the untyped view is also needed for the listener and the unbind reference. The
        // description names both the field and the method, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.rb_broad, "field 'mRbBroad' and method 'onViewClicked'");
        target.mRbBroad = Utils.castView(view, R.id.rb_broad, "field 'mRbBroad'", RadioButton.class);
        view2131297293 = view;
        // Every listener passes the clicked view to target.onViewClicked, because that one method
        // receives all twelve click sources. DebouncingOnClickListener shares one flag across all
        // debounced views and drops clicks until the main thread runs the reset it posts. A fast
        // double tap on rb_broad, for example, reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_album, "field 'mRbAlbum' and method 'onViewClicked'");
        target.mRbAlbum = Utils.castView(view, R.id.rb_album, "field 'mRbAlbum'", RadioButton.class);
        view2131297289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_text, "field 'mRbText' and method 'onViewClicked'");
        target.mRbText = Utils.castView(view, R.id.rb_text, "field 'mRbText'", RadioButton.class);
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_audio, "field 'mRbAudio' and method 'onViewClicked'");
        target.mRbAudio = Utils.castView(view, R.id.rb_audio, "field 'mRbAudio'", RadioButton.class);
        view2131297290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_latex, "field 'mRbLatex' and method 'onViewClicked'");
        target.mRbLatex = Utils.castView(view, R.id.rb_latex, "field 'mRbLatex'", RadioButton.class);
        view2131297308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These containers and the image view get no listener; the fragment only reads or fills
        // them.
        target.mRgSubjective = Utils.findRequiredViewAsType(source, R.id.rg_subjective, "field 'mRgSubjective'", RadioGroup.class);
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
        target.ll_my_previous_answer = Utils.findRequiredViewAsType(source, R.id.ll_my_previous_answer, "field 'll_my_previous_answer'", LinearLayout.class);
        target.mLlWebSub = Utils.findRequiredViewAsType(source, R.id.ll_web_sub, "field 'mLlWebSub'", LinearLayout.class);
        target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);

        // The eight multiple-choice checkboxes and their scroll container and row. Like the
        // single-choice set, they get no listener here.
        target.mCbA = Utils.findRequiredViewAsType(source, R.id.cb_A, "field 'mCbA'", CheckBox.class);
        target.mCbB = Utils.findRequiredViewAsType(source, R.id.cb_B, "field 'mCbB'", CheckBox.class);
        target.mCbC = Utils.findRequiredViewAsType(source, R.id.cb_C, "field 'mCbC'", CheckBox.class);
        target.mCbD = Utils.findRequiredViewAsType(source, R.id.cb_D, "field 'mCbD'", CheckBox.class);
        target.mCbE = Utils.findRequiredViewAsType(source, R.id.cb_E, "field 'mCbE'", CheckBox.class);
        target.mCbF = Utils.findRequiredViewAsType(source, R.id.cb_F, "field 'mCbF'", CheckBox.class);
        target.mCbG = Utils.findRequiredViewAsType(source, R.id.cb_G, "field 'mCbG'", CheckBox.class);
        target.mCbH = Utils.findRequiredViewAsType(source, R.id.cb_H, "field 'mCbH'", CheckBox.class);
        target.hsSelectMulti = Utils.findRequiredViewAsType(source, R.id.hs_select_multi, "field 'hsSelectMulti'", HorizontalScrollView.class);
        target.mLlSelectMulti = Utils.findRequiredViewAsType(source, R.id.ll_select_multi, "field 'mLlSelectMulti'", LinearLayout.class);

        // The true/false pair and their group, bound without listeners.
        target.mRbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mRbRight'", RadioButton.class);
        target.mRbFalse = Utils.findRequiredViewAsType(source, R.id.rb_false, "field 'mRbFalse'", RadioButton.class);
        target.mRgSelectJudge = Utils.findRequiredViewAsType(source, R.id.rg_select_judge, "field 'mRgSelectJudge'", RadioGroup.class);

        target.answer_text = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answer_text'", TextView.class);
        // audio_icon and the three delete views below follow the same pattern as the clickable
        // radio buttons: each gets a debounced listener and a stored reference for unbind.
        view = Utils.findRequiredView(source, R.id.audio_icon, "field 'audio_icon' and method 'onViewClicked'");
        target.audio_icon = Utils.castView(view, R.id.audio_icon, "field 'audio_icon'", ImageView.class);
        view2131296366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
        target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", TextView.class);
        view2131296607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_answer_text, "field 'deleteAnswerText' and method 'onViewClicked'");
        target.deleteAnswerText = Utils.castView(view, R.id.delete_answer_text, "field 'deleteAnswerText'", TextView.class);
        view2131296605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_audio, "field 'deleteAudio' and method 'onViewClicked'");
        target.deleteAudio = Utils.castView(view, R.id.delete_audio, "field 'deleteAudio'", TextView.class);
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_multi_space_answer = Utils.findRequiredViewAsType(source, R.id.ll_multi_space_answer, "field 'll_multi_space_answer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_commict, "field 'btnCommict' and method 'onViewClicked'");
        target.btnCommict = Utils.castView(view, R.id.btn_commict, "field 'btnCommict'", Button.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.pic_recycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'pic_recycler'", RecyclerView.class);
        // The field name and the id differ (ivRecyclerBinDelete and iv_recycler_btn_delete). The
        // lookup goes by the id, so renaming the field does not change which view is bound.
        target.ivRecyclerBinDelete =
                Utils.findRequiredViewAsType(source, R.id.iv_recycler_btn_delete, "field 'ivRecyclerBinDelete'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_audio, "field 'btn_audio' and method 'onViewClicked'");
        target.btn_audio = Utils.castView(view, R.id.btn_audio, "field 'btn_audio'", Button.class);
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_paper_title is typed as an ImageView here. castView throws unless the view with this
        // id is an ImageView or a subclass of one.
        view = Utils.findRequiredView(source, R.id.tv_paper_title, "field 'tv_paper_title' and method 'onViewClicked'");
        target.tv_paper_title = Utils.castView(view, R.id.tv_paper_title, "field 'tv_paper_title'", ImageView.class);
        view2131297891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before clearing anything means a second
        // call sees null and throws IllegalStateException instead of clearing again. For example,
        // calling unbind from two lifecycle callbacks fails on the second.
        AnswerPaperDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these keeps the views from staying reachable through the fragment's fields if
        // the fragment outlives its view hierarchy.
        target.fl_audio_show = null;
        target.ll_text_show = null;
        target.ll_picture_show = null;
        target.ll_audio_show = null;

        target.mRbA = null;
        target.mRbB = null;
        target.mRbC = null;
        target.mRbD = null;
        target.mRbE = null;
        target.mRbF = null;
        target.mRbG = null;
        target.mRbH = null;
        target.hsSelect = null;
        target.mRgSelect = null;
        target.mRbBroad = null;
        target.mRbAlbum = null;
        target.mRbText = null;
        target.mRbAudio = null;
        target.mRbLatex = null;
        target.mRgSubjective = null;
        target.mIv = null;
        target.mLlWebContent = null;
        target.ll_my_previous_answer = null;
        target.mLlWebSub = null;
        target.mRl = null;
        target.mCbA = null;
        target.mCbB = null;
        target.mCbC = null;
        target.mCbD = null;
        target.mCbE = null;
        target.mCbF = null;
        target.mCbG = null;
        target.mCbH = null;
        target.hsSelectMulti = null;
        target.mLlSelectMulti = null;
        target.mRbRight = null;
        target.mRbFalse = null;
        target.mRgSelectJudge = null;
        target.answer_text = null;
        target.audio_icon = null;
        target.deleteIv = null;
        target.deleteAnswerText = null;
        target.deleteAudio = null;
        target.tv_content = null;
        target.ll_multi_space_answer = null;
        target.btnCommict = null;
        target.rl_delete = null;
        target.pic_recycler = null;
        target.ivRecyclerBinDelete = null;
        target.btn_audio = null;
        target.tv_paper_title = null;

        // Each listener is an anonymous class that captured target, so a view still holding one
        // would keep the fragment reachable. Clearing it breaks that link, and nulling the field
        // drops this binding's own reference. All twelve fields are non-null here, because the
        // constructor either assigns every one or throws before a binding exists.
        view2131297293.setOnClickListener(null);
        view2131297293 = null;
        view2131297289.setOnClickListener(null);
        view2131297289 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        view2131297290.setOnClickListener(null);
        view2131297290 = null;
        view2131297308.setOnClickListener(null);
        view2131297308 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131297891.setOnClickListener(null);
        view2131297891 = null;
    }
}
