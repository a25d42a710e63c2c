/*
 * Shows one whiteboard image in a zoomable PhotoView and reports taps to the host SlideActivity
 * together with the image's position. newInstance stores the path and position in the arguments,
 * and loadData reads them and starts the Glide load. initListener forwards taps, which relies on
 * onAttach having already stored the host activity.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.ui.activity.SlideActivity;

/**
 * 白板图片预览
 */

public class BoardPicPreViewFragment extends BaseFragment {


    /**
     * Argument keys shared by newInstance and loadData. Changing only one side makes loadData read
     * null and 0.
     */
    private static final String KEY_PATH = "PATH";
    private static final String KEY_POSITION = "POSITION";
    /**
     * Filled from the arguments in loadData and sent with every tap. Until then it holds 0.
     */
    private int position;

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;


    /**
     * Arguments are kept when the fragment is re-created, unlike constructor parameters, so path
     * and position go into the bundle. Bundle(2) only sizes it for the two entries.
     */
    public static BoardPicPreViewFragment newInstance(String path, int position) {
        BoardPicPreViewFragment fragment = new BoardPicPreViewFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString(KEY_PATH, path);
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_board_pic_view;
    }


    @Override
    protected void loadData() {
        // A null path is not rejected here; Glide then shows the fallback image.
        String path = getArguments().getString(KEY_PATH);
        position = getArguments().getInt(KEY_POSITION, 0);
        // One default image covers loading (placeholder), a failed load (error) and a null path
        // (fallback). DiskCacheStrategy.ALL keeps both the source and the resized data on disk, so
        // reopening the same image skips reading the source again.
        Glide.with(getContext())
                .load(path)
                .error(R.mipmap.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image)
                .into(mPhotoView);
    }

    @Override
    public void initListener() {
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Sends the position loadData read, so the host learns which image was tapped.
                slideActivity.onViewTap(position);
            }
        });
    }

    /**
     * Set in onAttach. The fragment can only attach to a SlideActivity, because any other host
     * makes the cast throw ClassCastException.
     */
    SlideActivity slideActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        slideActivity = (SlideActivity) getActivity();
    }
}
