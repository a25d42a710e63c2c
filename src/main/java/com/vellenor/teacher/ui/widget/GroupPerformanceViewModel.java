/*
 * Drives a fragment's group score screen. initializeView binds three views from the content view,
 * sets up a three-column grid with an adapter that starts empty, and wires the click and refresh
 * listeners. Callers then push a list through setGroupData, which stops the refresh spinner and
 * switches between the grid and the empty layout. Refresh requests, from a swipe or a tap on the
 * empty layout, and item taps go to a listener set with setOnPerformanceListener, which may be
 * absent. initializeView must run before the methods that touch views or the adapter, and unbind
 * releases the bindings.
 */
package com.vellenor.teacher.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.ui.adapter.GroupPerformanceAdapter;
import com.vellenor.teacher.ui.widget.dialog.GroupPerformanceDialog;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class GroupPerformanceViewModel {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.refresh_group)
    SwipeRefreshLayout refreshGroup;
    @BindView(R.id.ll_group_empty)
    RelativeLayout llEmpty;

    private Fragment fragment;

    private Unbinder bind;

    /**
     * Created in initializeView and null until then, so setGroupData or getGroupDataByPosition
     * called earlier would throw a NullPointerException.
     */
    GroupPerformanceAdapter groupAdapter;
    /**
     * Optional callback that is checked for null at every forwarding site: while it is unset,
     * refreshes are dropped and item taps only show the dialog.
     */
    private OnViewPerformanceListener onViewPerformanceListener;

    public void initializeView(View contentView, Fragment fragment) {

        this.fragment = fragment;
        // Binding fills rvGroup, refreshGroup and llEmpty, and the returned Unbinder is kept so
        // unbind can clear them later.
        bind = ButterKnife.bind(this, contentView);

        rvGroup.setLayoutManager(new GridLayoutManager(contentView.getContext(), 3));
        // Spacing in pixels for the grid decoration: 29 dp goes in first and 20 dp in the next two
        // arguments, while the last argument matches the three-column span.
        int lr = Utils.dip2Px(29);
        int vt = Utils.dip2Px(20);
        rvGroup.addItemDecoration(new TopGridDecoration(lr, vt, vt, 3));

        // The adapter starts with null data, and setGroupData supplies the list later.
        groupAdapter = new GroupPerformanceAdapter(null);
        rvGroup.setAdapter(groupAdapter);

        TextView tvReload = llEmpty.findViewById(R.id.tv_reload);
        // Only the reload text is hidden; the whole empty layout still takes clicks and requests a
        // refresh through the listener set below.
        tvReload.setVisibility(View.GONE);

        initializeListener();
    }

    private void initializeListener() {

        rvGroup.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item is read from the adapter's current list at the clicked position
                // and shown in a dialog before the listener is told.
                GroupIntegralData data = groupAdapter.getData().get(position);

                GroupPerformanceDialog dialog = new GroupPerformanceDialog(view.getContext());
                dialog.setGroupData(data);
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

    private boolean isBind() {
        return bind == null;
    }

    public void showView() {
        refreshGroup.setVisibility(View.VISIBLE);
    }

    public void hideView() {

        refreshGroup.setVisibility(View.GONE);
    }

    public void setGroupData(List<GroupIntegralData> datas) {
        // The spinner is stopped first so that it ends on both the empty path and the filled path.
        refreshGroup.setRefreshing(false);

        // A null list and an empty list both switch to the empty layout and return early, so the
        // adapter keeps its previous data, hidden.
        if (EmptyUtils.isEmpty(datas)) {
            showEmpty(true);
            return;
        }

        showEmpty(false);
        groupAdapter.setNewData(datas);
    }

    private void showEmpty(boolean isShow) {
        // The two views are always toggled opposite each other, so exactly one of the grid and the
        // empty layout is visible.
        llEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvGroup.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public GroupIntegralData getGroupDataByPosition(int position) {

        // Out-of-range positions return null instead of throwing: with 3 items, positions -1 and 3
        // both give null, while 0 to 2 return items.
        if (position < 0 || position >= groupAdapter.getData().size()) return null;

        return groupAdapter.getData().get(position);

    }

    public void handleError() {
        // The guard lets an error arrive after unbind has nulled the views, and in that case the
        // call does nothing.
        if (refreshGroup == null) return;

        refreshGroup.setRefreshing(false);
    }

    public void unbind() {
        // bind is null only if initializeView never ran. Calling unbind twice reaches the
        // binding's unbind again, and that throws IllegalStateException once it has been cleared.
        if (bind != null) {
            bind.unbind();
        }
    }

    public void setOnPerformanceListener(OnViewPerformanceListener onPerformanceListener) {
        this.onViewPerformanceListener = onPerformanceListener;
    }
}
