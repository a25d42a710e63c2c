/*
 * Shows the task board by asking ILayerBoardPresenter for the task list, then showing either a
 * ViewPager of per-task child fragments with a TabRecyclerView strip, or a retry panel with a
 * message. The presenter answers through onGetTaskListSuccess or onEmptyMessage. The first stores
 * the pages and their uuid list; the second hides the pager and removes the cached child pages.
 * EventBus messages trigger reloads, and the handle button posts a navigation event chosen by the
 * last empty type. The bus is registered in initData and unregistered in onDestroy.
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
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;
import com.vellenor.teacher.presenter.ILayerBoardPresenter;
import com.vellenor.teacher.presenter.contract.ILayerBoardContract;
import com.vellenor.teacher.ui.adapter.MyPagerAdapter;
import com.vellenor.teacher.ui.widget.TabRecyclerView;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图层 看板
 */
public class LayerBoardFragment extends BaseFragment<ILayerBoardPresenter> implements ILayerBoardContract.View {



    /**
     * These codes arrive as the type argument of onEmptyMessage and decide which icon shows and
     * what the handle button does.
     */
    public static final int NO_DATA = 1001;//数据为空
    public static final int NO_HAS_COURSE = 1002;//未添加课程
    public static final int NET_ERROR = 1003;//网络错误
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> fragments;
    private List<String> uuidList;
    /**
     * Last type passed to onEmptyMessage; until one arrives it is 0, which matches no code, so the
     * handle button posts nothing.
     */
    private int currMsgType;


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rv_tab)
    TabRecyclerView rvTab;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.iv_no_has_course)
    ImageView ivNoHasCourse;
    @BindView(R.id.tv_handle_btn)
    TextView tvHandleBtn;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_board;
    }

    @Override
    protected ILayerBoardPresenter createPresenter() {
        return new ILayerBoardPresenter(this);
    }

    @Override
    public void initData() {
        registerEventBus(this);
        // The false argument is the same one used for retry and ordinary reload events; only
        // RECOVER_CLASSROOM asks with true.
        mPresenter.getTaskList(false);
    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.ll_retry,R.id.tv_handle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_retry:
                mPresenter.getTaskList(false);
                break;
            case R.id.tv_handle_btn:
                // Only NO_DATA and NO_HAS_COURSE map to an event; after NET_ERROR the button does
                // nothing.
                if(currMsgType ==NO_DATA){
                    EventBus.getDefault().post(new EventBusMsg(Constants.MAIN_SWITCH_WHITE_BOARD));
                }else if(currMsgType ==NO_HAS_COURSE){
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_ATTEND_CLASS));
                }
                break;
        }
    }

    @Override
    public void onEmptyMessage(String msg, int type) {
        ll_retry.setVisibility(View.VISIBLE);
        tv_empty.setText(msg);
        // Any type other than NO_DATA shows the no-course icon, so NET_ERROR (1003) shows
        // ivNoHasCourse too.
        ivNoData.setVisibility(type == NO_DATA ? View.VISIBLE : View.GONE);
        ivNoHasCourse.setVisibility(type == NO_DATA ? View.GONE : View.VISIBLE);
        currMsgType = type;
        ll_main.setVisibility(View.GONE);
        // Removing the old pages means a later success builds its pager without the child manager
        // handing back fragments left from the previous list.
        clearFragmentCache();
    }

    @Override
    public void onGetTaskListSuccess(List<GetTaskListResponse.TaskListBean> list, String[] titles, ArrayList<Fragment> fragments,List<String> uuidList) {
        this.fragments = fragments;
        this.uuidList = uuidList;
        ll_main.setVisibility(View.VISIBLE);
        ll_retry.setVisibility(View.GONE);
        // A fresh adapter is built on every success, over the fragment list the presenter
        // supplied.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        LogUtils.info("tab数量：" + fragments.size());
        viewpager.setAdapter(mAdapter);

        // ViewPager clamps an index past the end, so with 3 pages setCurrentItem(3) lands on index
        // 2, the last page, matching the tab chosen below with titles.length - 1.
        viewpager.setCurrentItem(fragments.size());
        rvTab.setTitles(titles);
        rvTab.setCurrent(titles.length - 1);
        rvTab.scrollToPosition(titles.length - 1);
        // Replaces any earlier listener, so a tab tap moves the pager to the same index.
        rvTab.setOnTabSelectListener(new TabRecyclerView.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                LogUtils.fileI("tab下标position"+position);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清除fragment缓存
     */
    private void clearFragmentCache() {
        // Pages are found by the tag MyPagerAdapter.makeFragmentName gives for this ViewPager's ID
        // and each index. All found pages are removed in one transaction, committed immediately
        // even after state has been saved, and any exception is printed and ignored.
        try {
            // There is nothing to clear before the first successful load.
            if (null == fragments) {
                return;
            }
            int size = fragments.size();
            FragmentManager mFragmentManager = getChildFragmentManager();
            FragmentTransaction mCurTransaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < size; i++) {
                Fragment fragment = mFragmentManager.findFragmentByTag(MyPagerAdapter.makeFragmentName(viewpager.getId(), i));
                if (null != fragment) {
                    mCurTransaction.remove(fragment);
                }
            }
            mCurTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // A LAYER_PASH_BOARD message, or one whose what is 7007, reloads the list the same way a
        // retry does.
        if(msg.what == Constants.LAYER_PASH_BOARD||msg.what== 7007){
            mPresenter.getTaskList(false);
        }
        // These checks are separate ifs, not else-if, so each message is tested against every
        // case.
        if(msg.what == Constants.RECOVER_CLASSROOM){
            mPresenter.getTaskList(true);
        }
        // Finds the page whose uuid equals msg.str and logs its index, stopping at the first
        // match; before the first successful load uuidList is null and nothing happens.
        if(msg.what == Constants.LAYER_NOTICE_NUM){
            LogUtils.fileI("接收消息角标："+msg.position+"  ,uuid"+msg.str);
            if(EmptyUtils.isNotEmpty(uuidList)){
                for (int i = 0; i < uuidList.size(); i++) {
                    if(msg.str.equals(uuidList.get(i))){
                        if (msg.position == 0) {
                            LogUtils.fileI("接收消息角标位置："+i);
                        } else {
                            LogUtils.fileI("接收消息角标位置："+i);
                        }

                        return;
                    }
                }
            }
        }
    }
}
