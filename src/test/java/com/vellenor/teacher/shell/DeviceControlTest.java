package com.vellenor.teacher.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The students' tablets, the screen push, the big screen, the settings and the update check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest extends ClassroomTest {

    @Test
    public void studentTabletsAreLockedAndUnlocked() throws Exception {
        MainActivity main = enterClassroom();
        // student() returns only once 1101 is online, so the lock message sent after this can
        // reach it.
        StudentDevice student = student("1101");
        // the classroom's start unlocks the tablets; a late unlock would undo this test's lock
        waitUntil("the start's unlock", () -> "unlock".equals(standIns.local.cached("LockState")));

        tap(main, R.id.tv_lock);
        // The message body is JSON; its teacherId must be the teacher 1001 that freshClassroom
        // signed in.
        assertEquals("1001", new JSONObject(received(student, "\"lockScreen\"")).getString("teacherId"));
        // The master machine writes the LockState cache after the tap returns, so the test polls
        // for it rather than asserting at once.
        waitUntil("the lock state", () -> "lock".equals(standIns.local.cached("LockState")));
        assertTrue(ShadowToast.showedToast("已锁定学生平板"));

        tap(main, R.id.tv_unlock);
        received(student, "\"unlockScreen\"");
        waitUntil("the unlock state", () -> "unlock".equals(standIns.local.cached("LockState")));
    }

    @Test
    public void theTeachersScreenIsPushedAndStopped() throws Exception {
        // The count is taken as a baseline before entering, because the requests are not cleared
        // with the cache; only reads after it count as this classroom's.
        long read = screenStateReads();
        MainActivity main = enterClassroom();
        // the classroom reads the screen state it left (and resets a running push) before the teacher pushes
        waitUntil("the screen state read", () -> screenStateReads() > read);
        StudentDevice student = student("1101");

        // One button toggles the push: the first tap starts it and relabels it 停止推屏, and the
        // second tap stops it.
        tap(main, R.id.tv_push);
        received(student, "StartScreenSharing");
        assertEquals("停止推屏", text(main, R.id.tv_push));
        waitUntil("the screen state", () -> standIns.local.cached("ClassState_screen").contains("StartScreenSharing"));

        tap(main, R.id.tv_push);
        received(student, "StopScreenSharing");
        assertEquals("推屏", text(main, R.id.tv_push));
        waitUntil("the screen state", () -> standIns.local.cached("ClassState_screen").contains("StopScreenSharing"));
    }

    @Test
    public void theBigScreenIsProjectedAndItsScreenshotBecomesABoard() throws Exception {
        MainActivity main = enterClassroom();

        tap(main, R.id.tv_projection);
        waitUntil("the projection", () -> ShadowToast.showedToast("投屏成功"));
        // The last teacher/control request carries the control's type, 1 for this projection tap.
        assertEquals("1", standIns.local.last("teacher/control").params.get("type"));

        tap(main, R.id.tv_screenshot);
        waitUntil("the screenshot", () -> standIns.local.last("teacher/control").params.get("type").equals("2"));
        // get() fails the test if the screen holds no whiteboard fragment.
        Fragment board = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeaWhiteBoardFragment).findFirst().get();
        waitUntil("the whiteboard with the screenshot", board::isVisible);
        String picName = standIns.local.last("teacher/control").params.get("picName");
        assertTrue(picName.startsWith("ScreenShotPush"));
        // The screenshot is stored on the master machine under picName plus ".png".
        assertNotNull(standIns.local.stored(picName + ".png"));
    }

    @Test
    public void settingsAreKeptAndTheMasterMachineRebooted() throws Exception {
        MainActivity main = enterClassroom();
        tap(main, R.id.tv_tab_more);

        tap(main, R.id.rb_hd);
        tap(main, R.id.cb_adjust);
        // The settings are saved to CommonDatas synchronously by the taps, so no waiting is
        // needed.
        assertEquals(2, CommonDatas.getResolution());
        assertTrue(CommonDatas.getAutoAdjust());

        tap(main, R.id.reBoot);
        Dialog confirm = dialog();
        assertEquals("确认重启吗？", text(confirm, R.id.tv_content));
        tap(confirm, R.id.tv_btn_ok);
        waitUntil("the reboot", () -> ShadowToast.showedToast("主控机正在重启"));
        assertEquals("12", standIns.local.last("teacher/control").params.get("type"));

        tap(main, R.id.cb_ip);
        assertFalse(CommonDatas.isCloudHost());
        assertTrue(ShadowToast.showedToast("请重启APP搜索本地主控机！"));
    }

    @Test
    public void aNewVersionIsOfferedAndItsAnswerCachedOnTheMasterMachine() throws Exception {
        standIns.cloud.answer("sysModuleVersion/getLatestModuleVerionUserLevel", "{\"flag\":true,\"code\":\"0000\",\"data\":"
                + "[{\"moduleType\":\"T08\",\"moduleVersion\":\"1.7.7\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"versionDesc\":\"新功能\"}]}");
        int asked = versionChecks();
        enterClassroom();
        Dialog update = dialog();
        assertEquals("发现新版本1.7.7", text(update, R.id.title));
        // String.valueOf turns a not-yet-cached null into "null", so the polling does not throw.
        waitUntil("the answer cached", () -> String.valueOf(standIns.local.cached("HC_getLatestModuleVerionUserLevel_T08_10001_2001")).contains("1.7.7"));
        assertEquals(asked + 1, versionChecks());

        // The cache is cleared only in @Before, so the second entry finds the first one's cached
        // answer.
        leave();
        enterClassroom();
        // The first dialog is not the second entry's offer, so the test waits for a different
        // dialog object.
        waitUntil("the offer again", () -> dialog() != update);
        assertEquals("发现新版本1.7.7", text(dialog(), R.id.title));
        // There is still only one cloud check, so the second offer came from the master machine's
        // cache.
        assertEquals(asked + 1, versionChecks());
    }

    private int versionChecks() {
        return (int) standIns.cloud.requests().stream().filter(r -> r.path.equals("sysModuleVersion/getLatestModuleVerionUserLevel")).count();
    }

    private long screenStateReads() {
        // Counts master machine requests whose cacheKey is ClassState_screen, whatever their path.
        return standIns.local.requests().stream().filter(r -> "ClassState_screen".equals(r.params.get("cacheKey"))).count();
    }
}
