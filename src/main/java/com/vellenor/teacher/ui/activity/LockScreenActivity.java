/*
 * Shows a lock overlay when the "actionType" extra is "lockScreen" and keeps it up until a local
 * cache reports "unlock". A Timer task posts message 1001 to handler at a random period of 5 to 14
 * seconds. handler then calls getLockState on its own thread, and a matching reply cancels the
 * timer and finishes the screen. While locked, onKeyDown swallows the back key, and onDestroy
 * cancels the timer.
 */
package com.vellenor.teacher.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LockScreenActivity extends BaseActivity{

    @BindView(R.id.rl_lock_screen)
    RelativeLayout rlLockScreen;
    private boolean isInterceptBack = false;
    private Timer timer = new Timer();
    LocalApiGetCache getCache;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_HOMEKEY_DISPATCHED, declared below, with itself as the mask, so only that
        // window flag bit changes.
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_local_screen;
    }

    @Override
    public void initData() {
        String actionType = getIntent().getStringExtra("actionType");
        // An empty extra shows a toast and requests finish. executeAction still runs, but its
        // constant-first equals makes a null or empty type match nothing.
        if (StringUtil.isEmpty(actionType)){
            showToast("actionType为null");
            finish();
        }
        executeAction(actionType);
    }

    /**
     * 动作执行
     * @param actionType
     */
    private void executeAction(String actionType) {

        // 锁屏
        if ("lockScreen".equals(actionType)){
            // Only "lockScreen" is handled; any other type leaves the overlay hidden and the back
            // key enabled.
            rlLockScreen.setVisibility(View.VISIBLE);
            isInterceptBack = true;
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1001;
                    handler.sendMessage(message);
                }
            };
            getCache = new LocalApiGetCache();
            // The period in seconds comes from Math.random() * 10 + 5, truncated to 5 to 14; for
            // example 0.52 gives 10.2, then 10.
            int pingTime = Double.valueOf((Math.random() * 10 + 5)).intValue();
            // Appending "000" turns seconds into milliseconds, so 10 becomes 10000 ms; the first
            // tick runs immediately.
            timer.schedule(task, 0, Long.parseLong(pingTime+"000")); //计时器延时时间
        }

    }


    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    /**
     * Moves getLockState off the Timer thread onto the thread that built the activity.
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
     * Any reply other than code "0" with value "unlock" changes nothing, and errors are ignored,
     * so polling continues on the next tick.
     */
    private void getLockState() {
        if (getCache == null){
            return;
        }
        getCache.GetCache("LockState", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                if ("0".equals(model.getCode()) && model.getValue().equals("unlock")) {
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
        // Back is consumed only while the lock overlay is showing.
        if(keyCode == KeyEvent.KEYCODE_BACK && isInterceptBack){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling ends the Timer thread and all future ticks.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
