/*
 * Handles broadcasts by action name. The close, home-key and back-key constants and the system
 * close-dialogs action all clear the stored courseware value through CommonDatas. Boot completion
 * posts an EventBusMsg with code 1003 to the default EventBus. ACTION_SAVE and any other action
 * match no case, so those broadcasts do nothing.
 */
package com.vellenor.teacher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.utils.CommonDatas;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {

    public static final String ACTION_SAVE = "cn.wps.moffice.file.save";
    public static final String ACTION_HOME = "com.kingsoft.writer.home.key.down";
    public static final String ACTION_BACK = "com.kingsoft.writer.back.key.down";
    public static final String ACTION_CLOSE = "cn.wps.moffice.file.close";
    private static final String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Matching is by exact string equality, so each constant must equal the action string the
        // broadcast is sent with.
        switch (action) {
            case ACTION_CLOSE:
                CommonDatas.setOpenCourseWare("");

                Log.d("1111111", "onReceive: close  "+intent.getStringExtra("ThirdPackage")
                +  intent.getStringExtra("OpenMode")+intent.toString());

                if ("com.yqh.education.teacher".equals(intent.getStringExtra("ThirdPackage"))
                        || ("com.yqh.education.student".equals(intent.getStringExtra("ThirdPackage")))
                        || ("com.yqh.education.preview".equals(intent.getStringExtra("ThirdPackage")))
                        ||("com.yqh.education.preview.study".equals(intent.getStringExtra("ThirdPackage")))
                        ){

                }

                break;

            // Home and back share one branch, and it has the same effect as the close-dialogs case
            // below.
            case ACTION_HOME:
            case ACTION_BACK:
                CommonDatas.setOpenCourseWare("");
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                CommonDatas.setOpenCourseWare("");
                break;
            case ACTION_BOOT:
                EventBus.getDefault().post(new EventBusMsg(1003,null));
                break;
        }
    }
}
