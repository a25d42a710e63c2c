/*
 * Shows a list of tasks as a tabbed pager, or an empty or retry panel when there is nothing to
 * show, and opens statistics screens when asked over the event bus. initData registers for
 * EventBus events and asks the presenter for the task list. The presenter answers through
 * onGetTaskListSuccess, which builds the pager and tabs, or through onEmptyMessage, which shows
 * the retry panel and removes the cached page fragments. Bus events reload the list, set per-tab
 * message badges, or hide this fragment and add a statistics fragment into fl_content. onDestroy
 * unregisters what initData registered.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;
import com.vellenor.teacher.presenter.ILayerPagerPresenter;
import com.vellenor.teacher.presenter.contract.ILayerPagerContract;
import com.vellenor.teacher.ui.adapter.MyPagerAdapter;
import com.vellenor.teacher.ui.widget.tablayout.SlidingTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LayerPagerFragment extends BaseFragment<ILayerPagerPresenter> implements ILayerPagerContract.View {

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_handle_btn)
    TextView tvHandleBtn;
    @BindView(R.id.iv_no_has_course)
    ImageView ivNoHasCourse;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;
    private MyPagerAdapter mAdapter;
    /**
     * Empty-state code last shown; it stays 0 until onEmptyMessage runs, so the handle button does
     * nothing before then.
     */
    private int currMsgType;
    private ArrayList<Fragment> fragments;
    /**
     * Task uuids in tab order, because the badge handler uses an index in this list as the tab
     * position.
     */
    private List<String> uuidList;

    /**
     * Empty-state codes for onEmptyMessage: NO_DATA shows the no-data image, and any other code,
     * NET_ERROR included, shows the no-course image.
     */
    public static final int NO_DATA = 1001;
    public static final int NO_HAS_COURSE = 1002;
    public static final int NET_ERROR = 1003;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_pager;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ILayerPagerPresenter createPresenter() {
        return new ILayerPagerPresenter(this);
    }

    @Override
    public void initData() {
        registerEventBus(this);

        mPresenter.getTaskList(false);
    }

    /**
     * The retry panel always reloads the list; the handle button posts a bus event chosen by the
     * last empty-state code and posts nothing for NET_ERROR or any other code.
     */
    @OnClick({R.id.ll_retry, R.id.tv_handle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_retry:
                mPresenter.getTaskList(false);
                break;
            case R.id.tv_handle_btn:
                if (currMsgType == NO_DATA) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.MAIN_SWITCH_WHITE_BOARD));
                } else if (currMsgType == NO_HAS_COURSE) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_ATTEND_CLASS));
                }
                break;
        }
    }

    @Override
    public void onEmptyMessage(String message, int currMsgType) {
        ll_retry.setVisibility(View.VISIBLE);
        tv_empty.setText(message);
        ivNoData.setVisibility(currMsgType == NO_DATA ? View.VISIBLE : View.GONE);
        ivNoHasCourse.setVisibility(currMsgType == NO_DATA ? View.GONE : View.VISIBLE);
        this.currMsgType = currMsgType;
        ll_main.setVisibility(View.GONE);
        //清除Fragment缓存
        clearFragmentCache();
    }

    /**
     * Removes from the child fragment manager each fragment tagged with the name
     * MyPagerAdapter.makeFragmentName gives for this pager's id and positions 0 to size-1 of the
     * last loaded list, so pages from an earlier list do not stay attached. It does nothing if no
     * list has been loaded yet.
     */
    private void clearFragmentCache() {
        try {
            if (fragments == null) return;

            int size = fragments.size();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < size; i++) {
                String name = MyPagerAdapter.makeFragmentName(viewpager.getId(), i);
                Fragment hiddenFragment =  fragmentManager.findFragmentByTag(name);
                if (null != hiddenFragment) {
                    transaction.remove(hiddenFragment);
                }
            }
            // commitNowAllowingStateLoss applies the removals at once and does not fail if the
            // fragment's state was already saved; any exception in this method is only printed.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetTaskListSuccess(List<GetTaskListResponse.TaskListBean> taskListBeans, String[] mTitles, ArrayList<Fragment> fragments, List<String> uuidList) {
        this.fragments =     fragments;
        this.uuidList = uuidList;
        ll_main.setVisibility(View.VISIBLE);
        ll_retry.setVisibility(View.GONE);
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(mAdapter);
        // fragments.size() is one past the last index, which ViewPager clamps to the last page;
        // with 4 fragments, position 3 is selected.
        viewpager.setCurrentItem(fragments.size());
        tab.setViewPager(viewpager, mTitles);
        tab.setCurrentTab(fragments.size());

        tab.notifyDataSetChanged();

        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // Two event kinds reload with false and RECOVER_CLASSROOM reloads with true. These are
        // separate if statements, so one event is tested against every case below.
        if (msg.what == Constants.LAYER_PASH_PAGAER || msg.what == 7007) {
            mPresenter.getTaskList(false);
        }

        if (msg.what == Constants.RECOVER_CLASSROOM) {
            mPresenter.getTaskList(true);
        }
        if (msg.what == Constants.LAYER_PAGER_NOTICE_NUM) {
            LogUtils.fileI("接收消息角标：" + msg.position + "  ,uuid" + msg.str);
            if (EmptyUtils.isNotEmpty(uuidList)) {
                // 找到 uuid 对应的标签，更新其消息角标
                for (int i = 0; i < uuidList.size(); i++) {
                    if (msg.str.equals(uuidList.get(i))) {
                        if (msg.position == 0) {
                            tab.hideMsg(i);
                            LogUtils.fileI("接收消息角标位置：" + i);
                        } else {
                            tab.showMsg(i, msg.position);
                            LogUtils.fileI("接收消息角标位置：" + i);
                        }
                        break;
                    }
                }
            }
        }


        if (msg.what == Constants.EVENT_SWITCH_TO_LAYER_PAGER_DETAIL) {
            SwitchEvent switchEvent = (SwitchEvent) msg.object;
//          主客观题统计
            if (StringUtil.isEmpty(switchEvent.index)) {
                SubjectivityExamStaticFragment examStaticFragment = SubjectivityExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList);
                FragmentUtils.hideAddFragment(getFragmentManager(), this, examStaticFragment, R.id.fl_content, false, true);
            } else {
                ObjectiveExamStaticFragment examStaticFragment = ObjectiveExamStaticFragment.newInstance(switchEvent.taskId, switchEvent.examId, switchEvent.groupId, switchEvent.totalScore, switchEvent.index);
                FragmentUtils.hideAddFragment(getFragmentManager(), this, examStaticFragment, R.id.fl_content, false, true);
            }
//      主观题批改
        } else if (msg.what == 8015) {
            SwitchEvent switchEvent = (SwitchEvent) msg.object;
            // totalScore and index are both parsed here, so each must be numeric; examId is passed
            // in its string form.
            SubjectivityCorrectStaticFragment correctStaticFragment = SubjectivityCorrectStaticFragment.newInstance(switchEvent.taskId, "" + switchEvent.examId, switchEvent.groupId, Float.parseFloat(switchEvent.totalScore), switchEvent.studentStatsList, switchEvent.tchCourseId, Integer.parseInt(switchEvent.index), switchEvent.name);
            FragmentUtils.hideAddFragment(getFragmentManager(), this, correctStaticFragment, R.id.fl_content, false, true);
        }
    }

}
