/*
 * Stand-in for JiaoZiVideoPlayer 6.x (cn.jzvd; the app used a patched fork of it): a video view over
 * android.media.MediaPlayer and a TextureView, with a start/pause button, a bottom bar (time, seek bar,
 * speed, full screen) shown when progressState is set, full screen in the activity's content view, and
 * one player playing at a time. Written from the app's calls.
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public abstract class JZVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Orientation the activity takes in full screen, and when full screen ends. */
    public static int FULLSCREEN_ORIENTATION = 6; // ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    public static int NORMAL_ORIENTATION = 1; // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /** Whether players show the bottom bar with time, seek bar and speed. */
    public static boolean progressState;
    /** True while a player is playing. */
    public static boolean isPlaying;

    private static JZVideoPlayer currentPlayer;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public TextView titleTextView;

    protected String url;
    protected int currentScreen = SCREEN_WINDOW_NORMAL;
    protected int currentState = CURRENT_STATE_NORMAL;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private final LinearLayout bottomBar;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final TextView speedView;
    private final SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private float speed = 1.0f;
    private boolean movingWindow;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
                showProgress();
                handler.postDelayed(this, 500);
            }
        }
    };

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(dp(8), dp(6), dp(8), dp(6));
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        addView(startButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        currentTimeView = timeText(context);
        bottomBar.addView(currentTimeView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaPlayer != null && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                    mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * bar.getProgress() / 100));
                }
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeView = timeText(context);
        bottomBar.addView(totalTimeView);
        speedView = timeText(context);
        speedView.setText("倍速");
        speedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedPopWindow popWindow = new SpeedPopWindow(getContext(), speed);
                popWindow.setSpeedListener(new SpeedPopWindow.onSpeedListener() {
                    @Override
                    public void setSpeed(float newSpeed, String speedText) {
                        applySpeed(newSpeed);
                        speedView.setText(speedText);
                    }
                });
                popWindow.showAsPullUp(speedView);
            }
        });
        speedView.setVisibility(Build.VERSION.SDK_INT >= 23 ? VISIBLE : GONE);
        bottomBar.addView(speedView);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    exitFullscreen();
                } else {
                    enterFullscreen();
                }
            }
        });
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomBar.setVisibility(progressState ? VISIBLE : GONE);
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(6), 0, dp(6), 0);
        return view;
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- the app's calls ----

    /** The address to play, the screen (SCREEN_WINDOW_NORMAL) and optionally a title as objects[0]; playing starts on the start button. */
    public void setUp(String url, int screen, Object... objects) {
        if (this == currentPlayer) {
            if (url != null && url.equals(this.url)) {
                return; // the same video rebound (a list refresh): it keeps playing
            }
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return currentState;
    }

    public static void setprogressState(boolean state) {
        progressState = state;
    }

    /** Stops and releases the player that is playing, leaving full screen first. */
    public static void releaseAllVideos() {
        JZVideoPlayer player = currentPlayer;
        if (player == null) {
            return;
        }
        if (player.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            player.exitFullscreen();
        }
        player.release();
    }

    /** Leaves full screen if a player is in it: true when the back key was used for that. */
    public static boolean backPress() {
        if (currentPlayer != null && currentPlayer.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            currentPlayer.exitFullscreen();
            return true;
        }
        return false;
    }

    // ---- playing ----

    private void onStartClick() {
        if (url == null || url.isEmpty()) {
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                mediaPlayer.pause();
                isPlaying = false;
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                mediaPlayer.start();
                isPlaying = true;
                setState(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                startVideo();
        }
    }

    private void startVideo() {
        releaseAllVideos();
        currentPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                applySpeed(speed);
                isPlaying = true;
                totalTimeView.setText(format(mp.getDuration()));
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                showProgress();
                setState(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlaying = false;
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setState(CURRENT_STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            isPlaying = false;
            setState(CURRENT_STATE_ERROR);
        }
    }

    private void applySpeed(float newSpeed) {
        speed = newSpeed;
        if (Build.VERSION.SDK_INT >= 23 && mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(newSpeed));
        }
    }

    private void release() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (currentPlayer == this) {
            currentPlayer = null;
        }
        isPlaying = false;
        setState(CURRENT_STATE_NORMAL);
    }

    private void showProgress() {
        if (mediaPlayer == null) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        int position = mediaPlayer.getCurrentPosition();
        currentTimeView.setText(format(position));
        seekBar.setProgress(duration > 0 ? (int) ((long) position * 100 / duration) : 0);
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
        bottomBar.setVisibility(progressState ? VISIBLE : GONE);
        if (state == CURRENT_STATE_NORMAL) {
            currentTimeView.setText(format(0));
            totalTimeView.setText(format(0));
            seekBar.setProgress(0);
        }
        handler.removeCallbacks(progressTicker);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTicker);
        }
        onStateChanged(state);
    }

    /** For the standard player's thumbnail. */
    protected void onStateChanged(int state) {
    }

    // ---- full screen ----

    private void enterFullscreen() {
        Activity activity = activity();
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        movingWindow = true;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        movingWindow = false;
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
    }

    private void exitFullscreen() {
        Activity activity = activity();
        movingWindow = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        movingWindow = false;
        currentScreen = SCREEN_WINDOW_NORMAL;
        if (activity != null) {
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!movingWindow && currentPlayer == this) {
            release();
        }
    }

    // ---- the surface ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
