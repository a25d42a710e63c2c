/*
 * Robolectric tests of the feedback screens at a landscape tablet size. They cover opening
 * FeedBackActivity from the name popup, sending a feedback with a picture, form checks, previewing
 * and removing a picture, the records list, and one feedback's thread with a follow-up and a
 * closing rating. Each test starts signed in through Screens.signIn and drives views directly. It
 * then reads the requests recorded by standIns.cloud, parsing form bodies from their requestJson
 * parameter. Asynchronous loads are polled with waitUntil, and the main looper is idled where a
 * listener or dialog must run before the next step.
 */
package com.vellenor.teacher.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.micro.Screens;
import com.vellenor.teacher.ui.activity.FeedBackActivity;
import com.vellenor.teacher.ui.activity.FeedBackDetailsActivity;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.MyFeedBackActivity;
import com.vellenor.teacher.ui.activity.PlusImageActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;

/** Feedback from the name menu, its records, and one feedback's thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FeedbackTest extends AppTest {

    /**
     * This runs before every test, so every screen opens for a signed-in teacher.
     */
    @Before
    public void teacherIsSignedIn() {
        Screens.signIn();
    }

    /**
     * It follows the teacher's route: the name area opens a popup whose feedback item starts
     * FeedBackActivity. The problem types load asynchronously, so it returns only once the spinner
     * holds four entries and tests can select by index.
     */
    private FeedBackActivity openFeedback() throws Exception {
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        home.findViewById(R.id.ll_name).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_menu_feedback).performClick();
        FeedBackActivity feedback = Screens.open(shadowOf(home).getNextStartedActivity());
        Spinner types = feedback.findViewById(R.id.sp_problem);
        waitUntil("the problem types", () -> types.getCount() == 4);
        return feedback;
    }

    /**
     * This reads a TextView's current text, and the cast fails if the id names another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Form requests carry their fields as a JSON string under requestJson. getString throws when
     * the field is missing, which fails the test.
     */
    private static String field(Recorded request, String name) throws Exception {
        return new JSONObject(request.params.get("requestJson")).getString(name);
    }

    /** A photo the teacher picks in the gallery. */
    private File photo() throws Exception {
        // A 64×40 PNG is written to the cache directory, so the picker result points at a real
        // file. Each call overwrites the same file.
        File file = new File(app.getCacheDir(), "whiteboard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void teacherSendsFeedbackWithAPicture() throws Exception {
        FeedBackActivity feedback = openFeedback();
        // The phone field is already filled from the signed-in account before anything is typed.
        assertEquals("13800000001", text(feedback, R.id.et_tel));
        ((Spinner) feedback.findViewById(R.id.sp_problem)).setSelection(2);
        // Idling lets the spinner's selection listener run before the text fields are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.et_title)).setText("白板笔迹无法保存");
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("下课前保存白板时提示失败，笔迹没有保存下来。");

        RecyclerView pictures = feedback.findViewById(R.id.rcv_img);
        // Position 0 of the picture grid starts the gallery picker for a result. Once one photo
        // comes back, the grid holds two items.
        pictures.getLayoutManager().findViewByPosition(0).performClick();
        Intent picker = Screens.askedForResult(feedback);
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo().getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pictures.getAdapter().getItemCount());

        // Submitting ends in MyFeedBackActivity. Spinner index 2 is sent as P02, the picture
        // upload policy asks for docTypeCd T16, and the advice is posted on object 53.
        feedback.findViewById(R.id.bt_commit).performClick();
        waitUntil("the feedback", () -> Screens.started(feedback, MyFeedBackActivity.class));
        Recorded sent = standIns.cloud.last("oprParentFeedback/uploadFeedback");
        assertEquals("P02", field(sent, "problemType"));
        assertEquals("白板笔迹无法保存", field(sent, "problemTitle"));
        assertEquals("13800000001", field(sent, "telOrQQ"));
        assertEquals("T16", field(standIns.cloud.last("public/stsAuthUploadPolicyForApi"), "docTypeCd"));
        Recorded message = standIns.cloud.last("public/addAppraise");
        assertEquals("53", message.params.get("objectId"));
        // The posted content is the advice text followed by an img tag. The pattern escapes the
        // dots of the host, allows any port, and requires the max-width style suffix.
        assertTrue(message.params.get("appraiseContent"), message.params.get("appraiseContent")
                .matches("下课前保存白板时提示失败，笔迹没有保存下来。<br/><img src=\"http://vellenor-class\\.oss\\.standin:\\d+/teacher/1001/1001_.*\\.png\\?x-oss-process=style/max_width_1000\"/>"));
        // The form is cleared after sending, and a freshly opened records list then holds three
        // entries.
        assertEquals("", text(feedback, R.id.et_title));
        RecyclerView list = ((MyFeedBackActivity) Screens.open(new Intent(app, MyFeedBackActivity.class))).findViewById(R.id.rv);
        waitUntil("the new record", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
    }

    @Test
    public void theChosenTypeOutlastsAVisitToTheRecords() throws Exception {
        // The screen is built without the name menu so its controller can pause, stop, restart and
        // resume it, as a round trip to the records does.
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
        Spinner types = screen.get().findViewById(R.id.sp_problem);
        waitUntil("the problem types", () -> types.getCount() == 4);
        types.setSelection(2, false);
        int lists = Screens.count(standIns.cloud, "oprParentFeedback/getMyFeedBackList");
        // the teacher looks at the records and comes back
        screen.pause().stop().restart().resume();
        // Resuming requests the records again. The sleep and the idle let any late reset of the
        // spinner land before selection and getTypeProblem must still give index 2 and P02.
        waitUntil("the records again", () -> Screens.count(standIns.cloud, "oprParentFeedback/getMyFeedBackList") > lists);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, types.getSelectedItemPosition());
        assertEquals("P02", screen.get().getTypeProblem());
    }

    /**
     * This waits a second through Screens.waitASecond, then clicks and expects the latest toast to
     * equal the given string resource.
     */
    private void refused(View send, int reason) throws Exception {
        Screens.waitASecond();
        send.performClick();
        assertEquals(app.getString(reason), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherPreviewsAndRemovesThePicture() throws Exception {
        FeedBackActivity feedback = openFeedback();
        RecyclerView pictures = feedback.findViewById(R.id.rcv_img);
        pictures.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(feedback).receiveResult(Screens.askedForResult(feedback), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo().getPath()))));
        shadowOf(Looper.getMainLooper()).idle();

        // After a photo is picked, position 0 is the photo itself, and tapping it opens
        // PlusImageActivity showing 1/1.
        pictures.getLayoutManager().findViewByPosition(0).performClick();
        Intent preview = Screens.askedForResult(feedback);
        PlusImageActivity viewer = Screens.open(preview);
        assertEquals("1/1", text(viewer, R.id.position_tv));
        // Deleting and confirming finishes the viewer. Its result is passed back by hand so the
        // grid drops to one item.
        viewer.findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(viewer.isFinishing());
        shadowOf(feedback).receiveResult(preview, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void theFormNeedsTypeTitleTenCharactersAndAPhone() throws Exception {
        FeedBackActivity feedback = openFeedback();
        View send = feedback.findViewById(R.id.bt_commit);
        EditText title = feedback.findViewById(R.id.et_title);
        EditText advice = feedback.findViewById(R.id.et_advice);
        EditText phone = feedback.findViewById(R.id.et_tel);
        int sent = Screens.count(standIns.cloud, "oprParentFeedback/uploadFeedback");

        // The steps run in order, each fixing the last refusal so the next check is reached. The
        // final phone value 1380000 has only seven digits. The unchanged upload count proves none
        // of the six attempts was sent.
        advice.setText("");
        refused(send, R.string.feedback_1);
        ((Spinner) feedback.findViewById(R.id.sp_problem)).setSelection(1);
        refused(send, R.string.feedback_2);
        title.setText("希望支持批量导入课件");
        refused(send, R.string.feedback_3);
        advice.setText("太短了");
        refused(send, R.string.feedback_4);
        advice.setText("一次导入一个文件夹里的全部课件");
        phone.setText("");
        refused(send, R.string.feedback_5);
        phone.setText("1380000");
        refused(send, R.string.feedback_6);
        assertEquals(sent, Screens.count(standIns.cloud, "oprParentFeedback/uploadFeedback"));
    }

    @Test
    public void teacherOpensARecordFromTheList() throws Exception {
        // The records link opens the list, which holds two entries. Row 1 shows a rating of 4, and
        // tapping row 0 starts the thread for feedback 51 with status S02.
        FeedBackActivity feedback = openFeedback();
        feedback.findViewById(R.id.tv_record).performClick();
        MyFeedBackActivity records = Screens.open(shadowOf(feedback).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv);
        waitUntil("the records", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        View closed = list.getLayoutManager().findViewByPosition(1);
        assertEquals(4f, ((RatingBar) closed.findViewById(R.id.ratingbar)).getRating(), 0f);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent thread = shadowOf(records).getNextStartedActivity();
        assertEquals(FeedBackDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(51, thread.getIntExtra("feedbackId", 0));
        assertEquals("S02", thread.getStringExtra("feedbackStatus"));
    }

    private FeedBackDetailsActivity openThread() throws Exception {
        // The thread is opened directly with the extras a list row would pass for feedback 51. It
        // returns once its single message has loaded.
        Intent intent = new Intent(app, FeedBackDetailsActivity.class).putExtra("feedbackId", 51)
                .putExtra("date", 1700700000000L).putExtra("content", "白板笔迹无法保存").putExtra("feedbackStatus", "S02")
                .putExtra("evaluationScore", 0).putExtra("problemSolved", "").putExtra("dictKey", "P02");
        FeedBackDetailsActivity thread = Screens.open(intent);
        RecyclerView list = thread.findViewById(R.id.rv);
        waitUntil("the thread", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return thread;
    }

    @Test
    public void teacherAsksAgainThenClosesWithARating() throws Exception {
        FeedBackDetailsActivity thread = openThread();
        // Status S02 shows 已回复, and the type label resolves P02 to 使用问题 asynchronously, so it is
        // polled.
        assertEquals("已回复", text(thread, R.id.tv_status));
        waitUntil("the type", () -> "使用问题".equals(text(thread, R.id.tv_type)));
        assertEquals(1, ((RecyclerView) thread.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        thread.findViewById(R.id.btn_questions).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_content)).setText("升级到最新版本后仍然无法保存。");
        // Screens.next is called before the tap, and its supplier is polled until an
        // updateFeedback request turns up.
        Supplier<Recorded> reopened = Screens.next(standIns.cloud, "oprParentFeedback/updateFeedback");
        ask.findViewById(R.id.positive).performClick();
        waitUntil("the follow-up", () -> reopened.get() != null);
        Recorded question = standIns.cloud.last("public/addAppraise");
        // The follow-up is posted on object 51 with the typed text and moves the status to S03.
        // The thread then shows two messages, and the first record reads 待回复.
        assertEquals("51", question.params.get("objectId"));
        assertEquals("升级到最新版本后仍然无法保存。", question.params.get("appraiseContent"));
        assertEquals("S03", field(reopened.get(), "feedbackStatus"));
        RecyclerView messages = thread.findViewById(R.id.rv);
        waitUntil("the question shown", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().size() == 2);
        RecyclerView asked = ((MyFeedBackActivity) Screens.open(new Intent(app, MyFeedBackActivity.class))).findViewById(R.id.rv);
        waitUntil("the record waiting again", () -> asked.getLayoutManager().findViewByPosition(0) != null
                && "待回复".equals(((TextView) asked.getLayoutManager().findViewByPosition(0).findViewById(R.id.label_view)).getText().toString()));

        // Idling before and after opening the end dialog lets pending work and the dialog's setup
        // finish before the rating is set.
        shadowOf(Looper.getMainLooper()).idle();
        thread.findViewById(R.id.btn_end).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) end.findViewById(R.id.ratingbar)).setRating(4);
        ((RadioButton) end.findViewById(R.id.rg_resolved)).setChecked(true);
        end.findViewById(R.id.positive).performClick();
        // Closing with a rating of 4 and the resolved option sends S07, I02 and score 4. It also
        // hides the follow-up area, and the records list then shows the rating.
        waitUntil("the end", () -> "已解决".equals(text(thread, R.id.tv_status)));
        JSONObject closed = new JSONObject(standIns.cloud.last("oprParentFeedback/updateFeedback").params.get("requestJson"));
        assertEquals("S07", closed.getString("feedbackStatus"));
        assertEquals("I02", closed.getString("problemSolved"));
        assertEquals(4, closed.getInt("evaluationScore"));
        assertEquals(View.GONE, thread.findViewById(R.id.ll_questions).getVisibility());
        RecyclerView records = ((MyFeedBackActivity) Screens.open(new Intent(app, MyFeedBackActivity.class))).findViewById(R.id.rv);
        waitUntil("the rating listed", () -> records.getLayoutManager().findViewByPosition(0) != null
                && ((RatingBar) records.getLayoutManager().findViewByPosition(0).findViewById(R.id.ratingbar)).getRating() == 4f);
    }

    @Test
    public void aFollowUpNeedsTenCharacters() throws Exception {
        FeedBackDetailsActivity thread = openThread();
        int asked = Screens.count(standIns.cloud, "public/addAppraise");
        thread.findViewById(R.id.btn_questions).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();

        // An empty text is refused with a prompt. "  还是不行  " is eight characters with spaces and
        // four without, so it is under ten either way. The dialog stays open and nothing is
        // posted.
        ask.findViewById(R.id.positive).performClick();
        assertEquals("请输入问题描述！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("  还是不行  ");
        ask.findViewById(R.id.positive).performClick();
        assertEquals("请填写不低于10个字的问题描述", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, Screens.count(standIns.cloud, "public/addAppraise"));
    }
}
