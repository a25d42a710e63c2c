package com.vellenor.teacher.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.app.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Shared helpers: the application context, device and network facts, click throttling.
 */
public class Utils {
    private static final int FAST_CLICK_DELAY = 1000;
    private static long lastClickTime;

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * True when at least a second passed since the last accepted click; a faster click is
     * rejected.
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= FAST_CLICK_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The first IPv4 address of the device that is not the loopback, or "". */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.fileE("getIPAddress: " + e.getMessage());
        }
        return "";
    }

    /**
     * The Wi-Fi network's prefix: the first three parts of the device's Wi-Fi address with the
     * trailing dot, such as "192.168.1.", to which a host number is appended.
     */
    public static String getIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + ".";
    }

    public static String getWifiSSID(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    public static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getLocalVersionName() {
        return getPackageInfo().versionName;
    }

    /** The device facts sent with a login, as a JSON text. */
    public static String getUserDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("appVersion", getLocalVersionName());
            info.put("ip", getIPAddress());
        } catch (JSONException e) {
            LogUtils.fileE(e.getMessage());
        }
        return info.toString();
    }

    public static int dip2Px(int dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNum(String mobiles) {
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getURLEncoderString(String str) {
        try {
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The message of a failed connection. */
    public static String getNetworkErrorText() {
        return getString(R.string.login_net_error);
    }

    /** Points are exchanged for coins ten to one, rounded down: 125 points give 12. */
    public static int getUsedCounterValue(int counterValue) {
        return (int) Math.floor(counterValue / 10.0);
    }

    /**
     * A student's head by role and sex: a cadre (T02) who is also group leader (I02) and a plain
     * student get the student head, a group leader the leader head, a cadre the squad head; "男"
     * picks the male image, anything else the female one.
     */
    public static void setHead(ImageView imageView, String cadreType, String identityType, String sex) {
        boolean male = "男".equals(sex);
        boolean cadre = "T02".equals(cadreType);
        boolean leader = "I02".equals(identityType);
        if (cadre && leader) {
            imageView.setImageResource(male ? R.mipmap.male_student : R.mipmap.female_student);
        } else if (leader) {
            imageView.setImageResource(male ? R.mipmap.male_leader : R.mipmap.female_leader);
        } else if (cadre) {
            imageView.setImageResource(male ? R.mipmap.male_squad : R.mipmap.female_squad);
        } else {
            imageView.setImageResource(male ? R.mipmap.male_icon : R.mipmap.female_icon);
        }
    }

    /** The default head by sex: "男" gets the male head, anything else the female one. */
    public static void setHeadV2(ImageView imageView, String sex) {
        imageView.setImageResource("男".equals(sex) ? R.mipmap.icon_default_head_man_online
                : R.mipmap.icon_default_head_women_online);
    }

    /** Hides the navigation bar; a swipe from the edge shows it for a moment. */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Whether the activity with this class name (simple or full) is the one on top. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            String top = tasks.get(0).topActivity.getClassName();
            return top.equals(className) || top.endsWith("." + className);
        }
        Activity current = AppManager.getInstance().currentActivity();
        return current != null && (current.getClass().getName().equals(className)
                || current.getClass().getSimpleName().equals(className));
    }

    /** A screenshot of the activity's window, saved as a PNG in the app's cache folder. */
    public static File getDrawingCache(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
                : activity.getCacheDir(), "screen_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.fileE("getDrawingCache: " + e.getMessage());
        }
        bitmap.recycle();
        return file;
    }
}
