/*
 * Opens the network diagnostics screen from the login screen's network link with a faked DHCP
 * gateway and DNS. It waits for the ping checks to finish, then checks each target's address, ok
 * or error text and color, and the overall classroom verdict. A rerun with network_targets saved
 * in shared preferences shows unresolvable hosts in red, and shows a failed ping's output when its
 * row is tapped.
 */
package com.vellenor.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.LoginActivity;
import com.vellenor.teacher.ui.activity.NetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Network diagnostics (the run's targets are 127.0.0.1, see StandIns.pointApp). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTest {
    /**
     * The colors the screen gives passing and failing checks, compared as ints against
     * getCurrentTextColor.
     */
    private static final int GREEN = Color.parseColor("#57ff5b");
    private static final int RED = Color.parseColor("#FF5757");

    private static TextView view(NetworkActivity screen, int id) {
        return screen.findViewById(id);
    }

    private NetworkActivity openFromLogin() {
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps IPv4 addresses as little-endian ints, so the low byte 0xC0 is the first
        // octet, 192.
        dhcp.gateway = 0x0101A8C0; // 192.168.1.1
        dhcp.dns1 = 0x0201A8C0;    // 192.168.1.2
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_netword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NetworkActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NetworkActivity.class, next).setup().get();
    }

    /**
     * The checks count as finished when both the verdict and the tv_gfy address are non-empty, and
     * ninety seconds leaves room for every target's five pings.
     */
    private static void waitForTheChecks(NetworkActivity screen) {
        // Each target is pinged five times, one second apart (ping -c 5).
        waitUntil("the checks", 90, () -> view(screen, R.id.tv_state).length() > 0 && view(screen, R.id.tv_gfy).length() > 0);
    }

    @Test
    public void checksShowTheAddressesAndEachTargetGreen() {
        NetworkActivity network = openFromLogin();
        assertEquals("192.168.1.1", view(network, R.id.tv_wangguan).getText().toString());
        assertEquals("192.168.1.2", view(network, R.id.tv_dns).getText().toString());

        waitForTheChecks(network);
        for (int id : new int[] {R.id.tv_pubquanlang, R.id.tv_quanlang, R.id.tv_gfy, R.id.tv_pubquanlang2}) {
            assertEquals("127.0.0.1", view(network, id).getText().toString());
        }
        for (int id : new int[] {R.id.tv_ping, R.id.tv_ping2, R.id.tv_ping3, R.id.tv_ping4}) {
            assertEquals("ok", view(network, id).getText().toString());
            assertEquals(GREEN, view(network, id).getCurrentTextColor());
        }
        // All targets passing gives the classroom verdict.
        assertEquals("课堂环境", view(network, R.id.tv_state).getText().toString());
    }

    @Test
    public void unknownTargetsShowRedWithTheirOutputOnARerun() {
        NetworkActivity network = openFromLogin();
        waitForTheChecks(network);
        // The targets are a comma-separated list read from preferences; btn_start reruns the
        // checks against it.
        app.getSharedPreferences("sp_login_info", 0).edit()
                .putString("network_targets", "127.0.0.1,no-such-host.invalid,no-such-host.invalid,127.0.0.1,no-such-host.invalid")
                .commit();

        view(network, R.id.btn_start).performClick();
        waitForTheChecks(network);
        // A host that cannot be resolved shows error in red, while the other targets still pass.
        assertEquals("error", view(network, R.id.tv_pubquanlang).getText().toString());
        assertEquals(RED, view(network, R.id.tv_pubquanlang).getCurrentTextColor());
        assertEquals("127.0.0.1", view(network, R.id.tv_quanlang).getText().toString());
        assertEquals("ok", view(network, R.id.tv_ping).getText().toString());
        assertEquals("error", view(network, R.id.tv_ping2).getText().toString());
        assertEquals(RED, view(network, R.id.tv_ping3).getCurrentTextColor());
        // A single failing target turns the verdict to the non-classroom one.
        assertEquals("非课堂环境", view(network, R.id.tv_state).getText().toString());

        // The details stay empty until a failed ping row is tapped; the tap then shows that ping's
        // code line, here code 2.
        assertEquals("", view(network, R.id.tv_details).getText().toString());
        view(network, R.id.tv_ping2).performClick();
        assertEquals("错误码：2\n", view(network, R.id.tv_details).getText().toString());
    }
}
