/*
 * Shows overall performance totals in the same person and group panels as the class view, but
 * builds them in its own onCreateView instead of onViewCreated. The first load and the group
 * panel's refresh request data with isVisibility true, and the person panel's refresh requests it
 * with false. The presenter callback sends person and group lists to their panels. Tapping a
 * person row posts an EventBus message with that student's id instead of opening a screen here.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.presenter.TotalPerformancePresenter;
import com.vellenor.teacher.ui.widget.NewGroupPerformanceViewModel;
import com.vellenor.teacher.ui.widget.NewPersonPerformanceViewModel;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTotalPerformanceFragment extends BaseFragment<TotalPerformancePresenter> {

    private NewPersonPerformanceViewModel personViewModel;
    private NewGroupPerformanceViewModel groupViewModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_person_performance_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout id that provideContentViewId returns, with attachToRoot false
        // so that the container adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_new_person_performance_layout, container, false);
        // The view models are created before the view is returned, so they already exist when
        // onViewCreated or loadData runs.
        initializeView(rootView);
        return rootView;
    }

    @Override
    protected TotalPerformancePresenter createPresenter() {
        return new TotalPerformancePresenter(this);
    }

    private void initializeView(View root) {
        personViewModel = new NewPersonPerformanceViewModel();
        groupViewModel = new NewGroupPerformanceViewModel();
        personViewModel.initializeView(root, this);
        groupViewModel.initializeView(root, this);
        personViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                // The flag passed to getTotalPerformance depends on the panel: false for a person
                // refresh, true for a group refresh and for the first load.
                handleAllData(false);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Looks up the row at the tapped position. The posted message holds only its id,
                // and subscribers to EVENT_SWITCH_STUDENT_PERFORMANCE decide what to show.
                IntegralData data = personViewModel.getPersonDataByPosition(position);
                //发送event
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_STUDENT_PERFORMANCE, data.getId()));
            }
        });
        groupViewModel.setOnPerformanceListener(new OnViewPerformanceListener() {
            @Override
            public void onRefresh() {
                handleAllData(true);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // The first load, sent only after both listeners are attached.
        handleAllData(true);
    }

    private void handleAllData(boolean isVisibility) {
        mPresenter.getTotalPerformance(isVisibility, new OnPerformanceListener() {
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
                // Only the panel whose request failed is reset, and then the error text is shown
                // as a long toast.
                if (isPerson) {
                    personViewModel.handleError();
                } else {
                    groupViewModel.handleError();
                }
                ToastUtils.showLongToast(error);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * All view setup happens in onCreateView, so nothing runs here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
