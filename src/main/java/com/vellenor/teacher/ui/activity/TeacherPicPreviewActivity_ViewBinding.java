/*
 * Binds TeacherPicPreviewActivity's preview pager, title and account labels, list, view_view,
 * title bar and thirteen clickable controls from a source view into nineteen activity fields.
 * Every clickable control forwards its tap to the activity's one onViewClicked, which gets the
 * tapped view and has to branch on it. The thirteen clickable views are also kept in private
 * fields here; unbind nulls the activity fields first and then uses these to remove each listener.
 * A missing or wrongly typed view stops the bind with an exception at the first failing lookup.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PreviewViewPager;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for TeacherPicPreviewActivity. */
public class TeacherPicPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding was already released.
   */
  private TeacherPicPreviewActivity target;

  /**
   * This and the twelve fields below keep the clickable views only for unbind, which can no longer
   * reach them through the activity.
   */
  private View ivLeftView;

  private View ivRightView;

  private View llBackView;

  private View ivLastView;

  private View ivNextView;

  private View tvPraiseView;

  private View tvPpView;

  private View ivBrushView;

  private View tvTopView;

  private View tvEssenceView;

  private View tvCommentsView;

  private View tvPointsView;

  private View tvBonusPointsView;

  @UiThread
  public TeacherPicPreviewActivity_ViewBinding(TeacherPicPreviewActivity target) {
    // Roots every lookup at the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherPicPreviewActivity_ViewBinding(final TeacherPicPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The pager and both labels are located before any listener is set, so a missing one fails
    // before any listener is attached.
    target.pic_preview_content = Utils.findRequiredViewAsType(source, R.id.pic_preview_content, "field 'pic_preview_content'", PreviewViewPager.class);
    target.tv_photo_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_title, "field 'tv_photo_preview_title'", TextView.class);
    target.tv_photo_preview_account = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_account, "field 'tv_photo_preview_account'", TextView.class);
    // iv_left, iv_right, iv_last and iv_next must be ImageViews; castView throws otherwise.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    // The anonymous listener captures the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back must be a LinearLayout; its taps reach the same onViewClicked as the arrows.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'iv_last' and method 'onViewClicked'");
    target.iv_last = Utils.castView(view, R.id.iv_last, "field 'iv_last'", ImageView.class);
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onViewClicked'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_praise and tv_pp are cast to TextView, so a Button in the layout would also pass.
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    tvPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pp, "field 'tvPp' and method 'onViewClicked'");
    target.tvPp = Utils.castView(view, R.id.tv_pp, "field 'tvPp'", TextView.class);
    tvPpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_brush is the only ImageView among the later controls; the rest up to tv_bonus_points are
    // TextViews.
    view = Utils.findRequiredView(source, R.id.iv_brush, "field 'iv_brush' and method 'onViewClicked'");
    target.iv_brush = Utils.castView(view, R.id.iv_brush, "field 'iv_brush'", ImageView.class);
    ivBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_top, tv_essence, tv_comments, tv_points and tv_bonus_points each go through the same
    // find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tv_top' and method 'onViewClicked'");
    target.tv_top = Utils.castView(view, R.id.tv_top, "field 'tv_top'", TextView.class);
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_essence, "field 'tv_essence' and method 'onViewClicked'");
    target.tv_essence = Utils.castView(view, R.id.tv_essence, "field 'tv_essence'", TextView.class);
    tvEssenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'tv_comments' and method 'onViewClicked'");
    target.tv_comments = Utils.castView(view, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    tvCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'tv_points' and method 'onViewClicked'");
    target.tv_points = Utils.castView(view, R.id.tv_points, "field 'tv_points'", TextView.class);
    tvPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bonus_points, "field 'tv_bonus_points' and method 'onViewClicked'");
    target.tv_bonus_points = Utils.castView(view, R.id.tv_bonus_points, "field 'tv_bonus_points'", TextView.class);
    tvBonusPointsView = view;
    // The debouncing listener ignores a quick repeat tap, and its enable flag is shared by all
    // such listeners in the app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three are stored without listeners; if any is missing, all thirteen listeners are
    // already attached when the exception is thrown.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Typed as plain View, so only the presence of view_view is checked.
    target.view_view = Utils.findRequiredViewAsType(source, R.id.view_view, "field 'view_view'", View.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherPicPreviewActivity target = this.target;
    // Reads and clears target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; the kept views below do not depend on these
    // fields.
    target.pic_preview_content = null;
    target.tv_photo_preview_title = null;
    target.tv_photo_preview_account = null;
    target.iv_left = null;
    target.iv_right = null;
    target.ll_back = null;
    target.iv_last = null;
    target.iv_next = null;
    target.tvPraise = null;
    target.tvPp = null;
    target.iv_brush = null;
    target.tv_top = null;
    target.tv_essence = null;
    target.tv_comments = null;
    target.tv_points = null;
    target.tv_bonus_points = null;
    target.mRv = null;
    target.view_view = null;
    target.ll_title = null;
    // Each listener is removed before its reference is dropped; dropping only the reference would
    // leave the view still holding the activity through the listener.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvPraiseView.setOnClickListener(null);
    tvPraiseView = null;
    tvPpView.setOnClickListener(null);
    tvPpView = null;
    ivBrushView.setOnClickListener(null);
    ivBrushView = null;
    tvTopView.setOnClickListener(null);
    tvTopView = null;
    tvEssenceView.setOnClickListener(null);
    tvEssenceView = null;
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    tvPointsView.setOnClickListener(null);
    tvPointsView = null;
    // After the last pair, the binding holds neither the activity nor any view.
    tvBonusPointsView.setOnClickListener(null);
    tvBonusPointsView = null;
  }
}
