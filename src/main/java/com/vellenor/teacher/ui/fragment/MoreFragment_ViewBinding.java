/*
 * Binds a MoreFragment's layout views to its fields and routes clicks on three of them to its
 * click handler, then undoes that binding. The constructor finds each required view by id in the
 * source hierarchy, casts it to the field's type and stores it on the target. The views with ids
 * tv_2, reBoot and close also get a debouncing listener that forwards to target.onViewClicked.
 * Those three views are also kept in this object's fields, so unbind can detach their listeners
 * after clearing the target's fields.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;

public class MoreFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private MoreFragment target;
    /**
     * This and the next two fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131297714;
    private View view2131297321;
    private View view2131296571;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, so a missing id gives a readable
        // error instead of a later NullPointerException.
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
        view2131297714 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fails at bind time if the view is missing or is not of the given class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mCbAdjust = Utils.findRequiredViewAsType(source, R.id.cb_adjust, "field 'mCbAdjust'", SwitchView.class);
        target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mRlSetting'", LinearLayout.class);
        target.mCbIp = Utils.findRequiredViewAsType(source, R.id.cb_ip, "field 'mCbIp'", SwitchView.class);
        target.mEtIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'mEtIp'", EditText.class);
        target.mRlReBootAndClose = Utils.findRequiredViewAsType(source, R.id.reBoot_close, "field 'mRlReBootAndClose'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.reBoot, "field 'mBtReboot' and method 'onViewClicked'");
        target.mBtReboot = Utils.castView(view, R.id.reBoot, "field 'mBtReboot'", TextView.class);
        view2131297321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'mBtClose' and method 'onViewClicked'");
        target.mBtClose = Utils.castView(view, R.id.close, "field 'mBtClose'", TextView.class);
        view2131296571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rbSd = Utils.findRequiredViewAsType(source, R.id.rb_sd, "field 'rbSd'", RadioButton.class);
        target.rbHd = Utils.findRequiredViewAsType(source, R.id.rb_hd, "field 'rbHd'", RadioButton.class);
        target.rbShd = Utils.findRequiredViewAsType(source, R.id.rb_shd, "field 'rbShd'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the fragment can still be
        // reached while its fields are reset.
        MoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv2 = null;
        target.mTvTitle = null;
        target.mCbAdjust = null;
        target.mRlSetting = null;
        target.mCbIp = null;
        target.mEtIp = null;
        target.mRlReBootAndClose = null;
        target.mBtReboot = null;
        target.mBtClose = null;
        target.rbSd = null;
        target.rbHd = null;
        target.rbShd = null;

        // The anonymous listeners capture the fragment, so each is removed to stop the views
        // keeping it alive.
        view2131297714.setOnClickListener(null);
        view2131297714 = null;
        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131296571.setOnClickListener(null);
        view2131296571 = null;
    }
}
