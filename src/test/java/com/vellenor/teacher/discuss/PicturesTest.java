/*
 * Covers the teacher's picture preview for post 41. Each test first writes a 400×300 PNG into the
 * bucket by a plain HTTP PUT, opens the discussion, taps the picture in the first post and opens
 * TeacherPicPreviewActivity with the intent that tap started. One test rewards the author and
 * draws a stroke on the picture, then checks that the saved post embeds a new image whose key is
 * found in the bucket. The other reads the shown page's display matrix to measure the turn after
 * each turn button.
 */
package com.vellenor.teacher.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.ui.activity.TeacherPicPreviewActivity;
import com.vellenor.teacher.ui.adapter.AppraiseAdapter;
import com.vellenor.teacher.ui.fragment.DiscussFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The teacher opens the picture of 张小明's post, rewards it and annotates it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PicturesTest extends ClassroomTest {

    /** 张小明's tablet has put the picture of his post 41 on OSS. */
    private void studentUploadsThePicture() throws Exception {
        // The bucket name leads the host in front of the OSS endpoint; a 200 answer below confirms
        // the object was stored.
        HttpURLConnection put = (HttpURLConnection) new URL("http://vellenor-class." + standIns.oss.endpoint() + "/appraise/41.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 400×300 bitmap as PNG in memory to serve as the request body.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (OutputStream out = put.getOutputStream()) {
            out.write(png.toByteArray());
        }
        assertEquals(200, put.getResponseCode());
    }

    @Test
    public void teacherRewardsAndAnnotatesThePictureOfAPost() throws Exception {
        TeacherPicPreviewActivity preview = openThePicture();
        assertEquals("图片预览", ((TextView) preview.findViewById(R.id.tv_photo_preview_title)).getText().toString());
        assertEquals("张小明 (2)", ((TextView) preview.findViewById(R.id.tv_photo_preview_account)).getText().toString());

        tap(preview.findViewById(R.id.tv_bonus_points));
        // Here accountNoList is sent as a quoted string, unlike the bare number sent from the
        // discussion list.
        waitUntil("the reward", () -> standIns.cloud.last("teach/saveRewardScore") != null
                && standIns.cloud.last("teach/saveRewardScore").params.get("requestJson").contains("\"accountNoList\":\"1101\""));

        preview.findViewById(R.id.iv_brush).performClick();
        View canvas = preview.findViewById(R.id.image_canvas);
        // The brush shows a drawing canvas; touches are sent only once it is visible.
        waitUntil("the picture on the canvas", () -> canvas.getVisibility() == View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // One stroke as a down, a move and an up event, sent straight to the canvas.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 150, 0));
        // The last updateAppraise recording is kept so the wait ends only on a new one made by
        // saving.
        Recorded before = standIns.cloud.last("public/updateAppraise");
        preview.findViewById(R.id.iv_scrawl_save).performClick();
        waitUntil("the annotated picture in the post", () -> standIns.cloud.last("public/updateAppraise") != before);
        String content = standIns.cloud.last("public/updateAppraise").params.get("replyContent");
        // Captures the object key after the OSS host and port, stopping at a quote or a query, so
        // the bucket can be asked for it; for example oss.standin:8080/teacher/1001/a.png?x yields
        // teacher/1001/a.png.
        Matcher annotated = Pattern.compile("oss\\.standin:\\d+/(teacher/1001/[^\"?]+\\.png)").matcher(content);
        // The new content keeps the post's text paragraph and follows it with an image served from
        // the bucket.
        assertTrue(content, content.startsWith("<p>我听到了小鸟在唱歌。</p><img src=\"http://vellenor-class.") && annotated.find());
        assertNotNull(standIns.oss.object("vellenor-class", annotated.group(1)));
    }

    /** The picture turns a quarter at the first tap of a turn button, and back again at the other one. */
    @Test
    public void thePictureTurnsAtEachTap() throws Exception {
        TeacherPicPreviewActivity preview = openThePicture();
        // Either toast means the preview has finished loading the task's pictures, so a turn tap
        // acts on a settled page.
        waitUntil("the task's pictures", () -> ShadowToast.showedToast("加载成功") || ShadowToast.showedToast("已经是最后一张图片！"));

        tap(preview.findViewById(R.id.iv_left));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the size of the first turn is checked, so either direction of the left button
        // passes.
        assertEquals(90, Math.abs(turn(preview)), 0.5);
        // the screen takes a turn tap half a second after the last
        Thread.sleep(600);
        tap(preview.findViewById(R.id.iv_right));
        shadowOf(Looper.getMainLooper()).idle();
        // The other button turns the picture back to where it started.
        assertEquals(0, turn(preview), 0.5);
    }

    /** A student's post with a picture is shown in the discussion task; the teacher taps its picture. */
    private TeacherPicPreviewActivity openThePicture() throws Exception {
        // The upload comes first so the post's picture exists when the preview loads it.
        studentUploadsThePicture();
        DiscussFragment discuss = TaskHost.show(DiscussFragment.newInstance("8004", true, "说一说"));
        RecyclerView posts = discuss.getView().findViewById(R.id.rv);
        // Exactly two posts are expected; position 1 is the first post, which carries the picture.
        waitUntil("the posts", () -> ((AppraiseAdapter) posts.getAdapter()).getData().size() == 2);
        posts.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid's first cell wraps the image view that takes the click.
        ViewGroup pictures = (ViewGroup) posts.getLayoutManager().findViewByPosition(1).findViewById(R.id.ngv);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppState.open(TeacherPicPreviewActivity.class, intent);
    }

    /** The angle the shown picture is turned by, in degrees (clockwise positive). */
    private static double turn(TeacherPicPreviewActivity preview) {
        ViewPager pages = preview.findViewById(R.id.pic_preview_content);
        View page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        float[] values = new float[9];
        ((PhotoView) page.findViewById(R.id.photo_view)).getDisplayMatrix().getValues(values);
        // For a matrix that scales by s and turns by θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ,
        // so atan2 gives θ at any zoom: a quarter turn gives atan2(s, 0) = 90, no turn gives
        // atan2(0, s) = 0.
        return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }
}
