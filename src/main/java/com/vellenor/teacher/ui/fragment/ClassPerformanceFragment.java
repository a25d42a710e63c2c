/*
 * Shows a two-tab score screen, individual and group, where each tab is driven by a view model
 * that manages its own part of the layout. onViewCreated builds the tabs and models, links tab
 * selection to showing one model and hiding the other, and then loads data once. A single
 * presenter request feeds both models: person data and group data go to their own model, and an
 * error goes to both. Each model's refresh callback reloads only while its own tab is selected,
 * and tapping a person opens a PerformanceSectionFragment two fragment levels up.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.presenter.ClassPerformancePresenter;
import com.vellenor.teacher.ui.widget.GroupPerformanceViewModel;
import com.vellenor.teacher.ui.widget.PersonPerformanceViewModel;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassPerformanceFragment extends BaseFragment<ClassPerformancePresenter> {
    private Unbinder bind;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private PersonPerformanceViewModel personViewModel;
    private GroupPerformanceViewModel groupViewModel;
    private List<GetClassCounterSumResponse.DataBean.UserCounterListBean> data;
    private boolean isTeacher;
    private Map<String, IntegralData> localData = new HashMap<>();
    private Map<String, GroupIntegralData> groupLocalData = new HashMap<>();

    @Override
    protected ClassPerformancePresenter createPresenter() {
        return new ClassPerformancePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_person_performance_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Tab order matters: position 0 is the person tab and position 1 is the group tab, which
        // both the switch below and the refresh checks rely on.
        tabLayout.addTab(tabLayout.newTab().setText("个人得分"));
        tabLayout.addTab(tabLayout.newTab().setText("小组得分"));

        personViewModel = new PersonPerformanceViewModel();
        groupViewModel = new GroupPerformanceViewModel();

        // TabLayout selects the first tab as it is added, before this listener exists, so the
        // starting visibility comes from the view models and not from onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换
                switch (tab.getPosition()) {
                    case 0:
                        personViewModel.showView();
                        groupViewModel.hideView();
                        break;
                    case 1:
                        personViewModel.hideView();
                        groupViewModel.showView();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        personViewModel.initializeView(view, this);
        groupViewModel.initializeView(view, this);

        getPerformanceInfo();
        // 设置个人回调事件
        personViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                // A refresh from the hidden model does nothing; a reload from the visible one
                // still updates both models, because the same request answers both lists.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    getPerformanceInfo();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // 点击看单个个人得分
                if (!Utils.isClickAllowed()) {
                    return;
                }
                // The detail screen receives the whole person list plus the tapped position.
                PerformanceSectionFragment performanceSectionFragment = new PerformanceSectionFragment(personViewModel.getPersonDataList(), position);
                try {
                    // Targets the grandparent fragment's child manager. A missing parent or
                    // grandparent raises a NullPointerException, which is caught along with any
                    // transaction failure and only printed.
                    FragmentUtils.addFragment(getParentFragment().getParentFragment().getChildFragmentManager(), performanceSectionFragment,
                            R.id.fl_content, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        groupViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                if (tabLayout.getSelectedTabPosition() == 1) {
                    getPerformanceInfo();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    public void setIsTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    private void getPerformanceInfo() {
        // A reload after the fragment has left its activity is skipped, so the callbacks below
        // never run against a detached fragment.
        if (getActivity() == null) {
            return;
        }

        mPresenter.getPerformanceInfo(new OnPerformanceListener() {
            @Override
            public void onPersonData(List<IntegralData> datas) {
                personViewModel.setPersonData(datas);
            }

            @Override
            public void onGroupData(List<GroupIntegralData> integralData) {
                groupViewModel.setGroupData(integralData);
            }

            @Override
            public void onError(String errorMsg, boolean isDataFromCache) {
                // Both models handle the error whatever isDataFromCache says.
                personViewModel.handleError();
                groupViewModel.handleError();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
