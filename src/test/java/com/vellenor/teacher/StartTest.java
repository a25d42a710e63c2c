package com.vellenor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.LoginActivity;
import com.vellenor.teacher.ui.activity.PermissionAllowActivity;
import com.vellenor.teacher.ui.widget.dialog.PingControlDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** Consent, sign-in and finding the master machine, from the app's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void consentIsAskedOnceThenLoginOpens() {
        PermissionAllowActivity consent = Robolectric.buildActivity(PermissionAllowActivity.class).setup().get();
        TextView agree = consent.findViewById(R.id.tv_agreement);

        // Tapping the agreement before ticking the box must only show a toast and must save no
        // consent.
        agree.performClick();
        assertEquals("请勾选《用户服务及隐私协议》", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonDatas.getIsPermissionAllow());

        // Runs the work the first tap posted before the checkbox changes, so the second tap starts
        // from a settled looper.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
        // Once the box is ticked, the same tap saves consent, starts LoginActivity and finishes
        // the consent screen.
        agree.performClick();
        assertTrue(CommonDatas.getIsPermissionAllow());
        assertEquals(LoginActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // A fresh launcher reads the saved consent and forwards at once, without showing the
        // checkbox again.
        PermissionAllowActivity again = Robolectric.buildActivity(PermissionAllowActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void probeFindsTheMasterMachineAndSavesItsAddresses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The probe dialog is shown as soon as the login screen is set up, and it closes when the
        // probe ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PingControlDialog);

        waitUntil("the probe", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://127.0.0.1:8080/", CommonDatas.getLocalHost());
        assertEquals("127.0.0.1", CommonDatas.getLocalHostIP());
        assertEquals("rtmp://127.0.0.1:1395/mylive/rtmpstream", CommonDatas.getRtmpUrl());
        assertEquals("http://127.0.0.1/live?port=1395&app=mylive&stream=rtmpstream", CommonDatas.getFlvUrl());
        // Finding the master machine must leave the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theSavedMasterMachineOfThisSubnetIsProbedFirst() throws Exception {
        app.getSharedPreferences("sp_login_info", 0).edit().putBoolean("isCloud", false).commit();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Robolectric.buildActivity(LoginActivity.class).setup();

        waitUntil("the probe", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The only evidence of that first try is the log line under tag teacher that names port
        // 9090.
        assertTrue(ShadowLog.getLogsForTag("teacher").stream().anyMatch(log -> log.msg.equals("local：http://127.0.0.1:9090")));
    }

    @Test
    public void teacherSignsInAndTheHomeHubOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("teacher1");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("123456");
        
        ((Button) login.findViewById(R.id.btn_login)).performClick();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitUntil("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        Recorded request = standIns.cloud.last("user/checkUsrLoginV2");
        // The password travels only as an upper-case MD5 hex inside requestJson; the substring
        // match lets the rest of the JSON vary.
        assertTrue(request.params.get("requestJson").contains(MD5Util.MD5Encode("123456", "UTF-8").toUpperCase()));
        // The account id and the role A02 come from the cloud's sign-in answer and are saved
        // before the hub opens.
        assertEquals("1001", CommonDatas.getAccountId());
        assertEquals("A02", CommonDatas.getRoleType());

        // Building the hub from the very intent that login started shows the teacher name saved
        // during sign-in.
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void signInRefusesEmptyFieldsOtherRolesAndADownService() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_user_name);
        EditText password = login.findViewById(R.id.et_user_password);
        Button button = login.findViewById(R.id.btn_login);

        // Empty fields are refused at once with a toast, and no request is sent.
        button.performClick();
        assertEquals(login.getString(R.string.login_err), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // This answer gives the user role A03 instead of A02, so the app refuses the sign-in and
        // starts nothing.
        standIns.cloud.answer("user/checkUsrLoginV2", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"loginInfoVo\":"
                + "{\"usrInfo\":{\"accountNo\":2001,\"userName\":\"student\",\"roleType\":\"A03\"}}}]}");
        name.setText("teacher1");
        password.setText("123456");
        button.performClick();
        waitUntil("the refusal", () -> login.getString(R.string.login_please_account).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        app.getSharedPreferences("sp_login_info", 0).edit().putString("cloud_url", "http://127.0.0.1:9/service-soa/").commit();
        button.performClick();
        waitUntil("the failure", () -> login.getString(R.string.login_net_login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
