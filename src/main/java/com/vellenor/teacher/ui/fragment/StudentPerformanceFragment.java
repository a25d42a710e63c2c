/*
 * Hosts a two-tab score screen: a segmented tab bar switches between two child fragments that
 * share one container, and an event bus message replaces this screen with a cumulation fragment in
 * the parent's container. initView builds the tab bar before the child fragments exist, so the tab
 * listener guards against an empty list. The event bus subscription spans onCreate to onDestroy,
 * matching the retained instance rather than the view lifetime. The back button removes the
 * fragment tagged "performance" from the manager that holds this fragment.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentPerformanceFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.fl_content)
    RelativeLayout fl_content;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Child fragments in tab order, so a tab position indexes straight into this list: 0 is the
     * session score page, 1 the cumulative score page.
     */
    private ArrayList<Fragment> fragmentList;
    private Fragment classPerformanceFragment;
    private Fragment totalPerformanceFragment;
    private List<IntegralData> LocalData = new ArrayList<>();

    private String[] title = new String [] {"本节得分", "累计得分"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, which is why event bus registration
        // sits here and in onDestroy rather than in the view callbacks.
        setRetainInstance(true);
        registerEventBus(this);
    }

    @Override
    public void initView(View view) {
        initializeView();
        initializeFragment();
    }

    /**
     * Both children go into the same container through the child fragment manager; the two add
     * calls differ in their first boolean flag, true for the session page and false for the
     * cumulative page.
     */
    private void initializeFragment() {
        fragmentList = new ArrayList<>();
        classPerformanceFragment = new NewClassPerformanceFragment();//本节得分fragment
        FragmentUtils.addFragment(getChildFragmentManager(),classPerformanceFragment, R.id.fl_performance_content,true,false);
        fragmentList.add(classPerformanceFragment);
        totalPerformanceFragment = new NewTotalPerformanceFragment();//累计得分fragment
        FragmentUtils.addFragment(getChildFragmentManager(),totalPerformanceFragment, R.id.fl_performance_content,false,false);
        fragmentList.add(totalPerformanceFragment);
    }


    /**
     * 初始化标签栏
     */
    private void initializeView() {
        tabLayout.setTabData(title);
        tabLayout.setCurrentTab(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Ignores selections made before initializeFragment fills the list and any
                // position past its end; for example, position 1 logs the cumulative analytics
                // event and passes fragmentList.get(1) to hideAllShowFragment.
                if (!EmptyUtils.isEmpty(fragmentList) && position < fragmentList.size()) {
                    if (position == 0) {
                        MobclickAgent.onEvent(getContext(), "per_formance_this");
                    } else if (position == 1) {
                        MobclickAgent.onEvent(getContext(), "per_formance_total");
                    }
                    FragmentUtils.hideAllShowFragment(fragmentList.get(position));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_stuend_performance;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        FragmentManager fm = getFragmentManager();
        // Whatever added this screen must have used the tag "performance", because that tag is the
        // only way this lookup finds it.
        Fragment studentFragment = fm.findFragmentByTag("performance");
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(studentFragment);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case Constants.EVENT_SWITCH_STUDENT_PERFORMANCE:
                CumulationFragment cumulation = new CumulationFragment(msg.position);
                // Requires getParentFragment() to be non-null, so the screen must be nested in a
                // parent fragment whose layout holds rl_student_fragment; the position carried by
                // the message goes to the new fragment's constructor.
                FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(),this,cumulation,R.id.rl_student_fragment,false,true);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration pairs with the registration in onCreate, so messages stop only when the
        // retained instance is finally destroyed.
        unregisterEventBus(this);
    }
}
