/*
 * Shows a listening exam's answer results one question at a time. The serialized paper from the
 * intent is flattened into two parallel lists, questions and result items, and the result list
 * fills a side index. The selected entry is shown by replacing a fragment in the student frame.
 * Index taps and the previous/next buttons all move one shared position and swap that fragment.
 * Event-bus messages mark results committed, close the screen, or download an image whose local
 * path reaches a photo viewer through a Handler.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ListeningResult;
import com.vellenor.teacher.entity.eventbus.StopMsg;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.entity.eventbus.StudentStopAnswerEvent;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.ui.adapter.ListeningAfterExamIndexAdapter;
import com.vellenor.teacher.ui.fragment.ListeningAfterAnswerFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describle :考试试卷结果（听力考试）
 */

public class ListeningAfterAnswerActivity extends BaseActivity {
    @BindView(R.id.frameLayout_student)
    FrameLayout frameLayout_student;
    @BindView(R.id.tv_paper_name)
    TextView mTvPaperName;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.activity_answer_paper)
    FrameLayout mActivityAnswerPaper;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    /**
     * Paper data taken from the "data" intent extra; getAnswer flattens it and finishes the screen
     * when it is null or empty.
     */
    private List<ListeningPaperResultResponse.DataBean> mData;
    private ListeningAfterExamIndexAdapter mAdapter;
    private boolean isFinish;
    /**
     * Index into both mExams and mResults; the two lists are built in the same order, so one
     * position always picks a matching question and result.
     */
    private int currentSelectPostion =0;

    //考题
    private ArrayList<ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean> mExams = new ArrayList<>();
    //答题结果
    private ArrayList<ListeningResult> mResults = new ArrayList<ListeningResult>();
    /**
     * Set only by the refresh button; while true, getAnswer skips rebuilding and reuses the lists
     * it already has.
     */
    private boolean isRefreshed = false;
    /**
     * Passed into every new ListeningResult and fragment; it starts from the "isMsw" extra and is
     * overwritten by submitPaper.
     */
    private boolean isMsw = false;

    //查看图片用的Handler
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 1001 is the code that existAfterAnswer gives its message, so the message carries a
            // downloaded file path in obj and the sender name in its Bundle.
            if (msg.what == 1001) {
                String fromName = msg.getData().getString("name");
                Intent intent = new Intent(ListeningAfterAnswerActivity.this, SamplePhotoViewActivity.class);
                intent.putExtra("path", msg.obj.toString());
                intent.putExtra("fromName", fromName);
                startActivity(intent);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 提交状态
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitPaper(StopMsg msg) {
        // A type of "I01" marks every listed result committed and sets isMsw; any other type
        // clears both, so only later-built fragments see the new isMsw.
        if (msg.getType().equals("I01")) {
            isMsw = true;
            for (ListeningResult result : mAdapter.getData()) {
                result.setCommit(true);
            }

        } else {
            isMsw = false;
            for (ListeningResult result : mAdapter.getData()) {
                result.setCommit(false);
            }

        }
        // After a status message the back text stays visible, but onKeyDown still blocks the
        // hardware back key while isFinish is false.
        mTvBack.setVisibility(View.VISIBLE);

        // Commit flags change inside the existing items, so the index must be redrawn to show
        // them.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭当前界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishView(StudentStopAnswerEvent event) {
        finish();
    }

    /**
     * 查看图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void existAfterAnswer(final StudentAnswerEvent event) {
        // Only events with answer type 4006 download a file; all other answer types are ignored
        // here.
        if (event.getAnswerType() == 4006) {
            OkGo.<File>get(CommonDatas.getLocalHost() + event.getPath()).tag(this)
                    .execute(new FileCallback() {

                        @Override
                        public void onSuccess(Response<File> response) {
                            // The downloaded file's path and the sender name are packed into a
                            // message, and the Handler then opens SamplePhotoViewActivity with
                            // them.
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", event.getFromName());
                            message.what = 1001;
                            message.obj = response.body().getPath();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
        }
    }


    @Override
    public void initData() {
        // Turns off the swipe-back parallax gesture for this screen.
        ParallaxHelper.getInstance();
        ParallaxHelper.disableParallaxBack(this);
        //注册事件
        registerEventBus(this);
        // An unchecked cast; the extra must hold a Serializable list of DataBean.
        mData = (List<ListeningPaperResultResponse.DataBean>) getIntent().getSerializableExtra("data");
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        if (isFinish) {
            mTvBack.setVisibility(View.VISIBLE);
        }
        isMsw = getIntent().getBooleanExtra("isMsw",false);
        // initIndex must run first, because getAnswer calls mAdapter.setNewData and would
        // otherwise meet a null adapter.
        initIndex();
        getAnswer();

    }


    private void initIndex() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; getAnswer supplies mResults later.
        mAdapter = new ListeningAfterExamIndexAdapter(null);
        mRv.setAdapter(mAdapter);
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's position doubles as the index into mExams and mResults, since
                // the adapter shows mResults in order.
                currentSelectPostion = position;
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_student, ListeningAfterAnswerFragment.newInstance(mExams.get(position), mResults.get(position), position, mResults.get(position).getSubPos(),isMsw)).commit();
            }
        });
    }

    /**
     * 根据类型获取界面
     */
    private void getAnswer() {
        // Once refresh sets isRefreshed, the lists are kept as built, so a refresh never appends a
        // second copy.
        if(!isRefreshed) {
            // Empty or missing paper data shows a toast and closes the screen before any list is
            // built.
            if (EmptyUtils.isEmpty(mData)) {
                showToast("数据为空");
                finish();
                return;
            }

            // Each question without a group list adds one entry with sub-position -1; a grouped
            // question adds one entry per group item. For example, one DataBean with question A
            // ungrouped and B holding 3 group items gives mExams [A,B,B,B] and sub-positions
            // [-1,0,1,2].
            for (int i = 0; i < mData.size(); i++) {
                for (int j=0;j<mData.get(i).getExamQuestionInfo().size();j++){
                    if (EmptyUtils.isEmpty(mData.get(i).getExamQuestionInfo().get(j)
                            .getGroupExamList())) {
                        mExams.add(mData.get(i).getExamQuestionInfo().get(j));
                        mResults.add(new ListeningResult(mData.get(i).getExamQuestionInfo().get(j), -1, isMsw));
                    } else {
                        for (int k = 0; k < mData.get(i).getExamQuestionInfo().get(j).getGroupExamList()
                                .size(); k++) {
                            mExams.add(mData.get(i).getExamQuestionInfo().get(j));
                            mResults.add(new ListeningResult(mData.get(i).getExamQuestionInfo().get(j), k, isMsw));
                        }
                    }
                }
            }
        }
        // The list rows come from the same mResults object that the positions index into.
        mAdapter.setNewData(mResults);
        if(null!=mResults&&mResults.size()>0) {

            currentSelectPostion = 0;
            // Loading always resets to the first question, including after a refresh.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_student, ListeningAfterAnswerFragment.newInstance(mExams.get(0), mResults.get(0), 0, mResults.get(0).getSubPos(), isMsw)).commit();
        }

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_pre, R.id.btn_next, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                if(null!=mResults&&mResults.size()>0) {
                    // At position 0 only a toast is shown, so the position never goes negative.
                    if (currentSelectPostion == 0) {
                        showToast("已经是第一题了");
                    } else {
                        currentSelectPostion--;
                        // With 4 results, position 3 steps back to 2 and shows mExams.get(2) with
                        // its result.
                        if(currentSelectPostion>=0&&currentSelectPostion<mResults.size()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_student, ListeningAfterAnswerFragment.newInstance(mExams.get(currentSelectPostion), mResults.get(currentSelectPostion), currentSelectPostion, mResults.get(currentSelectPostion).getSubPos(), isMsw)).commit();
                        }
                    }
                }
                break;
            case R.id.btn_next:
                if(null!=mResults&&mResults.size()>0) {
                    // With 4 results, position 3 is the last one, so only a toast is shown and the
                    // position stays in range.
                    if (currentSelectPostion == mResults.size()-1) {
                        showToast("已经是最后一题了");
                    } else {
                        currentSelectPostion++;
                        if(currentSelectPostion>0&&currentSelectPostion<mResults.size()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_student, ListeningAfterAnswerFragment.newInstance(mExams.get(currentSelectPostion), mResults.get(currentSelectPostion), currentSelectPostion, mResults.get(currentSelectPostion).getSubPos(), isMsw)).commit();
                        }
                    }
                }
                break;
            case R.id.tv_refresh:
                // This flag must be set before getAnswer runs, so the lists are reused and the
                // first question is shown again.
                isRefreshed = true;
                getAnswer();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so no event reaches this screen after it is
        // destroyed.
        unregisterEventBus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Until the intent marks the exam finished, the back key is consumed and does nothing.
            if (!isFinish)
                return true;
            else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_after_answer;
    }


}
