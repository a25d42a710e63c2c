/*
 * Plays one audio source with a MediaPlayer prepared in the background and keeps the play button,
 * seek bar and time labels in step with it. initData creates the player and starts preparing it.
 * onPrepared sets the seek range to the duration, starts playback unless the screen is paused, and
 * starts a one-second progress loop that only onDestroy stops. isPrepared guards each call that
 * needs a ready player, isPaused and startOnResume hold back a start while the screen is in the
 * background, and onDestroy releases the player.
 */
package com.vellenor.teacher.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one audio file, taken from the "musicUrl" extra (a URL or a local path): play/pause, a
 * seek bar with the elapsed and total time, and back. Playback starts as soon as it is prepared
 * and stops when the screen closes.
 */
public class MusicPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until an error or onDestroy; play taps and seeks do nothing while it is
     * false.
     */
    private boolean isPrepared = false;
    /**
     * True between onPause and the next onResume.
     */
    private boolean isPaused = false;
    /**
     * Set when preparation ends while the screen is paused, so onResume can start the playback
     * that onPrepared held back.
     */
    private boolean startOnResume = false;
    private final Handler handler = new Handler();
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The check lets the loop keep running without touching the player before preparation
            // and after an error.
            if (mediaPlayer != null && isPrepared) {
                int position = mediaPlayer.getCurrentPosition();
                seek_bar.setProgress(position);
                tv_current_time.setText(formatTime(position));
            }
            // Reposts itself every second whether or not it updated anything; only removeCallbacks
            // in onDestroy ends it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the player is driven directly by the activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_music_play;
    }

    @Override
    public void initData() {
        String musicUrl = getIntent().getStringExtra("musicUrl");
        // A missing or empty extra closes the screen before any player is created.
        if (StringUtil.isEmpty(musicUrl)) {
            showToast("音频地址为空");
            finish();
            return;
        }
        // The name shown is the last part of the address, e.g. ".../a/b.mp3" shows "b.mp3".
        tv_name.setText(musicUrl.substring(musicUrl.lastIndexOf("/") + 1));
        tv_current_time.setText(formatTime(0));
        tv_total_time.setText(formatTime(0));
        mediaPlayer = new MediaPlayer();
        // The stream type has to be set before the player is prepared for it to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(musicUrl);
            // prepareAsync returns at once; onPrepared or onError arrives later on the main
            // thread.
            mediaPlayer.prepareAsync();
            tv_play.setText("加载中");
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.fileE("音频播放失败：" + musicUrl + " " + e.getMessage());
            showToast("音频播放失败");
        }
    }

    @Override
    public void initListener() {
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser leaves out progressTask's own setProgress calls, which would otherwise
                // seek the player to its current position every second.
                if (fromUser && isPrepared) {
                    mediaPlayer.seekTo(progress);
                    tv_current_time.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // Seek bar units are milliseconds, the same as getCurrentPosition and seekTo; a
        // three-minute track gives a max of 180000.
        seek_bar.setMax(mp.getDuration());
        tv_total_time.setText(formatTime(mp.getDuration()));
        // Preparation can finish after the user has left the screen, and starting then would play
        // in the background.
        if (isPaused) {
            startOnResume = true;
            tv_play.setText("播放");
        } else {
            mp.start();
            tv_play.setText("暂停");
        }
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        tv_play.setText("播放");
        // Fills the bar to the end, since the last one-second tick usually lands short of the
        // duration.
        seek_bar.setProgress(seek_bar.getMax());
        tv_current_time.setText(formatTime(seek_bar.getMax()));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing isPrepared disables play and seek; returning true marks the error as handled,
        // so the player does not follow it with onCompletion.
        isPrepared = false;
        tv_play.setText("播放");
        showToast("音频播放失败");
        return true;
    }

    @OnClick({R.id.ll_back, R.id.tv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_play:
                // Taps before preparation or after an error do nothing.
                if (!isPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    tv_play.setText("播放");
                } else {
                    mediaPlayer.start();
                    tv_play.setText("暂停");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Only a start held back in onPrepared resumes here; a track stopped by onPause stays
        // paused until play is tapped.
        if (startOnResume && isPrepared) {
            startOnResume = false;
            mediaPlayer.start();
            tv_play.setText("暂停");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_play.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so it cannot query the player after release.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        super.onDestroy();
    }

    /**
     * Milliseconds as mm:ss, e.g. 75000 gives "01:15".
     */
    private static String formatTime(int millis) {
        // Integer division drops the partial second and minutes are not capped: 75999 gives
        // "01:15" and 3725000 gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
