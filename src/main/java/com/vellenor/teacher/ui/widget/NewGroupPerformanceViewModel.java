package com.vellenor.teacher.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.ui.adapter.NewGroupPerformanceAdapter;
import com.vellenor.teacher.ui.widget.dialog.NewGroupPerformanceDialog;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

/**
 * The group leaderboard of the new performance pages: binds its views into the fragment's content
 * view, shows a placeholder when there is no data, opens a group's detail dialog on a tap and
 * passes refresh and taps on to the listener.
 */
public class NewGroupPerformanceViewModel {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.refresh_group)
    SwipeRefreshLayout refreshGroup;
    @BindView(R.id.ll_group_empty)
    RelativeLayout llEmpty;

    private NewGroupPerformanceAdapter groupAdapter;
    private OnViewPerformanceListener onViewPerformanceListener;

    public void initializeView(View contentView, Fragment fragment) {
        ButterKnife.bind(this, contentView);

        rvGroup.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; data arrives through setGroupData.
        groupAdapter = new NewGroupPerformanceAdapter(null);
        rvGroup.setAdapter(groupAdapter);

        TextView tvReload = llEmpty.findViewById(R.id.tv_reload);
        if (tvReload != null) {
            // A tap anywhere on the placeholder refreshes, so its own reload button is hidden.
            tvReload.setVisibility(View.GONE);
        }
        initializeListener();
    }

    private void initializeListener() {
        rvGroup.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupIntegralData data = groupAdapter.getData().get(position);
                // The rank is the row position plus one, as the list shows it.
                NewGroupPerformanceDialog dialog = new NewGroupPerformanceDialog(view.getContext());
                dialog.setGroupData(data, position + 1);
                dialog.show();
                if (onViewPerformanceListener != null) {
                    onViewPerformanceListener.onItemClick(view, position);
                }
            }
        });

        refreshGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onViewPerformanceListener != null) {
                    onViewPerformanceListener.onRefresh();
                }
            }
        });

        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewPerformanceListener != null) {
                    onViewPerformanceListener.onRefresh();
                }
            }
        });
    }

    public void setGroupData(List<GroupIntegralData> datas) {
        refreshGroup.setRefreshing(false);
        if (EmptyUtils.isEmpty(datas)) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        groupAdapter.setNewData(datas);
    }

    private void showEmpty(boolean isShow) {
        llEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvGroup.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void handleError() {
        // Null before binding: an error arriving then is ignored.
        if (refreshGroup == null) {
            return;
        }
        refreshGroup.setRefreshing(false);
    }

    public void setOnPerformanceListener(OnViewPerformanceListener onPerformanceListener) {
        this.onViewPerformanceListener = onPerformanceListener;
    }
}
