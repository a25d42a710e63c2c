/*
 * Displays one image in a zoomable PhotoView and reports taps on it to the hosting activity.
 * newInstance stores the image path and a position in the fragment's arguments. loadData reads
 * them back, keeps the position and has Glide load the path into the view, and the tap listener
 * from initListener passes that position to LayerBoardDetailsActivity.onViewTap. onAttach keeps
 * the host cast to that activity type, so the fragment can only be attached to it.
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
import com.vellenor.teacher.ui.activity.LayerBoardDetailsActivity;

public class LayerBoardDetailsPicFragment extends BaseFragment {

    private static final String KEY_PATH = "PATH";
    private static final String KEY_POSITION = "POSITION";
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    private int position;
    LayerBoardDetailsActivity layerBoardDetailsActivity;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so path and position
     * go into a Bundle sized for exactly these two entries.
     */
    public static LayerBoardDetailsPicFragment newInstance(String path, int position) {
        LayerBoardDetailsPicFragment fragment = new LayerBoardDetailsPicFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_PATH, path);
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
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
        String path = getArguments().getString(KEY_PATH);
        // A missing position falls back to 0.
        position = getArguments().getInt(KEY_POSITION, 0);
        // The same default image covers loading, a failed load and a null path, and
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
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
            public void onPhotoTap(View view, float v, float v1) {
                // position is the value read in loadData; before that runs it is the field default
                // 0.
                layerBoardDetailsActivity.onViewTap(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type makes this cast throw ClassCastException during attach.
        layerBoardDetailsActivity = (LayerBoardDetailsActivity)getActivity();
    }
}
