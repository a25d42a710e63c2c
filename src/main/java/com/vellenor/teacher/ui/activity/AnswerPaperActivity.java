/*
 * Shows a paper one question at a time while students answer, and ends the answering with an
 * upload. initData reads the intent extras and asks the presenter for paper or task detail,
 * depending on isExamItem. onGetPaperDetailSuccess stores the list in mResults and shows its first
 * item. The index list and the previous and next buttons share mResults and currentSelectPostion,
 * and all three are blocked while broadAnswer is true. Both the commit dialog and a StopMsg event
 * request the upload policy, and onCommitListeningSuccess opens a result screen and finishes. One
 * MediaPlayer plays the listening audio that the presenter supplies.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.entity.eventbus.StopMsg;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.entity.eventbus.StudentStopAnswerEvent;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.presenter.IAnswerPaperPresenter;
import com.vellenor.teacher.presenter.contract.IAnswerPaperContract;
import com.vellenor.teacher.ui.adapter.ExamIndexAdapter;
import com.vellenor.teacher.ui.fragment.AnswerPaperDetailFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.yinghe.whiteboardlib.bean.SketchData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerPaperActivity extends BaseActivity<IAnswerPaperPresenter> implements IAnswerPaperContract.View {

    /**
     * Extra keys shared by newIntent and initData. Every extra is a string except
     * KEY_IS_EXAM_ITEM, which is read with a default of false.
     */
    private final static String KEY_TASK_ID = "TASK_ID";
    private final static String KEY_TASK_TYPE = "TASK_TYPE";
    private final static String KEY_DURATION = "DURATION";
    private final static String KEY_PAPER_ID = "PAPER_ID";
    private final static String KEY_COURSE_ID = "COURSE_ID";

    private final static String KEY_IS_EXAM_ITEM = "IS_EXAM_ITEM";

    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.framelayoutdemo)
    FrameLayout frameLayoutDemo;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_paper_name)
    TextView mTvPaperName;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @BindView(R.id.activity_answer_paper)
    FrameLayout mActivityAnswerPaper;
    @BindView(R.id.ll_paper_title)
    LinearLayout ll_paper_title;
    @BindView(R.id.tv_paper_title)
    ImageView tv_paper_title;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    /**
     * 是否正在白板作答，作答中不能切换题目
     */
    public boolean broadAnswer = false;

    /**
     * RecylerView的适配器
     */
    private ExamIndexAdapter mAdapter;
    /**
     * 保存返回的数据
     */
    private ArrayList<Result> mResults;

    /**
     * 保持现在的选中的展示题目
     */
    private int currentSelectPostion = 0;
    /**
     * Registered at the end of initData, after the first detail request has been sent.
     * onShowSuccess, onEmptyCallback and onNetErrorCallback switch its state.
     */
    private LoadService loadService;
    private String taskId;
    private String taskType;
    private String duration;
    private String paperId;
    private String courseId;
    private boolean isExamItem;

    private MediaPlayer mediaPlayer;
    /**
     * Also copied into the result screen's bundle, so that screen knows whether a StopMsg had
     * arrived.
     */
    private boolean isFinish = false;
    /**
     * True from a confirmed commit until hideLoadingError clears it.
     */
    private boolean isCommitting = false;
    /**
     * Follows the type of the last StopMsg: true for I01, false for I02. Any other type leaves it
     * unchanged. It is handed to the result screen.
     */
    private boolean isMsw = false;
    /**
     * False until the first StopMsg, and until then onKeyDown swallows the back key.
     */
    private boolean canBack = false;

    public HashMap<String, SketchData> cacheData = new HashMap<>();

    /**
     * The six-argument form always opens a normal paper, with isExamItem false.
     */
    public static void newIntent(Activity activity, String taskId, String taskType, String duration, String paperId, String courseId) {
        newIntent(activity, taskId, taskType, duration, paperId, courseId, false);
    }

    /**
     * Puts only strings and one boolean into the intent, so numeric ids travel as strings;
     * initData reads them back under the same keys.
     */
    public static void newIntent(Activity activity, String taskId, String taskType, String duration, String paperId, String courseId, boolean isExamItem) {
        Intent intent = new Intent(activity, AnswerPaperActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_TASK_TYPE, taskType);
        intent.putExtra(KEY_DURATION, duration);
        intent.putExtra(KEY_IS_EXAM_ITEM, isExamItem);
        intent.putExtra(KEY_COURSE_ID, courseId);
        intent.putExtra(KEY_PAPER_ID, paperId);
        activity.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_answer_paper;
    }

    /**
     * Wall-clock milliseconds at which the last detail load succeeded, read by the presenter
     * through getDurationStart. It stays 0 until a load succeeds and restarts on every later
     * success.
     */
    private long durationStart;

    @Override
    protected IAnswerPaperPresenter createPresenter() {
        return new IAnswerPaperPresenter(this);
    }

    @Override
    public void initData() {
        // Disables swipe-back for this activity, leaving the way out to the back-key rule in
        // onKeyDown.
        ParallaxHelper.getInstance().disableParallaxBack(this);
        // Paired with unregisterEventBus in onDestroy. Between the two, the three @Subscribe
        // methods receive events on the main thread.
        registerEventBus(this);
        taskId = getIntent().getStringExtra(KEY_TASK_ID);
        taskType = getIntent().getStringExtra(KEY_TASK_TYPE);
        duration = getIntent().getStringExtra(KEY_DURATION);
        paperId = getIntent().getStringExtra(KEY_PAPER_ID);
        courseId = getIntent().getStringExtra(KEY_COURSE_ID);
        isExamItem = getIntent().getBooleanExtra(KEY_IS_EXAM_ITEM, false);
        // The course id is saved to CommonDatas before any detail request is sent.
        CommonDatas.saveCourseId(courseId);
        // The adapter must exist before the request, because onGetPaperDetailSuccess calls
        // setNewData on it.
        initIndex();
        // Exam items load through getTaskDetail and other papers through getPaperDetail. The same
        // split is repeated in the reload listener and in the refresh button.
        if (!isExamItem) {
            mPresenter.getPaperDetail();
            System.out.println(" taskId = " + taskId + " taskType= " + taskType + " duration= " + duration + " paperId= " + paperId + " courseId= " + courseId);
        } else {
            mPresenter.getTaskDetail();
        }

        // A reload from the empty or error page first shows the loading state, then sends the same
        // request as above.
        loadService = LoadSir.getDefault().register(AnswerPaperActivity.this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                AnswerPaperActivity.this.loadService.showCallback(LoadingCallback.class);
                if (!isExamItem) {
                    mPresenter.getPaperDetail();
                    System.out.println(" taskId = " + taskId + " taskType= " + taskType + " duration= " + duration + " paperId= " + paperId + " courseId= " + courseId);

                } else {
                    mPresenter.getTaskDetail();
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initIndex() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; setNewData fills it after each successful load.
        mAdapter = new ExamIndexAdapter(null);
        mRv.setAdapter(mAdapter);
        //点击索引切换题目
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A click on index i shows mResults.get(i) directly, so adapter positions must
                // match mResults indices. Nothing happens when mResults is null or empty.
                if (!broadAnswer) {
                    if (mResults != null && mResults.size() > 0) {
                        currentSelectPostion = i;
                        // Each switch builds a fresh fragment from the item's bean, the item
                        // itself, its position and its subPos. commitAllowingStateLoss lets the
                        // switch go through even after the activity state has been saved.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.framelayoutdemo,
                                        AnswerPaperDetailFragment.getInstance
                                                (
                                                        mResults.get(i).getBean(),
                                                        mResults.get(i),
                                                        mResults.get(i).getPosition(),
                                                        mResults.get(i).getSubPos()
                                                )
                                )
                                .commitAllowingStateLoss();
                    }
                } else {
                    showToast("切换题目时请先完成白板作答");
                }

            }
        });
    }

    @OnClick({R.id.btn_pre, R.id.btn_next, R.id.tv_commit, R.id.tv_paper_title, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                if (!broadAnswer) {
                    if (mResults != null && mResults.size() > 0) {
                        // Previous stops at 0 and next stops at size - 1, each showing a toast at
                        // the edge. For example, with 5 questions at index 4, next shows the
                        // last-question toast and the index stays 4.
                        if (currentSelectPostion != 0) {
                            currentSelectPostion--;
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.framelayoutdemo,
                                            AnswerPaperDetailFragment.getInstance
                                                    (
                                                            mResults.get(currentSelectPostion).getBean(),
                                                            mResults.get(currentSelectPostion),
                                                            mResults.get(currentSelectPostion).getPosition(),
                                                            mResults.get(currentSelectPostion).getSubPos()
                                                    )
                                    )
                                    .commitAllowingStateLoss();
                        } else {
                            showToast("已经是第一题了");
                        }
                    }
                } else {
                    showToast("切换题目时请先完成白板作答");
                }

                break;
            case R.id.btn_next:
                if (!broadAnswer) {
                    if (mResults != null && mResults.size() > 0) {
                        if (currentSelectPostion != mResults.size() - 1) {
                            currentSelectPostion++;
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.framelayoutdemo,
                                            AnswerPaperDetailFragment.getInstance
                                                    (
                                                            mResults.get(currentSelectPostion).getBean(),
                                                            mResults.get(currentSelectPostion),
                                                            mResults.get(currentSelectPostion).getPosition(),
                                                            mResults.get(currentSelectPostion).getSubPos()
                                                    )
                                    )
                                    .commitAllowingStateLoss();
                        } else {
                            showToast("已经是最后一题了");
                        }
                    }
                } else {
                    showToast("切换题目时请先完成白板作答");
                }
                break;
            case R.id.tv_commit:
                // Commit asks for confirmation first. Only the positive button marks isCommitting,
                // requests the upload policy and releases the audio player.
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("是否确定结束作答？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // Set before the request, so a StopMsg arriving meanwhile does not
                                // request a second upload.
                                isCommitting = true;
                                mPresenter.getOssUploadPolicy();
                                // The field is nulled after release, so play and the other audio
                                // methods treat the player as absent from then on.
                                if (mediaPlayer != null) {
                                    mediaPlayer.pause();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                        })
                        .show();

                break;
            case R.id.tv_paper_title:
                play();
                break;
            case R.id.tv_refresh:
                // Clears broadAnswer so question switching works again, then reloads the detail
                // the same way initData does.
                broadAnswer = false;
                if (!isExamItem) {
                    mPresenter.getPaperDetail();
                    System.out.println(" taskId = " + taskId + " taskType= " + taskType + " duration= " + duration + " paperId= " + paperId + " courseId= " + courseId);
                } else {
                    mPresenter.getTaskDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles playback and swaps the button image to match. It does nothing while no player
     * exists, for example before onSetDataSourceSuccess or after a commit has released the player.
     */
    private void play() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);

            } else {
                mediaPlayer.start();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_stop_hearing);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitPaper(StopMsg stopMsg) {
        // A type other than I01 or I02 leaves isMsw as it was.
        if (stopMsg.getType().equals("I01")) {
            isMsw = true;
        } else if (stopMsg.getType().equals("I02")) {
            isMsw = false;
        }
        // isFinish stops a repeated StopMsg, and isCommitting one arriving while the user's own
        // commit is under way, from requesting the upload again. canBack lets the back key work
        // from now on.
        if (!isFinish && !isCommitting)
            mPresenter.getOssUploadPolicy();
        // Both flags are set even when no upload was requested, for example when the StopMsg
        // arrived during the user's own commit.
        isFinish = true;
        canBack = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(StudentAnswerEvent studentAnswerEvent) {
        // Hands the event to the presenter along with the current list and adapter; mResults is
        // still null if no load has succeeded.
        mPresenter.refreshData(studentAnswerEvent, mResults, mAdapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishView(StudentStopAnswerEvent studentStopAnswerEvent) {
        // This event closes the screen without requesting any upload.
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void hideLoadingError(String message) {
        // A commit that failed may be sent again, by the user or by the teacher's StopMsg.
        isCommitting = false;
        super.hideLoadingError(message);
    }

    /**
     * These getters give the presenter the values initData read from the intent.
     */
    @Override
    public boolean isExamItem() {
        return isExamItem;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public String getTaskIds() {
        return taskId;
    }

    @Override
    public String getPaperIds() {
        return paperId;
    }

    @Override
    public String getTaskType() {
        return taskType;
    }

    @Override
    public long getDurationStart() {
        return durationStart;
    }

    @Override
    public void onShowSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onEmptyCallback() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onNetErrorCallback() {
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public void onGetPaperDetailSuccess(ArrayList<Result> results) {
        mResults = results;
        // Runs on every success, including refreshes; each one replaces the index data and
        // restarts the duration clock.
        mAdapter.setNewData(results);
        durationStart = System.currentTimeMillis();

        // A null or empty list leaves whatever fragment was shown before in place.
        if (results != null && results.size() > 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.framelayoutdemo,
                            AnswerPaperDetailFragment.getInstance(
                                    results.get(0).getBean(),
                                    results.get(0),
                                    results.get(0).getPosition(),
                                    results.get(0).getSubPos()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCommitListeningSuccess(List<ListeningPaperResultResponse.DataBean> beanList) {
        //去听力结果页
        if (!isExamItem) {
            Intent intent = new Intent(AnswerPaperActivity.this, ListeningAfterAnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) beanList);
            bundle.putBoolean("isFinish", isFinish);
            bundle.putBoolean("isMsw", isMsw);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(AnswerPaperActivity.this, ListeningAfterExamItemAnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) beanList);
            bundle.putBoolean("isFinish", isFinish);
            bundle.putBoolean("isMsw", isMsw);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        // isFinish is set before finish, so a StopMsg that arrives before destruction cannot start
        // another upload.
        isFinish = true;
        finish();
    }

    @Override
    public void onSetDataSourceSuccess(String url) {
        // The panel is shown before the player is set up. Any failure while setting the source or
        // preparing hides the panel again and releases the player.
        try {
            ll_paper_title.setVisibility(View.VISIBLE);
            // A newly created player is also set to non-looping here; an existing one is reset
            // first. prepare() blocks until the source is ready.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
            }
            // Set on each call, for new and reset players alike, so the button returns to the play
            // image when playback ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ll_paper_title.setVisibility(View.INVISIBLE);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    @Override
    public void onSetDataSourceError() {
        // Unlike the failure path in onSetDataSourceSuccess, this keeps the player and only pauses
        // it if it is playing.
        ll_paper_title.setVisibility(View.INVISIBLE);
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);

        }
    }

    @Override
    public void onPlayStop() {
        // Releases the player only while it is playing; a paused player is kept and can be resumed
        // with play.
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground, and a later tap on the title
        // resumes from the same point.
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Releasing on destroy covers a player that is still held because neither commit nor
        // onPlayStop released it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored until canBack becomes true on a StopMsg. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (canBack) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
