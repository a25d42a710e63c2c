/*
 * Fragment panel that lists auditing students in a six-column grid with a count heading. A click
 * on the ll view dismisses it by removing the fragment registered under the tag "listener" from
 * the fragment manager. initView builds the grid adapter and the heading from the list and count
 * held in the fields.
 */
package com.vellenor.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.ui.widget.TopGridDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 陪听学生Fragment
 */
@SuppressLint("ValidFragment")
public class ListeningInfoFragment extends BaseFragment {

    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.tv_listener_num)
    TextView tvListenerNum;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<ListenerListBean> listenerList;
    private int num;

    public ListeningInfoFragment() {
    }

    /**
     * Data arrives through this constructor and is kept in the arguments too, which a fragment the
     * system recreates through the no-arg constructor reads back in initView.
     */
    public ListeningInfoFragment(List<ListenerListBean> listenerList, int num) {
        this.listenerList = listenerList;
        this.num = num;
        Bundle args = new Bundle();
        // The list is copied into an ArrayList before being stored with putSerializable; the field
        // keeps the caller's list.
        args.putSerializable("listenerList", new ArrayList<>(listenerList));
        args.putInt("num", num);
        setArguments(args);
    }

    @OnClick(R.id.ll)
    public void onClick() {
        Fragment fragment;
        FragmentManager fragmentManager = getFragmentManager();
        // The click removes whichever fragment holds the tag "listener", so this panel must have
        // been added under that tag to dismiss itself.
        fragment = fragmentManager.findFragmentByTag("listener");
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启事务
        transaction.remove(fragment);//移除某一个Fragment
        transaction.commit();//提交事务
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_listener;
    }



    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // The null check keeps a list passed directly through the constructor from being replaced
        // by its serialized copy.
        if (listenerList == null && getArguments() != null) {
            listenerList = (List<ListenerListBean>) getArguments().getSerializable("listenerList");
            num = getArguments().getInt("num");
        }
        // A clickable root consumes touches, so taps on empty parts of the panel do not reach
        // views beneath it.
        view.setClickable(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),6,GridLayoutManager.VERTICAL,false);
        rv.setLayoutManager(layoutManager);
        //间距暂时写死
        rv.addItemDecoration(new TopGridDecoration(50,40,40,6));
        ListeningInfoAdapter adapter = new ListeningInfoAdapter(R.layout.listener_student_view,listenerList);
        rv.setAdapter(adapter);
        // The heading shows the count passed in, not the list size, so the two can differ.
        tvListenerNum.setText("旁听"+num);
    }




}
