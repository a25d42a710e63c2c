package com.vellenor.teacher.listening;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.discuss.AppState;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheInfo;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Teacher 1001 (王老师) is signed in on the home screen while teacher 1002 (李老师) teaches class 2001 on the
 * master machine: her classroom shell has cached the lesson as classInfo.
 */
public abstract class ListenerTest extends AppTest {
    protected static final String LESSON = "{\"operateAccountNo\":\"1002\",\"teacherName\":\"李老师\",\"belongSchoolId\":\"10001\","
            + "\"classId\":\"2001\",\"className\":\"三年级(1)班\",\"subjectType\":\"S02\",\"teacherIcon\":\"\"}";

    @Before
    public void signedIn() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        Constants.isListeningInfo = false;
        Constants.isClassroom = false;
        standIns.local.clearCache();
        // the user let the app draw over other apps (its float balls) when the tablet was set up
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The listening screen of the test, which leaves the lesson (and the XMPP server) after the test. */
    protected ListeningInfoActivity listening;

    @After
    public void leave() {
        if (listening != null && !listening.isFinishing()) {
            listening.exit();
        }
        XMPPConnectionUtils.getInstance().destroy();
        AppState.close(standIns);
    }

    /** The lesson's teacher caches her lesson on the master machine, as her classroom shell does. */
    protected void lessonStarts(String classInfo) {
        teacherCaches("classInfo", classInfo);
    }

    /** The lesson's teacher caches value under key on the master machine, as her classroom shell does. */
    protected void teacherCaches(String key, String value) {
        final boolean[] cached = new boolean[1];
        new LocalApiCacheInfo().CacheInfo(key, value, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                cached[0] = true;
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onFailure() {
            }
        });
        waitUntil("the cached " + key, () -> cached[0]);
    }

    /** Lets the next tap through Utils.isClickAllowed, as a user's pause would. */
    protected static void pause() throws Exception {
        forgetLastClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Joins 李老师's lesson from the home screen and waits until the listening screen is in the classroom. */
    protected ListeningInfoActivity join() {
        lessonStarts(LESSON);
        FunctionActivity home = AppState.open(FunctionActivity.class, null);
        home.findViewById(R.id.go_to_listen).performClick();
        waitUntil("the listening screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        listening = AppState.open(ListeningInfoActivity.class, next);
        waitUntil("the classroom", () -> Constants.isClassroom && standIns.xmpp.isOnline("1001"));
        return listening;
    }

    /** 李老师's classroom sends body to the listener over XMPP (the master machine fans her actions out so). */
    protected void teacherSends(String body) {
        standIns.xmpp.send("1002", "1001", body);
    }

    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
