/*
 * Binds the preview fragment's views and click handlers once its layout exists, and releases them
 * later. The constructor looks up each view by id in the given root, casts it and stores it in the
 * matching field on the fragment. Five of those views also get a click listener that forwards to
 * the fragment's single onViewClicked, and they are kept in local fields. unbind must come after
 * construction and may run at most once: it nulls the fragment's fields and then detaches those
 * five listeners.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.ui.widget.DragsView;
import com.vellenor.teacher.ui.widget.roundview.RoundLinearLayout;

import me.jcoder.imaging.view.IMGView;

public class TeacherPicPreViewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private TeacherPicPreViewFragment target;

    /**
     * Kept only so unbind can remove the listener set on the brush button; the next four fields do
     * the same for the undo, save, cancel and zoom views.
     */
    private View brushView;
    private View undoView;
    private View saveView;
    private View cancelView;
    private View zoomView;

    /**
     * Must run on the main thread, since it touches views and sets listeners.
     */
    @UiThread
    public TeacherPicPreViewFragment_ViewBinding(final TeacherPicPreViewFragment target,
                                                 View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, so a layout missing any of these ids fails here rather than later on a
        // null field; the quoted text only labels that error.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view,
                "field 'mPhotoView'", PhotoView.class);
        target.ll_paint_bar = Utils.findRequiredViewAsType(source, R.id.ll_paint_bar, "field " +
                "'ll_paint_bar'", LinearLayout.class);
        View view;
        // The view is looked up once, then both cast into the fragment's field and reused below to
        // attach the listener and remember it for unbind.
        view = Utils.findRequiredView(source, R.id.iv_scrawl_brush, "field 'iv_scrawl_brush' " +
                "and method 'onViewClicked'");
        target.iv_scrawl_brush = Utils.castView(view, R.id.iv_scrawl_brush, "field " +
                "'iv_scrawl_brush'", ImageButton.class);
        brushView = view;
        // The debouncing listener drops rapid repeat clicks; every bound button calls the same
        // onViewClicked, so that method receives the clicked view and has to tell the buttons
        // apart from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scrawl_undo, "field 'iv_scrawl_undo' and " +
                "method 'onViewClicked'");
        target.iv_scrawl_undo = Utils.castView(view, R.id.iv_scrawl_undo, "field " +
                "'iv_scrawl_undo'", ImageButton.class);
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scrawl_save, "field 'iv_scrawl_save' and " +
                "method 'onViewClicked'");
        target.iv_scrawl_save = Utils.castView(view, R.id.iv_scrawl_save, "field " +
                "'iv_scrawl_save'", ImageButton.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scrawl_cancel, "field 'iv_scrawl_cancel' " +
                "and method 'onViewClicked'");
        target.iv_scrawl_cancel = Utils.castView(view, R.id.iv_scrawl_cancel, "field " +
                "'iv_scrawl_cancel'", ImageButton.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups: these views get a field but no click listener, so unbind only nulls them.
        target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'",
                DragsView.class);
        target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'",
                RoundLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'iv_zoom' and method " +
                "'onViewClicked'");
        target.iv_zoom = Utils.castView(view, R.id.iv_zoom, "field 'iv_zoom'", ImageView.class);
        zoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cb_save = Utils.findRequiredViewAsType(source, R.id.cb_save, "field 'cb_save'",
                CheckBox.class);
        target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field " +
                "'mImgView'", IMGView.class);
    }

    /**
     * CallSuper means a subclass overriding unbind has to call this method, so the fields below
     * are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        TeacherPicPreViewFragment target = this.target;
        // Reading target and then nulling it makes a second call throw instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.ll_paint_bar = null;
        target.iv_scrawl_brush = null;
        target.iv_scrawl_undo = null;
        target.iv_scrawl_save = null;
        target.iv_scrawl_cancel = null;
        target.dragview = null;
        target.llSave = null;
        target.iv_zoom = null;
        target.cb_save = null;
        target.mImgView = null;

        // Listeners are detached after the fields are nulled, so a click arriving later no longer
        // reaches onViewClicked on a fragment whose view fields are empty.
        brushView.setOnClickListener(null);
        brushView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        zoomView.setOnClickListener(null);
        zoomView = null;
    }
}
