/*
 * Shows a full-screen overlay for one classroom action named by the "actionType" extra: lock
 * screen, remind, responder or award. initData reads the extra, and executeAction reveals the
 * matching layout and sets isInterceptBack, which onKeyDown uses to swallow the back key. In lock
 * mode a Timer task on a background thread posts message 1001 to handler, which calls getLockState
 * on the handler's thread; polling repeats until the cache reports "unlock", then the timer is
 * cancelled and the screen finishes. Responder and award screens close themselves after 3000 ms,
 * and onDestroy cancels the timer and drops pending handler work.
 */
package com.vellenor.teacher.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LocalControlActivity extends BaseActivity {

    @BindView(R.id.btn_responder)
    ImageView btnResponder;
    @BindView(R.id.rl_responder)
    RelativeLayout rlResponder;
    @BindView(R.id.rl_lock_screen)
    RelativeLayout rlLockScreen;
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.svga_img)
    SVGAImageView svga_img;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    /**
     * Created with the activity, so its thread exists even for actions that never poll, and
     * onDestroy cancels it. A cancelled Timer cannot schedule again, so one instance serves at
     * most one polling run.
     */
    private Timer timer = new Timer();
    /**
     * Read by onKeyDown; it is true for lock and responder, and false for remind and award.
     */
    private boolean isInterceptBack = false; // 是否拦截手机物理实体按键
    /**
     * Set only by the lock branch of executeAction; getLockState returns early while it is null.
     */
    LocalApiGetCache getCache;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_HOMEKEY_DISPATCHED, declared below, with the same value as the mask, so only
        // that bit of the window flags changes.
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_local_control;
    }

    @Override
    public void initData() {
        String actionType = getIntent().getStringExtra("actionType");
        // A missing or empty extra ends the screen at once. executeAction is reached only with a
        // non-empty string, so the later branches can call actionType.equals without a null check.
        if (StringUtil.isEmpty(actionType)) {
            showToast("actionType为null");
            finish();
        } else {
            executeAction(actionType);
        }

    }

    /**
     * 动作执行
     *
     * @param actionType
     */
    private void executeAction(String actionType) {
        // 锁屏
        if ("lockScreen".equals(actionType)) {
            // The branches are independent ifs; a type matching none of them leaves every overlay
            // hidden.
            rlLockScreen.setVisibility(View.VISIBLE);
            isInterceptBack = true;
            // Runs on the Timer's own thread, so it only posts message 1001 and leaves the cache
            // request to handler.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            };
            getCache = new LocalApiGetCache();
            // Math.random() * 10 + 5 lies in [5, 15) and intValue truncates, so pingTime is a
            // whole number of seconds from 5 to 14; for example 0.37 gives 8.7, then 8.
            int pingTime = Double.valueOf((Math.random() * 10 + 5)).intValue();
            // Appending "000" turns seconds into milliseconds, so 8 becomes "8000", or 8000 ms.
            // The first poll runs with no delay and then repeats at that period until cancelled.
            timer.schedule(task, 0, Long.parseLong(pingTime+"000")); //计时器延时时间
        }

        // 提醒
        if (actionType.equals("remind")) {
            rlRemind.setVisibility(View.VISIBLE);
            // Remind has no timeout; it closes only on a tap on rl_remind or the back key.
            isInterceptBack = false;
        }

        // 点名抢答
        if (actionType.equals("responder")) {
            rlResponder.setVisibility(View.VISIBLE);
            isInterceptBack = true;
            // Closes the responder screen after 3000 ms if btn_responder was not tapped first;
            // onDestroy removes this runnable if the screen is already gone.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().finishActivity(LocalControlActivity.class);
                }
            }, 3000);
        }

        // 奖励
        if (actionType.equals("award")) {
            rlGift.setVisibility(View.VISIBLE);
            String score = getIntent().getStringExtra("score");
            svga_img.startAnimation();
            // Without a score the label keeps its layout text; with score "5" it reads 奖励+5.
            if (StringUtil.isNotEmpty(score)) {
                tvGift.setText("奖励+"+score);
            }
            isInterceptBack = false;
            // The award overlay lasts 3000 ms unless rl_gift is tapped sooner, and both paths stop
            // the animation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svga_img.stopAnimation();
                    AppManager.getInstance().finishActivity(LocalControlActivity.class);
                }
            }, 3000);
        }


    }


    /**
     * rl_lock_screen and rl_responder are bound here but have no case, so taps on them do nothing;
     * only the reply button and the gift and remind overlays close the screen.
     */
    @OnClick({R.id.btn_responder, R.id.rl_gift, R.id.rl_remind, R.id.rl_lock_screen, R.id.rl_responder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_responder:
                // Sends the reply with the stored account id, user name and teacher account, then
                // finishes without waiting for any result.
                LocalControlUtils.studentResponder(CommonDatas.getAccountId(), CommonDatas.getUserName(), CommonDatas.getTeacherAccount());
                finish();
                break;
            case R.id.rl_gift:
                svga_img.stopAnimation();
                finish();
                break;
            case R.id.rl_remind:
                finish();
                break;
        }
    }


    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    /**
     * Built on the thread that constructs the activity, so messages from the Timer thread are
     * handled there. Returning false passes the message on to Handler.handleMessage, which does
     * nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                getLockState();
            }
            return false;
        }
    });

    /**
     * Asks the local cache for "LockState". Only code "0" together with value "unlock" ends the
     * lock; errors and failures are ignored, so the next timer tick asks again.
     */
    private void getLockState() {
        if (getCache == null){
            return;
        }
        getCache.GetCache("LockState", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                if ("0".equals(model.getCode()) && model.getValue().equals("unlock")) {
                    // Cancelled before finishing so that no further ticks post messages; a message
                    // that is already queued is removed in onDestroy.
                    timer.cancel();
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure() {

            }
        });
    }


    //禁用系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while a locking action is shown; every other key, and back on the
        // remind or award screens, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInterceptBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling an already cancelled Timer has no effect, so this is harmless after an
        // unlock.
        if (timer != null) {
            timer.cancel();
        }
        // Drops the pending 3000 ms finish runnables and any queued 1001 messages, so none of them
        // runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Runs for every action, including those that never started the animation.
        svga_img.stopAnimation();
        super.onDestroy();
    }
}
