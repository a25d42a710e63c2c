package com.vellenor.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.LoginActivity;
import com.vellenor.teacher.ui.activity.PasswordChangeActivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account and security, reached from the home hub's menu. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest extends AppTest {

    /**
     * Sets the text directly instead of sending key events. Any text watcher on the field still
     * runs, because setText notifies watchers. The id must belong to an EditText or the cast
     * throws.
     */
    private static void type(PasswordChangeActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(PasswordChangeActivity screen, int id) {
        // performClick runs the click listener synchronously on the test thread.
        screen.findViewById(id).performClick();
        // Runs whatever the listener posted to the main looper. This does not wait for network
        // replies, which is why the tests still poll with waitUntil after some taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PasswordChangeActivity screen, int id) {
        // Also reads EditText fields, since EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String md5(String text) {
        // Upper-cases MD5Util's digest so the expected value has the same form as the password
        // fields in the recorded request.
        return MD5Util.MD5Encode(text, "UTF-8").toUpperCase();
    }

    @Test
    public void changedPasswordIsSentAndTheAppReturnsToLogin() {
        FunctionTest.signedIn("123456");
        // The home hub is built before the change screen so that, after the change, its queue of
        // started activities can show the move to LoginActivity.
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        // The password panel (ll_change) is the one showing when the screen opens.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_change).getVisibility());

        type(change, R.id.old_password, "123456");
        type(change, R.id.ed_new_password, "autumn2024");
        type(change, R.id.ed_confirm_password, "autumn2024");
        // With all three fields filled, the confirm button is enabled.
        assertTrue(change.findViewById(R.id.tv_confirm_change).isEnabled());
        tap(change, R.id.tv_confirm_change);
        waitUntil("the change", () -> "密码修改成功,请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        Recorded request = standIns.cloud.last("user/modifyUserPassWd");
        // The request must carry the MD5 form of both passwords, not the typed text.
        assertEquals(md5("123456"), request.params.get("oldPasswordNo"));
        assertEquals(md5("autumn2024"), request.params.get("newPasswordNo"));
        assertEquals("1001", request.params.get("accountNo"));

        // Going back after a successful change closes this screen, starts the login screen from
        // the hub and finishes the hub.
        tap(change, R.id.ll_back);
        assertTrue(change.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(FunctionTest.signsIn("123456"));
        assertTrue(FunctionTest.signsIn("autumn2024"));
    }

    @Test
    public void boundPhoneIsChangedWithTheTextedCodeAndPoliciesOpen() {
        FunctionTest.signedIn("spring2024");
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        tap(change, R.id.btn_phone);
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_replace).getVisibility());
        // The bound number 13800000001 is masked to its first three and last four digits.
        assertEquals("138****0001", text(change, R.id.tv_phone));

        tap(change, R.id.tv_code);
        // After the code is requested, the button's label becomes a countdown of digits followed
        // by S.
        waitUntil("the countdown", () -> text(change, R.id.tv_code).matches("\\d+S"));
        // The code goes to the currently bound number, not to the new one.
        assertEquals("13800000001", standIns.cloud.last("user/genCode").params.get("phoneNo"));
        type(change, R.id.et_code, "246810");
        type(change, R.id.et_new_phone, "13900000002");
        tap(change, R.id.phone_confirm);
        waitUntil("the new phone", () -> "139****0002".equals(text(change, R.id.tv_phone)));
        // The code is checked against the old number before the update sends the new one.
        assertEquals("13800000001", standIns.cloud.last("user/checkValidateCode").params.get("phoneNo"));
        assertEquals("13900000002", standIns.cloud.last("user/updatePhoneNo").params.get("newPhoneNo"));
        assertEquals("13900000002", CommonDatas.getPhoneNo());
        CommonDatas.setPhoneNo("13800000001");
        assertTrue(FunctionTest.signsIn("123456"));
        assertEquals("13900000002", CommonDatas.getPhoneNo());

        WebView page = change.findViewById(R.id.webview);
        // Each policy link loads its page into the same web view, so only the last loaded URL is
        // checked.
        tap(change, R.id.tv_agreement);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/teacherUserServiceInfo.html"));
        tap(change, R.id.ll_tv_policy);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/userPrivateInfo.html"));
        tap(change, R.id.btn_test);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/personalInfoNotice.html"));
        // The logout entry shows its own container and hides the web view that the policy links
        // had opened.
        tap(change, R.id.tv_logout);
        assertEquals(View.VISIBLE, change.findViewById(R.id.fl_logout_container).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void passwordAndPhoneRulesAndAWrongCodeAreRefused() {
        FunctionTest.signedIn("spring2024");
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        // Each row gives the old password, new password, confirmation and expected error. Rows
        // move one rule further each time. "abc12" (5 characters) and "abcdefgh12345" (13
        // characters) both give the length error, while the 10-character "autumn2024" passes. The
        // allowed length therefore lies between them.
        String[][] refused = {
                {"", "", "", change.getString(R.string.pw_change_old_empty)},
                {"spring2023", "", "", change.getString(R.string.pw_change_error1)},
                {"spring2024", "", "", change.getString(R.string.forgot_err6)},
                {"spring2024", "abc12", "abc12", change.getString(R.string.forgot_err8)},
                {"spring2024", "abcdefgh12345", "abcdefgh12345", change.getString(R.string.forgot_err8)},
                {"spring2024", "autumn2024", "", change.getString(R.string.forgot_err7)},
                {"spring2024", "123456", "123456", change.getString(R.string.forgot_err9)},
                {"spring2024", "spring2024", "spring2024", change.getString(R.string.pw_change_error2)},
                {"spring2024", "autumn2024", "autumn2042", change.getString(R.string.forgot_err10)}};
        // All three fields are retyped on every attempt. tv_error then holds only the message for
        // that attempt.
        for (String[] attempt : refused) {
            type(change, R.id.old_password, attempt[0]);
            type(change, R.id.ed_new_password, attempt[1]);
            type(change, R.id.ed_confirm_password, attempt[2]);
            tap(change, R.id.tv_confirm_change);
            assertEquals(attempt[3], text(change, R.id.tv_error));
        }

        tap(change, R.id.btn_phone);
        // The rows are code, new number and expected error. They cover an empty code, an empty
        // number, the number already bound, and a 7-digit number.
        String[][] refusedPhones = {
                {"", "13900000002", change.getString(R.string.forgot_err5)},
                {"246810", "", change.getString(R.string.pw_change_error3)},
                {"246810", "13800000001", change.getString(R.string.pw_change_error4)},
                {"246810", "1390000", change.getString(R.string.forgot_err3)}};
        for (String[] attempt : refusedPhones) {
            type(change, R.id.et_code, attempt[0]);
            type(change, R.id.et_new_phone, attempt[1]);
            tap(change, R.id.phone_confirm);
            assertEquals(attempt[2], text(change, R.id.error_two));
        }
        type(change, R.id.et_code, "111111");
        type(change, R.id.et_new_phone, "13900000002");
        tap(change, R.id.phone_confirm);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves both the cached number and the masked label unchanged.
        assertEquals("13800000001", CommonDatas.getPhoneNo());
        assertEquals("138****0001", text(change, R.id.tv_phone));
    }
}
