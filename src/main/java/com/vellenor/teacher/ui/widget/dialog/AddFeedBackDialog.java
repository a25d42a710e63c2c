/*
 * A dialog that collects text and a row of picture entries. The constructor seeds the public lists
 * originImages and dragImages with the add-picture entry and builds the adapter over dragImages.
 * onCreate shows the adapter as a one-row horizontal list with drag support, and sends taps to the
 * image picker or to PlusImageActivity. Both are started from the activity, so their results reach
 * that activity's onActivityResult under the two request codes. A delete removes the same index
 * from both lists.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.vellenor.teacher.R;
import com.vellenor.teacher.callback.MyFeedCallBack;
import com.vellenor.teacher.ui.activity.PlusImageActivity;
import com.vellenor.teacher.ui.adapter.ArticleImgAdapter;
import com.vellenor.teacher.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;

/**
 * A follow-up question on a feedback: the text and up to nine pictures. The picture row ends in
 * an add-picture entry that opens the picker (answered in the activity under
 * {@link #REQUEST_CODE_MAIN_DIALOG}); a picture opens the large-image view (answered under
 * {@link #REQUEST_CODE_MAIN}); a long press drags a picture to another place. Confirm and cancel go
 * to the listener, which decides when to close the dialog.
 */
public class AddFeedBackDialog extends Dialog {
    /**
     * The activity uses these request codes to tell the picker result (12) from the image-view
     * result (10).
     */
    public static final int REQUEST_CODE_MAIN = 0xa;
    public static final int REQUEST_CODE_MAIN_DIALOG = 0xc;
    /**
     * The most pictures allowed; the picker offers this many minus those already chosen.
     */
    private static final int IMAGE_SIZE = 9;

    /**
     * The picker and the image view are started from this activity, so their results go to it and
     * not to the dialog.
     */
    private final Activity activity;
    private EditText etContent;
    private OnConfirmClickListener onConfirmClickListener;
    private ItemTouchHelper itemTouchHelper;

    /** The chosen pictures, then the add-picture entry last. */
    public ArrayList<String> originImages = new ArrayList<>();
    /** The same entries in the order shown, which a drag changes. */
    public ArrayList<String> dragImages = new ArrayList<>();
    public ArticleImgAdapter postArticleImgAdapter;

    public interface OnConfirmClickListener {
        void onConfirm();

        void onCancel();
    }

    public AddFeedBackDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        // Both lists start with a single entry: the add-picture slot.
        originImages.add(plusIconUrl());
        dragImages.addAll(originImages);
        // The adapter shows dragImages, so changes to that list appear after a notify call.
        postArticleImgAdapter = new ArticleImgAdapter(activity, dragImages);
    }

    public String plusIconUrl() {
        // Builds the add-picture entry from the plus-icon prefix string, the app package,
        // "/mipmap/" and the icon's resource id. The tap handler recognises the slot by that
        // prefix.
        return activity.getString(R.string.glide_plus_icon_string) + Utils.getPackageInfo().packageName + "/mipmap/" + R.mipmap.ic_plus_image;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public String getInputText() {
        // Returns an empty string until onCreate has found the field.
        return etContent == null ? "" : etContent.getText().toString();
    }

    public void cleanInputText() {
        if (etContent != null) {
            etContent.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_feedback);
        setCanceledOnTouchOutside(false);
        etContent = findViewById(R.id.et_content);
        RecyclerView rvImg = findViewById(R.id.rv_img);
        // A staggered grid with one row, laid out horizontally, keeps the pictures side by side
        // and scrolling sideways.
        rvImg.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rvImg.setAdapter(postArticleImgAdapter);
        // The drag callback gets the adapter and both lists, so a drag can reorder them.
        MyFeedCallBack callBack = new MyFeedCallBack(postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(callBack);
        itemTouchHelper.attachToRecyclerView(rvImg);
        postArticleImgAdapter.setOnClickListener(new ArticleImgAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The entry at the tapped position is looked up in originImages; one holding the
                // plus prefix opens the picker.
                if (originImages.get(position).contains(activity.getString(R.string.glide_plus_icon_string))) {
                    // Opens the picker, limited to JPEG and PNG, with a camera option and numbered
                    // selections.
                    Matisse.from(activity)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(IMAGE_SIZE - originImages.size() + 1)
                            .thumbnailScale(0.8f)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.vellenor.teacher.provider"))
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_MAIN_DIALOG);
                } else {
                    Intent intent = new Intent(activity, PlusImageActivity.class);
                    // The viewer gets both lists and the tapped position.
                    intent.putStringArrayListExtra("img_list", originImages);
                    intent.putStringArrayListExtra("dragImages", dragImages);
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, REQUEST_CODE_MAIN);
                }
            }

            @Override
            public void onLongClick(ArticleImgAdapter.MyViewHolder holder, int position) {
                // The add-picture entry stays last and is not dragged.
                if (holder.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(holder);
                }
            }

            @Override
            public void onDelete(final int position) {
                // Asks for confirmation before deleting; the negative button only closes the
                // prompt.
                final CollectDialog dialog = new CollectDialog(activity);
                dialog.setTitle("提示").setMessage("要删除这张照片吗?").setPositive("确定").setNegtive("取消")
                        .setSingle(false).setError(false)
                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Removes the entry at the tapped position from both lists, then
                                // redraws the row.
                                originImages.remove(position);
                                dragImages.remove(position);
                                postArticleImgAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; the listener decides whether to dismiss it.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm();
                }
            }
        });
        findViewById(R.id.negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog first and then tells the listener.
                dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onCancel();
                }
            }
        });
    }
}
