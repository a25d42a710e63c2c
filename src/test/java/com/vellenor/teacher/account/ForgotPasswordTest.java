package com.vellenor.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.ForgotPasswordActivity;
import com.vellenor.teacher.ui.activity.LoginActivity;
import com.vellenor.teacher.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Resetting a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {

    private ForgotPasswordActivity openFromLogin(LoginActivity login) {
        // Uses the intent the link actually started, so the screen receives whatever extras login
        // puts in it.
        login.findViewById(R.id.forgot_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
    }

    private static void type(ForgotPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(ForgotPasswordActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after each tap runs the work the click posted, so validation messages are in
        // place when the next line reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ForgotPasswordActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void textedCodeResetsThePasswordAndLeadsBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_password)).setText("forgotten");
        ForgotPasswordActivity forgot = openFromLogin(login);
        type(forgot, R.id.et_account, "teacher1");
        type(forgot, R.id.et_phone, "13800000001");

        // Once the genCode request succeeds, the code button turns into a countdown ending in S
        // and stays unclickable while it counts.
        tap(forgot, R.id.tv_code);
        TextView code = forgot.findViewById(R.id.tv_code);
        waitUntil("the countdown", () -> text(forgot, R.id.tv_code).matches("\\d+S"));
        assertEquals("13800000001", standIns.cloud.last("user/genCode").params.get("phoneNo"));
        assertFalse(code.isClickable());
        // idleFor advances the looper's virtual clock, so sixty-one seconds pass without real
        // waiting, and the button then returns to its obtain label and becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(forgot.getString(R.string.forgot_obtain), text(forgot, R.id.tv_code));
        assertTrue(code.isClickable());

        // 246810 gets through step one here, while 111111 is refused in the other test.
        type(forgot, R.id.et_code, "246810");
        tap(forgot, R.id.confirm_change_one);
        waitUntil("step two", () -> forgot.findViewById(R.id.step_two).getVisibility() == View.VISIBLE);
        type(forgot, R.id.ed_new_password, "spring2024");
        type(forgot, R.id.ed_confirm_password, "spring2024");
        tap(forgot, R.id.confirm_change_two);
        waitUntil("the done page", () -> forgot.findViewById(R.id.step_thr).getVisibility() == View.VISIBLE);
        // The reset request carries operate modifyPassword, the login name, and the new password
        // as upper-case MD5 hex.
        Recorded reset = standIns.cloud.last("user/findUserPassWd");
        assertEquals("modifyPassword", reset.params.get("operate"));
        assertEquals("teacher1", reset.params.get("loginName"));
        assertEquals(MD5Util.MD5Encode("spring2024", "UTF-8").toUpperCase(), reset.params.get("newPasswordNo"));

        // Back to login finishes this screen and leaves the login's password field empty.
        tap(forgot, R.id.tv_login);
        assertTrue(forgot.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_user_password)).getText().toString());
        assertFalse(FunctionTest.signsIn("123456"));
        assertTrue(FunctionTest.signsIn("spring2024"));
    }

    @Test
    public void emptyFieldsWrongCodeAndWeakPasswordsAreRefused() {
        ForgotPasswordActivity forgot = openFromLogin(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Each tap reports only the first rule that fails, in this order: empty account, empty
        // phone, a phone that is too short, then a missing code.
        tap(forgot, R.id.tv_code);
        assertEquals(forgot.getString(R.string.forgot_err1), text(forgot, R.id.tv_error));
        type(forgot, R.id.et_account, "teacher1");
        tap(forgot, R.id.confirm_change_one);
        assertEquals(forgot.getString(R.string.forgot_err2), text(forgot, R.id.tv_error));
        type(forgot, R.id.et_phone, "1380000");
        tap(forgot, R.id.tv_code);
        assertEquals(forgot.getString(R.string.forgot_err3), text(forgot, R.id.tv_error));
        type(forgot, R.id.et_phone, "13800000001");
        tap(forgot, R.id.confirm_change_one);
        assertEquals(forgot.getString(R.string.forgot_err5), text(forgot, R.id.tv_error));

        type(forgot, R.id.et_code, "111111");
        tap(forgot, R.id.confirm_change_one);
        // The cloud refuses a wrong code with a toast, and step one stays visible.
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.step_one).getVisibility());

        type(forgot, R.id.et_code, "246810");
        tap(forgot, R.id.confirm_change_one);
        waitUntil("step two", () -> forgot.findViewById(R.id.step_two).getVisibility() == View.VISIBLE);
        // Each row holds the new password, its confirmation and the expected error_two text. The
        // rows cover: both fields empty, a missing confirmation, lengths of 5 and of 13 both
        // refused, digits only, and entries that differ.
        String[][] refused = {
                {"", "", forgot.getString(R.string.forgot_err6)},
                {"abcdef", "", forgot.getString(R.string.forgot_err7)},
                {"abc12", "abc12", forgot.getString(R.string.forgot_err8)},
                {"abcdefgh12345", "abcdefgh12345", forgot.getString(R.string.forgot_err8)},
                {"123456", "123456", forgot.getString(R.string.forgot_err9)},
                {"abcdef12", "abcdef21", forgot.getString(R.string.forgot_err10)}};
        for (String[] attempt : refused) {
            type(forgot, R.id.ed_new_password, attempt[0]);
            type(forgot, R.id.ed_confirm_password, attempt[1]);
            tap(forgot, R.id.confirm_change_two);
            assertEquals(attempt[2], text(forgot, R.id.error_two));
        }
        // The last findUserPassWd request is still the validate one, so none of the refused
        // passwords was sent.
        assertEquals("validate", standIns.cloud.last("user/findUserPassWd").params.get("operate"));
    }
}
