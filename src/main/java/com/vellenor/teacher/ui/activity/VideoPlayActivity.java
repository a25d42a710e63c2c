/*
 * Plays a single video in landscape, taking its address and title from the launching intent.
 * initData passes the address through the application's proxy before handing it to the
 * JZVideoPlayer view. It also hides the fullscreen button and the background, and locks both the
 * fullscreen and normal orientations to landscape. A back press goes to the player first, and
 * pausing the screen releases all playback.
 */
package com.vellenor.teacher.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.vellenor.teacher.R;
import com.vellenor.teacher.app.BaseApplication;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.Utils;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard jzVideoPlayerStandard;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    public void initData() {
        // Hides the system bottom navigation when the role type is "A03" or when
        // Constants.isListeningInfo is set.
        if (CommonDatas.getRoleType().equals("A03") || Constants.isListeningInfo){
            Utils.hideBottomUIMenu(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        String videoUrl = getIntent().getStringExtra("videoUrl");//获取视频路径
        String videoName = getIntent().getStringExtra("videoName");//获取视频名称
        tv_name.setText(videoName);
        JZVideoPlayer.setprogressState(true);//显示底部进度条

            // The player is given the URL returned by the application's proxy, not videoUrl
            // itself.
            String proxyUrl = BaseApplication.getProxy(this).getProxyUrl(videoUrl);

            jzVideoPlayerStandard.setUp(
                    proxyUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, ""
            );

        jzVideoPlayerStandard.fullscreenButton.setVisibility(View.GONE);//不显示全屏按钮
        // These are static fields, so the landscape setting stays in effect for every later player
        // in the process.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;//全屏时保持横屏
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE; //退出全屏时保持横屏
        jzVideoPlayerStandard.background.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here means returning to the screen does not continue playback on its own.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
