/*
 * Binds LayerBoardDetailsActivity's views: each id is looked up under a root view, cast to the
 * field's declared type and stored. Each of eleven clickable views gets a listener, and every one
 * forwards to onViewClicked(View). A missing id or a wrong view type aborts construction with an
 * IllegalStateException naming the field. The eleven view fields let unbind, which may run only
 * once, detach those listeners after the activity's own fields are cleared.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.OuterViewPager;

public class LayerBoardDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the top of unbind; a null value there means the bindings were already released.
     */
    private LayerBoardDetailsActivity target;

    /**
     * One field per clickable view. Each is set right after its view is found, and unbind uses it
     * to set that view's listener back to null.
     */
    private View view2131296452;
    private View view2131296494;
    private View view2131296395;
    private View view2131298035;
    private View view2131297278;
    private View view2131297413;
    private View view2131297405;
    private View view2131296478;
    private View view2131297993;
    private View view2131298026;
    private View view2131297938;

    @UiThread
    public LayerBoardDetailsActivity_ViewBinding(LayerBoardDetailsActivity target) {
        // Uses the decor view as the lookup root, so the layout must be in the window before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LayerBoardDetailsActivity_ViewBinding(final LayerBoardDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        // view_view is stored as a plain View with no cast, so any view type with this id is
        // accepted; only its presence is checked.
        target.view_view = Utils.findRequiredView(source, R.id.view_view, "field 'view_view'");
        target.outerViewPager = Utils.findRequiredViewAsType(source, R.id.outerViewPager, "field 'outerViewPager'", OuterViewPager.class);
        // The view with id ll_top must be a RelativeLayout, or the cast throws.
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
        // The local view is reused for every clickable view, so each result is copied into its own
        // field (here view2131296452) before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_example, "field 'btn_example' and method 'onViewClicked'");
        target.btn_example = Utils.castView(view, R.id.btn_example, "field 'btn_example'", TextView.class);
        view2131296452 = view;
        // The listener holds the final target parameter, not the field, so it still reaches the
        // activity after this.target is nulled, until unbind removes it. A click that comes before
        // the main thread has run the re-enable callback posted by an earlier click is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tuya, "field 'btn_tuya' and method 'onViewClicked'");
        target.btn_tuya = Utils.castView(view, R.id.btn_tuya, "field 'btn_tuya'", TextView.class);
        view2131296494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mDrawingView is taken from the img_screenshot id and must be a DrawingView; it gets no
        // listener.
        target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.img_screenshot, "field 'mDrawingView'", DrawingView.class);
        // brush, undo, quxiao, screenshot and save are cast to ImageButton. Like every clickable
        // view here, they call the one onViewClicked(View), which can only distinguish them by the
        // view passed in.
        view = Utils.findRequiredView(source, R.id.brush, "field 'brush' and method 'onViewClicked'");
        target.brush = Utils.castView(view, R.id.brush, "field 'brush'", ImageButton.class);
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'onViewClicked'");
        target.undo = Utils.castView(view, R.id.undo, "field 'undo'", ImageButton.class);
        view2131298035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // paint_bar is only stored; no listener is attached.
        target.paint_bar = Utils.findRequiredViewAsType(source, R.id.paint_bar, "field 'paint_bar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
        target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", ImageButton.class);
        view2131297278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.screenshot, "field 'screenshot' and method 'onViewClicked'");
        target.screenshot = Utils.castView(view, R.id.screenshot, "field 'screenshot'", ImageButton.class);
        view2131297413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", ImageButton.class);
        view2131297405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_reward, tv_student, tvVote and tvRedo are cast to TextView, so the layout may use
        // any TextView subclass for them.
        view = Utils.findRequiredView(source, R.id.btn_reward, "field 'btn_reward' and method 'onViewClicked'");
        target.btn_reward = Utils.castView(view, R.id.btn_reward, "field 'btn_reward'", TextView.class);
        view2131296478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_student, "field 'tv_student' and method 'onViewClicked'");
        target.tv_student = Utils.castView(view, R.id.tv_student, "field 'tv_student'", TextView.class);
        view2131297993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vote, "field 'tvVote' and method 'onViewClicked'");
        target.tvVote = Utils.castView(view, R.id.tv_vote, "field 'tvVote'", TextView.class);
        view2131298026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redo, "field 'tvRedo' and method 'onViewClicked'");
        target.tvRedo = Utils.castView(view, R.id.tv_redo, "field 'tvRedo'", TextView.class);
        view2131297938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_index is the last lookup. If it throws, the listeners attached above stay on their
        // views, because the constructor never returns a binding that could unbind them.
        target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LayerBoardDetailsActivity target = this.target;
        // A second call throws here; the local copy lets the activity's fields be cleared after
        // this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, including those without listeners, in the same order
        // the constructor bound them.
        target.listview = null;
        target.view_view = null;
        target.outerViewPager = null;
        target.ll_top = null;
        target.btn_example = null;
        target.btn_tuya = null;
        target.mDrawingView = null;
        target.brush = null;
        target.undo = null;
        target.paint_bar = null;
        target.quxiao = null;
        target.screenshot = null;
        target.save = null;
        target.btn_reward = null;
        target.tv_student = null;
        target.tvVote = null;
        target.tvRedo = null;
        target.tv_index = null;

        // Each listener is removed before its field is nulled, since the field is this class's
        // only handle on that view.
        view2131296452.setOnClickListener(null);
        view2131296452 = null;
        view2131296494.setOnClickListener(null);
        view2131296494 = null;
        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131298035.setOnClickListener(null);
        view2131298035 = null;
        view2131297278.setOnClickListener(null);
        view2131297278 = null;
        view2131297413.setOnClickListener(null);
        view2131297413 = null;
        view2131297405.setOnClickListener(null);
        view2131297405 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131297993.setOnClickListener(null);
        view2131297993 = null;
        view2131298026.setOnClickListener(null);
        view2131298026 = null;
        view2131297938.setOnClickListener(null);
        view2131297938 = null;
    }
}
