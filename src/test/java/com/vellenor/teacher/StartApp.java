/*
 * Launches the app's launcher activity under Robolectric on a 1280 by 800 landscape screen and
 * follows every activity it starts. When a user is given, it also fills in and submits the login
 * form. It then prints the visible text of the final screen and renders that screen to
 * target/screen.png. The start method drives each step, and waitUntil from AppTest runs the main
 * looper between them. The follow method turns each started intent into a built activity, and
 * print walks the final view tree depth first.
 */
package com.vellenor.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.teacher.ui.activity.PermissionAllowActivity;
import com.vellenor.teacher.utils.CommonDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-ins, launches the app's launcher under Robolectric,
 * prints what the screen shows and writes target/screen.png. With -Dstart.user and -Dstart.password
 * it signs in as a returning user and shows the next screen. Run only on demand (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Both properties default to empty, and an empty user means only the first screen is
        // shown, with no sign-in attempted.
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        if (!user.isEmpty()) {
            // With consent already saved, the launcher forwards straight to LoginActivity
            // (StartTest checks this), so follow lands on the form filled in below.
            CommonDatas.setPermissionAllow();
        }
        Activity screen = Robolectric.buildActivity(PermissionAllowActivity.class).setup().get();
        screen = follow(screen);
        if (!user.isEmpty()) {
            // The login screen opens a probe dialog as soon as it starts, so the fields are filled
            // only once no dialog is showing.
            waitUntil("the master machine probe", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            ((EditText) screen.findViewById(R.id.et_user_name)).setText(user);
            ((EditText) screen.findViewById(R.id.et_user_password)).setText(password);
            screen.findViewById(R.id.btn_login).performClick();
            // The lambda below cannot capture screen because screen is reassigned, so it gets an
            // effectively final copy instead.
            Activity login = screen;
            // Any one of the three conditions ends the wait; follow then moves on only if an
            // activity was actually started, and otherwise screen stays on the login.
            waitUntil("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing()
                    || ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            screen = follow(screen);
        }
        // The condition holds at once, but waitUntil still idles the main looper before returning,
        // which runs posted layout work before drawing.
        waitUntil("the screen to settle", () -> true);
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from being asked for a zero-sized bitmap when the
        // decor view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        // Creates target/ when it is missing, because the FileOutputStream below cannot create
        // parent directories.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath());
    }

    /** The screen the activity went on to, if it started one. */
    private static Activity follow(Activity activity) {
        // Each pass takes and removes the next intent from the current activity, builds that
        // activity through setup with the intent, and repeats, so a chain such as consent then
        // login ends on its last screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                break;
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so they print too: the text when there is any,
        // otherwise the hint in brackets.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
