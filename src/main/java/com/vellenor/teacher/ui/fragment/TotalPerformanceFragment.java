/*
 * Shows total performance scores on two tabs, one for individuals and one for groups, each drawn
 * by its own view model over the same root view. onCreateView inflates and binds the layout
 * itself, then calls initializeView. That method builds the tabs and view models, makes a tab
 * switch show one model and hide the other, and lets each model's refresh request trigger a reload
 * only while its tab is selected. handleAllData asks the presenter for person or group totals and
 * hands the results or errors back to the matching view model. Tapping a person posts an event on
 * the default EventBus.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.presenter.TotalPerformancePresenter;
import com.vellenor.teacher.ui.widget.GroupPerformanceViewModel;
import com.vellenor.teacher.ui.widget.PersonPerformanceViewModel;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TotalPerformanceFragment extends BaseFragment<TotalPerformancePresenter> {

    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder bind;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private PersonPerformanceViewModel personViewModel;
    private GroupPerformanceViewModel groupViewModel;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates and binds here rather than leaving it to the base class, so tabLayout is bound
        // before initializeView uses it.
        View rootView = inflater.inflate(R.layout.fragment_person_performance_layout, container, false);
        bind = ButterKnife.bind(this, rootView);
        initializeView(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Overridden without calling super, so the base class's onViewCreated is skipped; all setup
     * happens in onCreateView.
     */
    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected TotalPerformancePresenter createPresenter() {
        return new TotalPerformancePresenter(this);
    }

    private void initializeView(final View rootView) {
        // Tab position 0 is the person list and position 1 the group list; handleTabSelect and
        // both refresh listeners depend on this order.
        tabLayout.addTab(tabLayout.newTab().setText("个人得分"));
        tabLayout.addTab(tabLayout.newTab().setText("小组得分"));
        personViewModel = new PersonPerformanceViewModel();
        groupViewModel = new GroupPerformanceViewModel();
        // Registered after the tabs are added, so any selection made while they are being added
        // does not reach handleTabSelect.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // Both models are given the same root view, so the views they use must all live in this
        // one layout.
        personViewModel.initializeView(rootView, this);
        groupViewModel.initializeView(rootView, this);

        personViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                // A refresh from the person list while the group tab is selected is ignored, so
                // only the visible tab reloads.
                if (tabLayout.getSelectedTabPosition() == 0) handleAllData(false);
            }

            @Override
            public void onItemClick(View view, int index) {
                // index is the clicked position. Event code 8004 carries that person's id to its
                // subscribers.
                IntegralData personData = personViewModel.getPersonDataByPosition(index);
                EventBus.getDefault()
                        .post(new EventBusMsg(Constants.EVENT_SWITCH_STUDENT_PERFORMANCE,
                                personData.getId()));
            }
        });
        // Group rows react only to refresh; a tap on a group row does nothing.
        groupViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                if (tabLayout.getSelectedTabPosition() == 1) handleAllData(true);
            }

            @Override
            public void onItemClick(View view, int index) {

            }
        });
        // The first load requests group totals, whichever tab is selected.
        handleAllData(true);
    }

    private void handleAllData(boolean isGroup) {
        // The presenter decides which callback fires; onError uses isPerson to pick the model
        // whose error state is shown before the message appears as a long toast.
        mPresenter.getTotalPerformance(isGroup, new OnPerformanceListener() {
            @Override
            public void onPersonData(List<IntegralData> data) {
                personViewModel.setPersonData(data);
            }

            @Override
            public void onGroupData(List<GroupIntegralData> data) {
                groupViewModel.setGroupData(data);
            }

            @Override
            public void onError(String msg, boolean isPerson) {
                if (isPerson) {
                    personViewModel.handleError();
                } else {
                    groupViewModel.handleError();
                }
                ToastUtils.showLongToast(msg);
            }
        });
    }

    private void handleTabSelect(final TabLayout.Tab tab) {
        // Positions other than 0 and 1 leave both views as they are.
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
    protected int provideContentViewId() {
        // Same layout that onCreateView inflates directly.
        return R.layout.fragment_person_performance_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super to release the views bound in onCreateView; an unbinder of the kind
        // above throws if it was already unbound.
        bind.unbind();
    }

}
