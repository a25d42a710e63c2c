/*
 * Wraps the views of a person performance list (a swipe-refresh container, a RecyclerView, an
 * empty placeholder and a reload label) and forwards item taps, swipe refreshes and placeholder
 * taps to one OnViewPerformanceListener. initializeView must run first, because it binds the
 * fields, creates the adapter and installs the listeners. After that, setPersonData stops the
 * spinner and shows either the list or the placeholder, while handleError only stops the spinner.
 * After onDestroy both return early, because unbinding nulls the view fields.
 */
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.ui.adapter.NewPersonPerformanceAdapter;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

public class NewPersonPerformanceViewModel {
    @BindView(R.id.refresh_person)
    SwipeRefreshLayout refreshPerson;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.ll_person_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    /**
     * Created in initializeView, and the getters below read its current data, so calling them
     * before then throws NullPointerException.
     */
    NewPersonPerformanceAdapter personAdapter;

    private Unbinder bind;
    /**
     * This may stay null; every callback checks it, so events that arrive before
     * setOnPerformanceListener are dropped.
     */
    private OnViewPerformanceListener onPerformanceListener;

    public void initializeView(View view, Fragment fragment) {
        // This must come first, as it fills the @BindView fields used below; the returned Unbinder
        // is kept for onDestroy.
        bind = ButterKnife.bind(this, view);

        rvPerson.setLayoutManager(new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false));
        personAdapter = new NewPersonPerformanceAdapter(null);

        rvPerson.setAdapter(personAdapter);
        // The reload label stays hidden; a tap anywhere on the placeholder triggers the refresh
        // instead.
        tvReload.setVisibility(View.GONE);
        initializeListener();
    }

    private void initializeListener() {
        rvPerson.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onPerformanceListener != null) {
                    onPerformanceListener.onItemClick(view, position);
                }
            }
        });

        refreshPerson.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPerformanceListener != null) {
                    onPerformanceListener.onRefresh();
                }
            }
        });

        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPerformanceListener != null) {
                    onPerformanceListener.onRefresh();
                }
            }
        });
    }

    public void setPersonData(List<IntegralData> datas) {
        // Guards calls made before initializeView or after onDestroy, when the bound fields are
        // null.
        if (refreshPerson == null) {
            return;
        }
        // The spinner is stopped before either branch, so the swipe indicator ends whether or not
        // data arrived.
        refreshPerson.setRefreshing(false);
        if (EmptyUtils.isEmpty(datas)) {
            showEmpty(true);
        } else {
            showEmpty(false);
            // The ascent flag is reset to false before every new list is handed over.
            personAdapter.setAscent(false);
            personAdapter.setNewData(datas);
        }
    }

    private void showEmpty(boolean isEmpty) {
        llEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        rvPerson.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public List<IntegralData> getPersonDataList() {
        return personAdapter.getData();
    }

    public IntegralData getPersonDataByPosition(int position) {
        // Example: with three items, positions 0 to 2 return an entry while 3 or -1 return null,
        // so callers must check for null.
        if (position >= 0 && position < personAdapter.getData().size()) {
            return personAdapter.getData().get(position);
        } else {
            return null;
        }
    }

    public void handleError() {
        if (refreshPerson == null) {
            return;
        }
        // The list or placeholder currently shown is left unchanged.
        refreshPerson.setRefreshing(false);
    }

    public void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
    }

    public void setOnPerformanceListener(OnViewPerformanceListener onPerformanceListener) {
        this.onPerformanceListener = onPerformanceListener;
    }
}
