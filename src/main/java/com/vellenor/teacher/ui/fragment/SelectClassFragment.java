/*
 * Shows one page of subject classes in a two-column grid and reports taps to the host activity.
 * getInstance puts the class list and a page index into the arguments, and initView reads them
 * back into the adapter. A tap calls the activity's clickItem with that index and the tapped
 * position. select lets the activity mark an item from outside.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.ui.adapter.NewSelectClassAdapter;
import com.vellenor.teacher.ui.widget.TopGridDecoration;

import java.util.ArrayList;

public class SelectClassFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private NewSelectClassAdapter selectClassAdapter;
    private int index;

    /**
     * The list goes in as Serializable, so its elements must serialize too for the bundle to be
     * saved.
     */
    public static SelectClassFragment getInstance(ArrayList<GetSchoolClassResponse.DataBean.SubjectClassBean> l, int index) {
        SelectClassFragment selectClassFragment = new SelectClassFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", l);
        b.putInt("index", index);
        selectClassFragment.setArguments(b);
        return selectClassFragment;
    }

    @Override
    public void initView(View view) {
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.addItemDecoration(new TopGridDecoration(10, 10, 40, 2));
        selectClassAdapter = new NewSelectClassAdapter();
        rvList.setAdapter(selectClassAdapter);
        selectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((SelectClassAcitivity) getActivity()).clickItem(index, position);
            }
        });

        // Without arguments the grid stays empty and index stays 0.
        if (getArguments() == null) return;
        index = getArguments().getInt("index");
        ArrayList<GetSchoolClassResponse.DataBean.SubjectClassBean> l = (ArrayList<GetSchoolClassResponse.DataBean.SubjectClassBean>) getArguments().getSerializable("data");
        selectClassAdapter.setNewData(l);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_select_class_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    public void select(int select) {
        // Before initView the adapter is null and the call does nothing.
        if (selectClassAdapter != null) {
            selectClassAdapter.select(select);
            selectClassAdapter.notifyDataSetChanged();
        }
    }
}
