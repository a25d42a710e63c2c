/*
 * Plays a live stream full-screen and muted, from the URL in CommonDatas.getRtmpUrl(), starting in
 * initData and stopping in onDestroy. Player events are only written to the log file. Every third
 * network-status callback writes bitrates, jitter and a running jitter average to the on-screen
 * text and the log. The back key is consumed, so it cannot leave this screen.
 */
package com.vellenor.teacher.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Describe：监听流播放
 */
public class PlayActivity extends BaseActivity {

    @BindView(R.id.video_view)
    TXCloudVideoView mTXVideoView;
    @BindView(R.id.tv_log)
    TextView mTvLog;
    private TXLivePlayer mLivePlayer;
    /**
     * Holds the sum of the sampled jitters, not an average; the average is worked out when
     * displayed. Jitters 10 then 20 show 10/1 = 10, then 30/2 = 15.
     */
    float avgJit = 0;//平均视频抖动
    int staticiscNum = 1;//采样
    /**
     * Counts network-status callbacks from 0 to 3, so only every third one is shown.
     */
    private int number = 0; //记录回调次数


    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen drives the player directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        initPlayer();
    }

    private void initPlayer() {
        mLivePlayer = new TXLivePlayer(this);
        TXLivePlayConfig _config = new TXLivePlayConfig();
        // 缓存策略（默认：自动调节）
        _config.setAutoAdjustCacheTime(true);
        // Minimum and maximum are both 1, so automatic cache adjustment has no range to move in.
        _config.setMinAutoAdjustCacheTime(1);
        _config.setMaxAutoAdjustCacheTime(1);
        mLivePlayer.setConfig(_config);
        // Audio is muted, so the screen only shows video.
        mLivePlayer.setMute(true);
        // 设置视窗
        mLivePlayer.setPlayerView(mTXVideoView);
        /**
         * 注册监听
         * 包括错误
         * 网络状态等
         */
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int code, Bundle bundle) {
                // Every event code is logged; the branches below add a readable line only for the
                // codes listed.
                LogUtils.fileI("rtmpsdk，onPlayEvent: " + code);
                //事件回调处理
                if (code == 2001) {
                    LogUtils.fileI("已经连接服务器！");
                } else if (code == 2002) {
                    LogUtils.fileI("已经连接服务器，开始拉流");
                } else if (code == 2003) {
                    LogUtils.fileI("渲染首个视频数据包(IDR)");
                } else if (code == 2005) {
                    LogUtils.fileI("视频播放进度");
                } else if (code == -2301) {
                    LogUtils.fileI("网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放");
                } else if (code == -2302) {
                    LogUtils.fileI("获取加速拉流地址失败");
                } else if (code == 2103) {
                    LogUtils.fileI("网络断连, 已启动自动重连 (自动重连连续失败超过三次会放弃)");
                } else if (code == 2104) {
                    LogUtils.fileI("网络来包不稳：可能是下行带宽不足，或由于主播端出流不均匀");
                } else if (code == 2105) {
                    LogUtils.fileI("当前视频播放出现卡顿（用户直观感受）");
                } else if (code == 2107) {
                    LogUtils.fileI("当前视频帧不连续，可能丢帧");
                } else if (code == 3001) {
                    LogUtils.fileI("RTMP -DNS解析失败");
                } else if (code == 3002) {
                    LogUtils.fileI("RTMP服务器连接失败");
                } else if (code == 3003) {
                    LogUtils.fileI("RTMP服务器握手失败");
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                //状态回调处理
                number++;
                if (number == 3) {
                    // Reset here so the next display comes three callbacks later.
                    number = 0;//清零
                    int videBitrate = bundle.getInt("VIDEO_BITRATE");
                    int audioBitrate = bundle.getInt("AUDIO_BITRATE");
                    // Reads the same two keys again rather than adding the values read above.
                    int allBitrate = bundle.getInt("AUDIO_BITRATE") + bundle.getInt("VIDEO_BITRATE");
                    int speedBitrate = bundle.getInt("NET_SPEED");
                    int videoJit = bundle.getInt("NET_JITTER");
                    avgJit += videoJit;
                    mTvLog.setText("onNetStatus:" +
                            "视频比率:" + videBitrate +
                            "\n音频比率:" + audioBitrate +
                            "\n音频+视频:" + allBitrate +
                            "\n接受比率:" + speedBitrate +
                            "\n抖动(越大越卡):" + videoJit +
                            "\n平均抖动:" + avgJit / staticiscNum +
                            "\n");
                    LogUtils.fileI("视频比率:" + videBitrate +
                            "|音频比率:" + audioBitrate +
                            "|音频+视频:" + allBitrate +
                            "\n接受比率:" + speedBitrate +
                            "|抖动(越大越卡):" + videoJit +
                            "|平均抖动:" + avgJit / staticiscNum + "|"
                    );
                    // Incremented after display, so the divisor equals the number of samples
                    // already summed into avgJit.
                    staticiscNum++;
                }
            }
        });
        String flvUrl = CommonDatas.getRtmpUrl();
        // The URL is logged before playback starts, so it appears in the log even if the
        // connection fails.
        LogUtils.fileI("接收推流地址" + flvUrl);
        //启动播放（RTMP 直播）
        mLivePlayer.startPlay(flvUrl, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed, so the system back key never finishes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops pulling the stream and releases the video view; this relies on initData having
        // created mLivePlayer.
        super.onDestroy();
        // 结束拉流
        mLivePlayer.stopPlay(true);
        mTXVideoView.onDestroy();
    }
}
