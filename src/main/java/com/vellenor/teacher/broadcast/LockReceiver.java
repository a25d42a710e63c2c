package com.vellenor.teacher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellenor.teacher.entity.LockEvent;
import com.vellenor.teacher.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Catches the system dialogs being closed for the power key (power menu or screen lock) and posts a
 * LockEvent, so the screen that registered it can put its lock page back on top.
 */
public class LockReceiver extends BroadcastReceiver {
    public static final int LOCK_TYPE_POWER = 1;
    private static final String SYSTEM_REASON = "reason";
    private static final String REASON_GLOBAL_ACTIONS = "globalactions";
    private static final String REASON_LOCK = "lock";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_REASON);
        if (REASON_GLOBAL_ACTIONS.equals(reason) || REASON_LOCK.equals(reason)) {
            LogUtils.fileI("电源键被按下：" + reason);
            EventBus.getDefault().post(new LockEvent(LOCK_TYPE_POWER));
        }
    }
}
