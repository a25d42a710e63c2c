/*
 * Shows class performance scores in two panels, one for people and one for groups, both inside
 * fragment_new_person_performance_layout. onViewCreated creates and attaches the two view models,
 * requests data once, and wires the refresh callback of each panel to that same request. The
 * presenter's callback then sends person lists to one panel and group lists to the other. Tapping
 * a person row opens a PerformanceSectionFragment two fragment levels up.
 */
package com.vellenor.teacher.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.presenter.ClassPerformancePresenter;
import com.vellenor.teacher.ui.widget.NewGroupPerformanceViewModel;
import com.vellenor.teacher.ui.widget.NewPersonPerformanceViewModel;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewClassPerformanceFragment extends BaseFragment<ClassPerformancePresenter> {

    /**
     * Both view models are created in onViewCreated, so code that reaches them earlier finds null.
     */
    private NewPersonPerformanceViewModel personViewModel;
    private NewGroupPerformanceViewModel groupViewModel;

    private Map<String, IntegralData> localData = new HashMap<>();
    private Map<String, GroupIntegralData> groupLocalData = new HashMap<>();
    private List<GetClassCounterSumResponse.DataBean.UserCounterListBean> data;
    private boolean isTeacher;//是否是老师

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_person_performance_layout;
    }

    @Override
    protected ClassPerformancePresenter createPresenter() {
        return new ClassPerformancePresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        personViewModel = new NewPersonPerformanceViewModel();
        groupViewModel = new NewGroupPerformanceViewModel();
        personViewModel.initializeView(view, this);
        groupViewModel.initializeView(view, this);
        // Runs after both initializeView calls, so the result callback always has attached views
        // to fill; the listeners set below only cover later refreshes and taps.
        getPerformanceInfo();
        personViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                getPerformanceInfo();
            }

            @Override
            public void onItemClick(View view, int position) {
                // Proceeds only when Utils.isClickAllowed() returns true; otherwise the tap opens
                // nothing.
                if (!Utils.isClickAllowed()) {
                    return;
                }

                // The section fragment gets the whole person list plus the tapped index, so
                // position must index into getPersonDataList().
                PerformanceSectionFragment fragment = new PerformanceSectionFragment(personViewModel.getPersonDataList(), position);
                try {
                    // Adds to the grandparent fragment's child manager in its fl_content
                    // container. A missing parent or grandparent throws NullPointerException,
                    // which the catch below only logs, so the tap then shows nothing.
                    FragmentUtils.addFragment(getParentFragment()
                            .getParentFragment()
                            .getChildFragmentManager(), fragment, R.id.fl_content, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Group rows refresh the same way as person rows, but taps on them are ignored.
        groupViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                getPerformanceInfo();
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    /**
     * 获取班级积分数量
     */
    private void getPerformanceInfo() {
        // Returns without sending a request when the fragment has no activity, for example before
        // it is attached or after it is detached.
        Activity attachedActivity = getActivity();
        if (attachedActivity == null) {
            return;
        }
        // One request serves both panels: the person and group lists arrive through separate
        // callbacks of the same listener.
        mPresenter.getPerformanceInfo(new OnPerformanceListener() {
            @Override
            public void onPersonData(List<IntegralData> dataList) {
                personViewModel.setPersonData(dataList);
            }

            @Override
            public void onGroupData(List<GroupIntegralData> dataList) {
                groupViewModel.setGroupData(dataList);
            }

            @Override
            public void onError(String error, boolean isPerson) {
                // Any error resets both panels, whichever side failed, and no message is shown to
                // the user here.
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
