/*
 * Tests the home hub, built directly from saved sign-in data instead of through the login screen,
 * plus two helpers that other tests reuse. signedIn writes what a remembered teacher1 sign-in
 * saves, and signsIn reports whether the login screen accepts a password. opens taps something and
 * asserts which activity starts next; fromMenu first opens the popup under the teacher's name and
 * taps one of its items. The tests cover where each entry leads, joining a lesson as a listener,
 * the weak-password tip, an empty school list, and both ways out.
 */
package com.vellenor.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.FeedBackActivity;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.IntegralShopActivity;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;
import com.vellenor.teacher.ui.activity.LoginActivity;
import com.vellenor.teacher.ui.activity.MicroLessonDirectoryActivity;
import com.vellenor.teacher.ui.activity.NetworkActivity;
import com.vellenor.teacher.ui.activity.PasswordChangeActivity;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.ui.widget.dialog.SafetyTipsDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The home hub after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest extends AppTest {

    /** What a sign-in of teacher1 with "remember password" leaves saved. */
    static void signedIn(String password) {
        // Writes straight into CommonDatas, so FunctionActivity can be built without a sign-in
        // round trip.
        CommonDatas.setLoginInfo("teacher1", password);
        CommonDatas.setPhoneNo("13800000001");
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
    }

    /** Whether the login screen lets teacher1 in with password, once the cloud has checked it. */
    static boolean signsIn(String password) {
        // Both outcomes rest on the started activity: a refusal starts none, so the five-second
        // timeout's AssertionError becomes the false answer, and the shorter limit keeps that case
        // quick.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("teacher1");
        ((EditText) login.findViewById(R.id.et_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        try {
            waitUntil("the sign-in", 5, () -> shadowOf(login).peekNextStartedActivity() != null);
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }

    private static void opens(Activity screen, Runnable tap, Class<?> expected) {
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call in a series sees only
        // what its own tap started.
        assertEquals(expected.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void fromMenu(FunctionActivity home, int item, Class<?> expected) {
        opens(home, () -> {
            home.findViewById(R.id.ll_name).performClick();
            // The menu under the name is a PopupWindow, found as the latest popup on the
            // application's shadow.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(item).performClick();
        }, expected);
    }

    @Test
    public void homeShowsTheTeacherLoadsTheSchoolsAndOpensEachEntry() {
        signedIn("spring2024");
        // The SSID set on the shadow WifiManager is what the hub shows as the network name.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("school-5G");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();

        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("school-5G", ((TextView) home.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_head)).getDrawable());
        // The school list loads after start, and its ids, 10001 here, end up in StoredDatas; no
        // error dialog follows.
        waitUntil("the school list", () -> "10001".equals(StoredDatas.getSchoolIdList()));
        assertEquals(null, ShadowDialog.getLatestDialog());

        opens(home, () -> home.findViewById(R.id.go_to_class).performClick(), SelectClassAcitivity.class);
        opens(home, () -> home.findViewById(R.id.ll_listen_w).performClick(), MicroLessonDirectoryActivity.class);
        opens(home, () -> home.findViewById(R.id.ll_integral_shop).performClick(), IntegralShopActivity.class);
        fromMenu(home, R.id.tv_menu_account_security, PasswordChangeActivity.class);
        fromMenu(home, R.id.tv_menu_network, NetworkActivity.class);
        fromMenu(home, R.id.tv_menu_integral_shop, IntegralShopActivity.class);
        fromMenu(home, R.id.tv_menu_feedback, FeedBackActivity.class);

        // Listening: the master machine's class info names the teacher giving the lesson.
        standIns.local.answer("cache/getInfo", "{\"flag\":true,\"code\":\"0\",\"value\":\"{\\\"operateAccountNo\\\":\\\"1002\\\","
                + "\\\"teacherName\\\":\\\"李老师\\\",\\\"belongSchoolId\\\":\\\"10001\\\",\\\"classId\\\":\\\"2001\\\","
                + "\\\"className\\\":\\\"三年级(1)班\\\",\\\"subjectType\\\":\\\"S01\\\"}\"}");
        // The finally block removes the local answer and resets the static listening flag, because
        // both outlive this test and would change later ones.
        try {
            home.findViewById(R.id.go_to_listen).performClick();
            waitUntil("the lesson", () -> shadowOf(home).peekNextStartedActivity() != null);
            Intent listen = shadowOf(home).getNextStartedActivity();
            assertEquals(ListeningInfoActivity.class.getName(), listen.getComponent().getClassName());
            // getIntExtra returns 0 when listeningId is missing, so 1 proves that the hub passed
            // the value.
            assertEquals(1, listen.getIntExtra("listeningId", 0));
        } finally {
            standIns.local.clearAnswers();
            Constants.isListeningInfo = false;
        }
    }

    @Test
    public void weakPasswordNoSchoolsAndLeaving() {
        // The weak saved password makes the hub show SafetyTipsDialog on start.
        signedIn("123456");
        // An empty data array for grades and subjects makes the hub show the school error toast.
        standIns.cloud.answer("school/getGradeSubjectInfo", "{\"flag\":true,\"code\":\"0000\",\"data\":[]}");
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();

        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof SafetyTipsDialog);
        // The tip's negative button opens PasswordChangeActivity and closes the tip.
        opens(home, () -> tips.findViewById(R.id.negtive).performClick(), PasswordChangeActivity.class);
        assertFalse(tips.isShowing());
        waitUntil("the school error", () -> home.getString(R.string.function_school_class_error).equals(ShadowToast.getTextOfLatestToast()));

        // onKeyDown returns true for back, which consumes the key, and shows a confirmation dialog
        // whose cancel button leaves the hub open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonTipDialog);
        assertEquals("是否退出示例云？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_btn_cancel).performClick();
        assertFalse(home.isFinishing());

        // The menu's exit item shows CollectDialog, and its positive button finishes the hub.
        home.findViewById(R.id.ll_name).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_menu_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof CollectDialog);
        exit.findViewById(R.id.positive).performClick();
        assertTrue(home.isFinishing());
    }
}
