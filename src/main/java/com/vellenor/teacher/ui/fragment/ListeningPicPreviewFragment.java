/*
 * Shows one image from a path or URL in a zoomable PhotoView and forwards taps on it to the
 * hosting preview activity. A long press opens a one-item dialog that downloads the image to a
 * local folder and asks the media scanner to index it. turnLeft and turnRight rotate the picture
 * in 90-degree steps and ignore requests that arrive too quickly after the previous one.
 * newInstance stores the path and name as arguments, initData reads them back, and onAttach sets
 * the activity reference that the tap listener uses.
 */
package com.vellenor.teacher.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.UUID;

public class ListeningPicPreviewFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and initData, which reads them.
     */
    private static final String KEY_PATH = "PATH";
    private static final String KEY_NAME = "STUNAME";
    /**
     * Absolute rotation in degrees, changed by 90 on each accepted turn and never wrapped. Two
     * turnRight calls give 180, and three turnLeft calls give -270, which looks the same as 90.
     */
    private int CurrentAngle = 0;
    private  String path;
    private String stuName;
    /**
     * Time of the last turn request, whether it was accepted or not. It starts at 0, so the first
     * request always passes.
     */
    private long lastClickTime;
    private int MIN_CLICK_DELAY_TIME = 500;
    ListeningPicPreviewActivity listeningPicpreviewActivity;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    /**
     * initData reads the arguments back through getArguments(). A fragment created without this
     * factory has no arguments there.
     */
    public static ListeningPicPreviewFragment newInstance(String path,String stuName) {
        ListeningPicPreviewFragment fragment =new ListeningPicPreviewFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString(KEY_PATH, path);
        bundle.putString(KEY_NAME, stuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_listening_pic_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        Utils.hideBottomUIMenu(getActivity());
        path = getArguments().getString(KEY_PATH);
        stuName = getArguments().getString(KEY_NAME);
        // Shows the default image while loading, when the load fails, and when path is null.
        Glide.with(this).load(path).
                error(R.mipmap.ic_default_image)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image)
                .into(mPhotoView);
    }

    @Override
    public void initListener() {
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listeningPicpreviewActivity.onViewTap(view,x,y);
            }
        });
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A dialog with a single item; choosing that item starts the download of the image
                // at path.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("操作");
                final CharSequence[] items = { "下载图片"};
                builder.setItems(items,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fetches path again over the network rather than reusing Glide's copy.
                        // The file is saved under Constants.DM_TARGET_FOLDER with a random UUID
                        // name, so repeated downloads do not overwrite each other. The request is
                        // tagged with the host activity so it can be cancelled by that tag.
                        OkGo.<File>get(path).tag(getActivity())
                                .execute(new FileCallback(Constants.DM_TARGET_FOLDER, UUID.randomUUID().toString()+".jpg") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        ToastUtils.showShortToast("下载成功");
                                        // Ask the media scanner to index the downloaded image
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        // response.body() is the saved file, and its file URI
                                        // tells the scanner which file to index.
                                        Uri uri = Uri.fromFile(response.body());
                                        intent.setData(uri);
                                        getActivity().sendBroadcast(intent);
                                    }

                                });
                    }
                });
                builder.show();
                return false;
            }
        });
    }

    /**
     * Sets the rotation 90 degrees lower. The call does nothing if it comes less than
     * MIN_CLICK_DELAY_TIME ms after the previous turn request.
     */
    public void turnLeft() {
        if(isClickAllowed()){
            CurrentAngle-=90;
            mPhotoView.setRotationTo(CurrentAngle);
        }
    }
    /**
     * Sets the rotation 90 degrees higher, under the same delay rule as turnLeft.
     */
    public void turnRight() {
        if(isClickAllowed()){
            CurrentAngle+=90;
            mPhotoView.setRotationTo(CurrentAngle);
        }
    }
    // Returns false when called again within MIN_CLICK_DELAY_TIME ms
    private boolean isClickAllowed() {
        // Take requests at 0, 300 and 700 ms. The request at 300 is rejected, and because
        // lastClickTime still moves to 300, the one at 700 is rejected too (a 400 ms gap). Rapid
        // tapping stays blocked until there is a 500 ms pause.
        long currentTime=System.currentTimeMillis();
        boolean isClick=true;
        if ( (currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME){
            isClick=false;
        }
        lastClickTime=currentTime;
        return isClick;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast allows this fragment to be attached only to a ListeningPicPreviewActivity; any
        // other host throws ClassCastException here.
        listeningPicpreviewActivity = (ListeningPicPreviewActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending Glide load into mPhotoView and releases the resources held for it.
        Glide.clear(mPhotoView);
    }

}
