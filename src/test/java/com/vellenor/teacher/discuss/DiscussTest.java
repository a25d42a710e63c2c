/*
 * Drives the discussion task 8004 on a wide landscape screen, with the classroom state from
 * ClassroomTest set before each test. Each test opens DiscussFragment in a TaskHost, waits for the
 * posts the cloud returns, then acts through taps, popup menus, confirmation dialogs and the
 * activities the rows start. Results are checked three ways: the requests recorded by
 * standIns.cloud and standIns.local, the latest toasts, and the visible texts that shown gathers
 * from a row. Row position 0 is the discussion's title row, so post n sits at position n. Several
 * tests reopen the discussion so the check covers a fresh load from the server as well as the row
 * updated in place.
 */
package com.vellenor.teacher.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddPraise;
import com.vellenor.teacher.httprequest.api.ApiDelPraise;
import com.vellenor.teacher.ui.activity.CommentActivity;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.activity.RichTextActivity;
import com.vellenor.teacher.ui.adapter.AppraiseAdapter;
import com.vellenor.teacher.ui.fragment.DiscussFragment;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher moderates the posts of discussion 8004 and sees who took part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiscussTest extends ClassroomTest {

    /**
     * Waits for the first page and then for the page-2 request, so a test acts only after paging
     * has settled and no load-more request is still in flight.
     */
    private RecyclerView openPosts() {
        DiscussFragment discuss = TaskHost.show(DiscussFragment.newInstance("8004", true, "说一说"));
        RecyclerView posts = discuss.getView().findViewById(R.id.rv);
        waitUntil("the posts", () -> ((AppraiseAdapter) posts.getAdapter()).getData().size() > 0);
        // the user scrolls to the end, where the list asks for a second page, which is empty
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        // The match is on the JSON text of requestJson, where currPage is sent as a quoted string.
        waitUntil("the end of the posts", () -> standIns.cloud.last("public/getAppraiseV2").params.get("requestJson").contains("\"currPage\":\"2\""));
        return posts;
    }

    /** The row of the n-th post (from 1), scrolled into view. */
    private static View post(RecyclerView posts, int n) {
        // scrollToPosition only asks for a layout; idling the main looper runs it, so
        // findViewByPosition returns the laid-out row instead of null.
        posts.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        return posts.getLayoutManager().findViewByPosition(n);
    }

    @Test
    public void teacherLikesAndRewardsAPost() throws Exception {
        RecyclerView posts = openPosts();
        // Position 0 holds the title row; the first post follows at position 1 with author, time,
        // points, a manage label and its text.
        assertEquals("说一说：春天的早晨|", shown(post(posts, 0)));
        assertTrue(shown(post(posts, 1)).startsWith("张小明|2023-11-15 08:21|+2|管理|我听到了小鸟在唱歌。|"));

        // Likes the second post, whose appraise id 42 is what the cloud receives as objectId.
        tap(post(posts, 2).findViewById(R.id.ll_like));
        waitUntil("the like", () -> "点赞成功！！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("42", standIns.cloud.last("public/addPraise").params.get("objectId"));

        // The last recorded message is kept by identity so the wait below ends only on a new
        // recording, the award's broadcast.
        Recorded lastMessage = standIns.local.last("openFire/sendMessage");
        tap(post(posts, 2).findViewById(R.id.item_preview_microclass_detail_jia_tv));
        waitUntil("the award", () -> standIns.local.last("openFire/sendMessage") != lastMessage);
        // The award names the post's author by account 1102, written as a bare number in the JSON.
        assertTrue(standIns.cloud.last("teach/saveRewardScore").params.get("requestJson").contains("\"accountNoList\":1102"));
        assertTrue(standIns.local.last("openFire/sendMessage").params.get("message").contains("李小红被老师奖励+2"));
        assertTrue(shown(post(posts, 2)).startsWith("李小红|2023-11-15 08:23|+2|管理|我听到了春雨的声音。|"));

        // reopened, the discussion shows the like and the points; then the like taken back
        posts = openPosts();
        // After reopening, the row shows a like count of 1 and the teacher as the liker, both read
        // back from the server.
        assertEquals("李小红|2023-11-15 08:23|+2|管理|我听到了春雨的声音。|加分|减分|批注|1|评论|0|王老师|", shown(post(posts, 2)));
        tap(post(posts, 2).findViewById(R.id.ll_like));
        waitUntil("the like taken back", () -> standIns.cloud.last("public/delPraise") != null);
        // The like is taken back by its praise id, 1, not by the post id 42.
        assertEquals("1", standIns.cloud.last("public/delPraise").params.get("praiseId"));
        // A fresh load shows zero likes and no liker names after the counts.
        assertTrue(shown(post(openPosts(), 2)).endsWith("|批注|0|评论|0|"));
    }

    @Test
    public void aDiscussionWithoutItsTextStillShowsThePosts() {
        // A details answer whose data holds one empty object leaves the discussion without its
        // text; the posts must still load.
        standIns.cloud.answer("teach/getCourseTaskDetail", "{\"flag\":true,\"code\":\"0000\",\"data\":[{}]}");
        RecyclerView posts = openPosts();
        assertTrue(shown(post(posts, 1)).startsWith("张小明|2023-11-15 08:21|+2|管理|我听到了小鸟在唱歌。|"));
    }

    @Test
    public void pinningDeletingAndThePointLimits() throws Exception {
        // Puts the first post's author (1101) at 20 and the second's (1102) at -20, the two limits
        // the toasts below name.
        standIns.cloud.answer("teach/getClassStuTaskScore", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"1101\":\"20\",\"1102\":\"-20\"}]}");
        RecyclerView posts = openPosts();
        Recorded lastAward = standIns.cloud.last("teach/saveRewardScore");
        // Adding at 20 and taking away at -20 are both refused with a toast; assertSame proves no
        // new saveRewardScore was recorded.
        tap(post(posts, 1).findViewById(R.id.item_preview_microclass_detail_jia_tv));
        assertEquals("最多加20分！", ShadowToast.getTextOfLatestToast());
        tap(post(posts, 2).findViewById(R.id.item_preview_microclass_detail_jian_tv));
        assertEquals("最多减20分！", ShadowToast.getTextOfLatestToast());
        assertSame(lastAward, standIns.cloud.last("teach/saveRewardScore"));

        // The pull-down on a post opens a popup whose pin entry reads 置顶 for a post that is not
        // pinned.
        tap(post(posts, 2).findViewById(R.id.item_preview_microclass_pull_down_iv));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("置顶", ((TextView) menu.findViewById(R.id.preview_discuss_popwindow_stick_tv)).getText());
        menu.findViewById(R.id.preview_discuss_popwindow_stick_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog sends topAppraise for post 42 and is followed by a reload of the
        // list.
        waitUntil("the pin", () -> ShadowToast.showedToast("置顶成功!"));
        assertEquals("42", standIns.cloud.last("public/topAppraise").params.get("appraiseId"));
        // Waits for the reload to finish with both posts before checking the pin marker in the row
        // at position 2.
        waitUntil("the reloaded posts", () -> ((AppraiseAdapter) posts.getAdapter()).getData().size() == 2);
        assertEquals(View.VISIBLE, post(posts, 2).findViewById(R.id.iv_disuss_stick).getVisibility());

        // Deletes the first post, 41, through the same popup and confirmation; the list shrinks in
        // place and a fresh load confirms one post left.
        tap(post(posts, 1).findViewById(R.id.item_preview_microclass_pull_down_iv));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.preview_discuss_popwindow_del_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the deletion", () -> ((AppraiseAdapter) posts.getAdapter()).getData().size() == 1);
        // Only checks that 41 appears somewhere in the request's parameters.
        assertTrue(standIns.cloud.last("public/delAppraise").params.toString().contains("41"));
        assertEquals(1, ((AppraiseAdapter) openPosts().getAdapter()).getData().size());
    }

    @Test
    public void teacherRepliesInAPostsThread() throws Exception {
        RecyclerView posts = openPosts();
        // The comment area starts CommentActivity; the intent is taken from the application and
        // the activity is opened with it.
        tap(post(posts, 1).findViewById(R.id.ll_comment));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentActivity thread = AppState.open(CommentActivity.class, intent);
        RecyclerView replies = thread.findViewById(R.id.rv);
        // Row 0 of the thread repeats the post and replies follow from row 1, so at least two rows
        // means the first reply is bound.
        waitUntil("the replies", () -> replies.getAdapter().getItemCount() >= 2);
        waitUntil("the post", () -> shown(post(replies, 0)).startsWith("张小明|2023-11-15 08:21|+2|我听到了小鸟在唱歌。|"));
        assertEquals("李小红：|我也听到了！|2023-11-15 08:25|", shown(post(replies, 1)));
        // the thread's second, empty page has come back (its load-more row is gone) before the reply
        waitUntil("the thread's last page", () -> replies.getAdapter().getItemCount()
                == 1 + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().size());

        ((EditText) thread.findViewById(R.id.et_content)).setText("说得好！");
        // Sending posts the reply for appraise 41, and the thread then shows the new text.
        thread.findViewById(R.id.tv_send).performClick();
        waitUntil("the reply", () -> ShadowToast.showedToast("回复成功！！"));
        assertEquals("41", standIns.cloud.last("public/addReply").params.get("appraiseId"));
        assertEquals("说得好！", standIns.cloud.last("public/addReply").params.get("replyContent"));
        waitUntil("the reloaded thread", () -> shown(replies).contains("说得好！|"));

        // Idling before and after the back tap lets pending work run and the finish take effect
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        thread.findViewById(R.id.headview_activity_discuss_comment_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thread.isFinishing());
        // On return the open list shows 2 comments for the post; a fresh load also lists the
        // thread's lines under the post.
        assertTrue(shown(post(posts, 1)), shown(post(posts, 1)).contains("评论|2|"));
        assertTrue(shown(post(openPosts(), 1)).endsWith("|评论|2|李小红|李小红 : 我也听到了！|王老师 : 说得好！|"));
    }

    @Test
    public void teacherAnnotatesAPost() throws Exception {
        RecyclerView posts = openPosts();
        // The annotate button starts RichTextActivity carrying the post's appraise id 42 as
        // mAppraiseId.
        tap(post(posts, 2).findViewById(R.id.ll_pizhu));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(42, intent.getIntExtra("mAppraiseId", 0));
        RichTextActivity annotate = AppState.open(RichTextActivity.class, intent);
        assertEquals("我听到了春雨的声音。", ((TextView) annotate.findViewById(R.id.tv_rich_text)).getText().toString().trim());
        // A commit with an empty field is refused with a toast.
        annotate.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入批注内容", ShadowToast.getTextOfLatestToast());

        ((EditText) annotate.findViewById(R.id.et_pizhu)).setText("说得具体！");
        // tap clears the last-click time first, so this commit is not dropped for following the
        // refused one too closely.
        tap(annotate.findViewById(R.id.tv_commit));
        waitUntil("the annotation", annotate::isFinishing);
        // The annotation is appended to the post's HTML after a line break, with the 老师批注： prefix,
        // and the row shows both parts.
        assertEquals("<p>我听到了春雨的声音。</p><br>老师批注：说得具体！", standIns.cloud.last("public/updateAppraise").params.get("replyContent"));
        assertTrue(shown(post(posts, 2)), shown(post(posts, 2)).contains("我听到了春雨的声音。|老师批注：说得具体！|"));
        assertTrue(shown(post(openPosts(), 2)).contains("我听到了春雨的声音。|老师批注：说得具体！|"));
    }

    @Test
    public void listenerReadsThePostsAndTheirPictures() {
        // As a listener with account 1002, the details request carries that account as
        // operateAccountNo and the row's text lacks 管理 and 批注.
        Constants.isListeningInfo = true;
        CommonDatas.setListeningAccount(1002);
        RecyclerView posts = openPosts();
        assertTrue(standIns.cloud.last("teach/getCourseTaskDetail").params.get("requestJson").contains("\"operateAccountNo\":\"1002\""));
        View post = post(posts, 1);
        assertEquals("张小明|2023-11-15 08:21|+2|我听到了小鸟在唱歌。|加分|减分|评论|1|李小红|", shown(post));
        // The picture grid's first cell wraps the image view that takes the click.
        ViewGroup pictures = post.findViewById(R.id.ngv);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ListeningPicPreviewActivity preview = AppState.open(ListeningPicPreviewActivity.class, intent);
        assertEquals("图片预览", ((TextView) preview.findViewById(R.id.tv_photo_preview_title)).getText().toString());
        assertEquals("张小明", ((TextView) preview.findViewById(R.id.tv_photo_preview_account)).getText().toString());
    }

    @Test
    public void statisticsShowWhoTookPart() {
        // Opens the discussion without openPosts, since only the statistics tab is read.
        DiscussFragment discuss = TaskHost.show(DiscussFragment.newInstance("8004", true, "说一说"));
        ((View) ((CommonTabLayout) discuss.getView().findViewById(R.id.tab)).getTitleView(1).getParent()).performClick();
        RecyclerView people = discuss.getView().findViewById(R.id.rv_task_person_status);
        // Idling after the rows exist lets them bind before shown reads the status headings, their
        // counts and the students under each.
        waitUntil("the statistics", () -> people.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未开始1人|赵小丽|进行中1人|王小刚|已完成2人|张小明|李小红|", shown(people));
    }

    @Test
    public void aPostsLikesAreReadAgainWithThePosts() throws Exception {
        RecyclerView posts = openPosts();
        // Before the changes, the first post's likes line names one student.
        assertEquals("李小红", ((TextView) post(posts, 1).findViewById(R.id.item_preview_microclass_detail_likesview)).getText().toString().trim());

        // on their own devices 李小红 takes her like back and 李老师, who also teaches the class, likes the post
        int[] done = new int[1];
        // Calls the APIs directly, as other devices would, and counts their successes so both are
        // done before the reload.
        new ApiDelPraise().DelPraise("1102", "10001", "71", counted(done));
        new ApiAddPraise().addPraise("P01", "41", "1002", "1002", "A02", "10001", counted(done));
        waitUntil("the like taken back and the new one", () -> done[0] == 2);

        // pinning the other post reads the posts again; 李老师 is no student of the class, so no name is shown
        tap(post(posts, 2).findViewById(R.id.item_preview_microclass_pull_down_iv));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.preview_discuss_popwindow_stick_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppraiseAdapter adapter = (AppraiseAdapter) posts.getAdapter();
        // Waits until the reloaded first item's first praise belongs to account 1002, so the check
        // below reads the new likes and not the old rows.
        waitUntil("the reloaded posts", () -> adapter.getData().size() == 2 && adapter.getData().get(0).getPraiseList().get(0).getAccountNo() == 1002);
        // Account 1002 is not among the class students loaded in setup, so its like gives no name
        // and the line is empty.
        assertEquals("", ((TextView) post(posts, 1).findViewById(R.id.item_preview_microclass_detail_likesview)).getText().toString().trim());
    }

    /** A callback that counts its answers in done[0]. */
    private static <T> ApiCallback<T> counted(int[] done) {
        // Only onSuccess counts; an error or failure leaves done[0] short, so a waiting test times
        // out instead of passing.
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                done[0]++;
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onFailure() {
            }
        };
    }
}
