package com.vellenor.teacher.micro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.utils.CommonDatas;

import org.robolectric.Robolectric;

/** What the micro-lesson and points-shop tests share: the signed-in teacher, and taps and keys as a finger makes them. */
public final class Screens {
    private Screens() {
    }

    /** The sample school's teacher as the login screen leaves him (teacher1, see stubs/server/README.md). */
    public static void signIn() {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        CommonDatas.setPhoneNo("13800000001");
        CommonDatas.setAreaCode("440100");
    }

    /** The user waits a second before the next tap (Utils.isClickAllowed drops faster ones, by the wall clock). */
    public static void waitASecond() throws Exception {
        AppTest.forgetLastClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity the intent names, as the system does after startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // the new screen gets its own copy of the extras, as the system's parcel gives it
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    /** The first request to path from now on, once the stand-in has it (null until then). */
    public static java.util.function.Supplier<com.vellenor.standin.Recorded> next(com.vellenor.standin.DataServer server, String path) {
        int before = count(server, path);
        return () -> server.requests().stream().filter(r -> r.path.equals(path)).skip(before).findFirst().orElse(null);
    }

    /** How many requests to path the stand-in has had (in this JVM). */
    public static int count(com.vellenor.standin.DataServer server, String path) {
        return (int) server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Whether the activity has started the screen type (other started screens are passed over). */
    public static boolean started(Activity activity, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The screen the activity last opened for a result (startActivityForResult), or null. */
    public static Intent askedForResult(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.requestCode >= 0) {
                return next.intent;
            }
        }
        return null;
    }

    /**
     * Taps the row at position of a list that listens to touches (SimpleClickListener), on its child
     * view childId, or on the row itself when childId is 0.
     */
    public static void tapRow(Activity activity, RecyclerView list, int position, int childId) {
        // half a second after the last tap, so that two taps are not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View row = list.getLayoutManager().findViewByPosition(position);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the activity's field and presses the keyboard's action key, as an input method sends it. */
    public static void searchByKeyboard(Activity activity, EditText field, String text) {
        // the teacher taps the field (Robolectric's activity reports the focus it is told)
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        EditorInfo settings = new EditorInfo();
        InputConnection keyboard = field.onCreateInputConnection(settings);
        if ((settings.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(settings.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
    }
}
