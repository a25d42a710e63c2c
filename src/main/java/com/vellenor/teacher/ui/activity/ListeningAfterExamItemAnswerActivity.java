/*
 * Shows listening exam answer results in a ViewPager. The serialized paper from the intent is
 * flattened into one fragment and one result item per question, or per sub-question when a
 * question has a group list, kept in two lists of the same order. The result list fills an index
 * whose taps, like the previous/next buttons, only move the pager. Event-bus messages set the
 * finished state on every result and fragment and unlock the back key, close the screen, or
 * download an image and open it in a photo viewer through a Handler.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.vellenor.teacher.ui.fragment.ListeningAfterExamItemAnswerFragment;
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

public class ListeningAfterExamItemAnswerActivity extends BaseActivity {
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
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    /**
     * Paper data from the "data" intent extra; getAnswer closes the screen when it is null or
     * empty.
     */
    private List<ListeningPaperResultResponse.DataBean> mData;
    private ListeningAfterExamIndexAdapter mAdapter;
    /**
     * Starts from the "isFinish" extra and becomes true on any StopMsg; onKeyDown lets the back
     * key through only while it is true.
     */
    private boolean isFinish;

    private String taskId;
    private String paperId;
    private String courseId;

    /**
     * One fragment per pager page; the pager adapter hands out these same instances instead of
     * creating new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Same length and order as mFragments, so index row i and pager page i show the same question.
     */
    private List<ListeningResult> mResults = new ArrayList<>();

    /**
     * Set by the refresh button; while true, getAnswer keeps both lists as they are.
     */
    private  boolean isRefreshed = false;
    private  boolean isMsw = false;
    /**
     * 提交状态
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitPaper(StopMsg msg) {
        // Any status message marks the exam finished here, which unlocks the back key.
        isFinish=true;
        // A type of "I01" sets commit state and finish state to true on every result and fragment;
        // any other type sets them to false.
        if (msg.getType().equals("I01")) {
            isMsw = true;
            for (ListeningResult result : mAdapter.getData()) {
                result.isCommit = true;
            }
            // The cast holds because getAnswer fills mFragments only with
            // ListeningAfterExamItemAnswerFragment instances.
            for (Fragment fragment:mFragments
                 ) {
                ((ListeningAfterExamItemAnswerFragment)fragment).setIsFinish(true);
            }

        } else {
            isMsw = false;
            for (ListeningResult result : mAdapter.getData()) {
                result.isCommit = false;
            }
            for (Fragment fragment:mFragments
                    ) {
                ((ListeningAfterExamItemAnswerFragment)fragment).setIsFinish(false);
            }
        }
        mTvBack.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 看图片
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void existAfterExamItem(final StudentAnswerEvent event) {
        // Only events with answer type 4006 start a download; other types do nothing.
        if(event.getAnswerType()== 4006) {
            OkGo.<File>get(CommonDatas.getLocalHost()+event.getPath()).tag(this)
                    .execute(new FileCallback() {

                        @Override
                        public void onSuccess(Response<File> response) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", event.getFromName());
                            message.what = 1001;
                            // The local path of the downloaded file travels in obj and the sender
                            // name in the Bundle, under the code 1001 the handler checks for.
                            message.obj = response.body().getPath();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * 查看图片
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only code 1001 opens the photo viewer; returning false then lets the Handler's
            // default handling run too.
            if(msg.what==1001){
                String fromName = msg.getData().getString("name");
                Intent intent = new Intent(ListeningAfterExamItemAnswerActivity.this,SamplePhotoViewActivity.class);
                intent.putExtra("path",msg.obj.toString());
                intent.putExtra("fromName",fromName);
                startActivity(intent);
            }
            return false;
        }
    });
    /**
     * 关闭当前界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishView(StudentStopAnswerEvent event) {
        finish();
    }

    @Override
    public void initData() {
        ParallaxHelper.getInstance();
        ParallaxHelper.disableParallaxBack(this);
        //注册事件
        registerEventBus(this);
        // An unchecked cast; the extra must hold a Serializable list of DataBean.
        mData = (List<ListeningPaperResultResponse.DataBean>) getIntent().getSerializableExtra("data");
        isFinish = getIntent().getBooleanExtra("isFinish",false);
        isMsw =  getIntent().getBooleanExtra("isMsw",false);
        if (isFinish) {
            mTvBack.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before getAnswer calls setNewData on it.
        initIndex();
        getAnswer();

    }


    private void initIndex() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListeningAfterExamIndexAdapter(null);
        mRv.setAdapter(mAdapter);
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index position equals the pager page, because both lists are built in the
                // same order.
                mVp.setCurrentItem(position);
            }
        });
    }

    /**
     * 根据类型获取界面
     */
    private void getAnswer() {
        // Once refresh sets isRefreshed, the lists are kept as built, so refresh only rebinds the list
        // and sets a new pager adapter.
        if(!isRefreshed) {
            if (EmptyUtils.isEmpty(mData)) {
                showToast("数据为空");
                finish();
                return;
            }

            // Clearing first lets getAnswer rebuild from mData more than once, as the check button
            // does, without duplicating pages.
            mFragments.clear();
            mResults.clear();
            // A running page number across all questions, passed to each fragment as its position.
            // For example, question A ungrouped and B with 2 group items give pages 0 (A), 1 (B,
            // k=0) and 2 (B, k=1).
            int index = 0;
            for (int i = 0; i < mData.size(); i++) {
                for (int j=0;j<mData.get(i).getExamQuestionInfo().size();j++){
                    if (EmptyUtils.isEmpty(mData.get(i).getExamQuestionInfo().get(j)
                            .getGroupExamList())) {
                        // Questions without a group list use the overload without k, and their
                        // result gets sub-position -1.
                        mFragments.add(ListeningAfterExamItemAnswerFragment.newInstance(mData.get(i).getExamQuestionInfo().get(j), index, isMsw));
                        index++;
                        mResults.add(new ListeningResult(mData.get(i).getExamQuestionInfo().get(j), -1, isMsw));
                    } else {
                        for (int k = 0; k < mData.get(i).getExamQuestionInfo().get(j).getGroupExamList()
                                .size(); k++) {
                            mFragments.add(ListeningAfterExamItemAnswerFragment.newInstance(mData.get(i).getExamQuestionInfo().get(j), index, k, isMsw));
                            index++;
                            mResults.add(new ListeningResult(mData.get(i).getExamQuestionInfo().get(j), k, isMsw));
                        }
                    }
                }
            }
        }
        // Each call sets a fresh pager adapter, so the pager reloads its pages from mFragments.
        mAdapter.setNewData(mResults);
        initVp();
    }

    private void initVp() {
        mVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment for this page rather than creating a new one.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFinish)
                return true;
            else
                return super.onKeyDown(keyCode, event);
        }else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_check)
    public void onViewClicked1() {
        // Calls getAnswer without changing isRefreshed, so before any refresh it clears and
        // rebuilds both lists from mData; after a refresh it only rebinds them.
        getAnswer();
    }

    @OnClick({R.id.btn_pre, R.id.btn_next, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // Page 0 only shows a toast; every other page moves back by one.
                if (mVp.getCurrentItem() == 0)
                    showToast("已经是第一题了");
                else {
                    mVp.setCurrentItem(mVp.getCurrentItem() - 1);
                }
                break;
            case R.id.btn_next:
                // With 3 fragments, page 2 is the last one, so only a toast is shown; otherwise
                // the pager moves forward one page.
                if (mVp.getCurrentItem() == mFragments.size() - 1)
                    showToast("已经是最后一题了");
                else
                    mVp.setCurrentItem(mVp.getCurrentItem() + 1);
                break;
            case R.id.tv_refresh:
                // This flag must be set before getAnswer runs, so the existing lists are reused.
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
    protected BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_after_exam_item_answer;
    }
}
