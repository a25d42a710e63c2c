/*
 * Binds a CommentActivity's views to its fields and sends clicks on the list and on the send
 * button to the activity's onViewClicked; unbind undoes both. The two-argument constructor looks
 * every view up under the given root, so the activity's content view must already be set. If any
 * id is missing, binding stops with an exception that carries that field's description. unbind may
 * run only once, because it clears target and a second call finds it null and throws.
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
import com.vellenor.teacher.ui.widget.ContainsEmojiEditText;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to detect a repeated unbind.
   */
  private CommentActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the list view.
   */
  private View rvView;

  private View tvSendView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the lookup root, so this works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onViewClicked'");
    target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    rvView = view;
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", RoundTextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headview_activity_discuss_comment_title = Utils.findRequiredViewAsType(source, R.id.headview_activity_discuss_comment_title, "field 'headview_activity_discuss_comment_title'", TextView.class);
    target.headview_activity_discuss_comment_back = Utils.findRequiredViewAsType(source, R.id.headview_activity_discuss_comment_back, "field 'headview_activity_discuss_comment_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind lands here, because the field was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLlComment = null;
    target.mEtContent = null;
    target.mTvSend = null;
    target.headview_activity_discuss_comment_title = null;
    target.headview_activity_discuss_comment_back = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which still
    // reference the activity.
    rvView.setOnClickListener(null);
    rvView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
