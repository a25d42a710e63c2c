/*
 * Shows one sample-answer image from the "path" extra through Glide in a PhotoView, with its
 * source name as a label. Tapping the photo or the back area closes the screen. The two turn
 * buttons rotate the image in 90-degree steps, throttled by a shared click timer.
 */
package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;

/**
 * 案例预览
 */
public class SamplePhotoViewActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.turn_left)
    ImageView turnLeft;
    @BindView(R.id.turn_right)
    ImageView turnRight;
    private String path;
    private String fromName;
    /**
     * Accumulated without wrapping; for example, three left turns give -270.
     */
    private int CurrentAngle = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sample_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        CurrentAngle = 0;
        path = getIntent().getStringExtra("path");
        fromName = getIntent().getStringExtra("fromName");
        Glide.with(SamplePhotoViewActivity.this).load(path).into(mPhotoView);
        tvName.setText("答案范例来源:" + fromName);
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }
        });
    }

    @OnClick({R.id.turn_left, R.id.turn_right, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.turn_left:
                // A click within 500 ms of the previous one is ignored, as it is for turn_right.
                if (!isClickAllowed()) return;
                CurrentAngle -= 90;
                mPhotoView.setRotationTo(CurrentAngle);
                break;
            case R.id.turn_right:
                if (!isClickAllowed()) return;
                CurrentAngle += 90;
                mPhotoView.setRotationTo(CurrentAngle);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Static, so it is shared by all instances and starts at 0, which lets the first click
     * through.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 距上次点击超过间隔时返回true，并记录本次点击时间
     */
    private boolean isClickAllowed() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = (currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }
}
