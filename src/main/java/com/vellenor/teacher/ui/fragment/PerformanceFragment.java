/*
 * Shows class performance in two switchable grids, one of total scores per student and one of
 * per-class entries, and opens a detail fragment when an item is tapped. loadData asks the
 * presenter for both data sets, and the presenter answers through the contract callbacks.
 * onGetPerformance hands the total-score rows straight to mAdapter. onGetPerformanceInfo takes no
 * argument and shows whatever LocalData holds, which is the same list getLocalData hands out. Each
 * SwipeRefreshLayout reloads only its own set, onRefreshing and onRefreshingRight stop the
 * matching spinner, and the radio group decides which grid and refresh layout are visible.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.presenter.IPerformancePresenter;
import com.vellenor.teacher.presenter.contract.IPerformanceContract;
import com.vellenor.teacher.ui.adapter.PerformanceAdapter;
import com.vellenor.teacher.ui.adapter.PerformanceClassAdapter;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PerformanceFragment extends BaseFragment<IPerformancePresenter> implements IPerformanceContract.View{


    Unbinder unbinder;
    @BindView(R.id.rb_this_class)
    RadioButton mRbThisClass;
    @BindView(R.id.rb_total_score)
    RadioButton mRbTotalScore;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.rv_left)
    RecyclerView mRvLeft;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.top)
    TextView mTop;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.sw2)
    SwipeRefreshLayout mSw2;
    @BindView(R.id.fl_content)
    RelativeLayout fl_content;

    private PerformanceAdapter mAdapter;
    private PerformanceClassAdapter mLfetAdapter;

    /**
     * This list is shared by reference: getLocalData returns it, the left grid displays it, and
     * PerformanceSectionFragment receives it, so changes made through that reference are what both
     * views see.
     */
    private List<IntegralData> LocalData = new ArrayList<>();

    @Override
    protected IPerformancePresenter createPresenter() {
        return new IPerformancePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_performance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as LocalData survive a
        // rotation instead of starting empty again.
        setRetainInstance(true);
    }

    @Override
    protected void loadData() {
        // getClassStr(false) is requested only while Constants.isListeningInfo is true, while both
        // performance requests are made on every load.
        if (Constants.isListeningInfo) {
            mPresenter.getClassStr(false);
        }
        mPresenter.getPerformance();
        mPresenter.getPerformanceInfo();
    }

    @Override
    public void initView(View v) {
        // A clickable root consumes touches, so taps on its empty areas do not reach views stacked
        // underneath this fragment.
        v.setClickable(true);
        mRv.setLayoutManager(new GridLayoutManager(getContext(),5));
        // Both adapters start with no data, and rows arrive later through onGetPerformance and
        // onGetPerformanceInfo.
        mAdapter = new PerformanceAdapter(null);
        mRv.setAdapter(mAdapter);

        mRvLeft.setLayoutManager(new GridLayoutManager(getContext(),5));
        mLfetAdapter = new PerformanceClassAdapter(null);
        mRvLeft.setAdapter(mLfetAdapter);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception here is printed and the tap does nothing, for example when this
                // fragment has no grandparent or the position is outside the adapter's data.
                try {
                    CumulationFragment cumulationFragment = new CumulationFragment(mAdapter.getData().get(position).getAccountNo());
                    // The detail view goes into fl_content of the grandparent fragment's child
                    // manager, two levels up, not into this fragment's own container.
                    FragmentUtils.addFragment(getParentFragment().getParentFragment().getChildFragmentManager(), cumulationFragment, R.id.fl_content, false,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRvLeft.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the LocalData reference and the tapped position, and the section fragment
                // reads LocalData.get(position) when it loads.
                PerformanceSectionFragment fragment = new PerformanceSectionFragment(LocalData,position);
                // This adds the fragment to this fragment's own child manager under the tag
                // performanceSelect, and this call creates no back stack entry.
                getChildFragmentManager().beginTransaction().add(R.id.fl_content, fragment, "performanceSelect").commit();
            }
        });
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mSw is only visible on the total-score tab, so this check mirrors the visibility
                // set by the radio group listener below.
                if(mRbTotalScore.isChecked()){
                    mPresenter.getPerformance();

                }
            }
        });
        mSw2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mRbThisClass.isChecked()){
                    mPresenter.getPerformanceInfo();
                }
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each tab shows its grid together with its refresh layout and hides the other
                // pair, and any other id changes nothing.
                switch (i) {
                    case R.id.rb_this_class:
                        mRv.setVisibility(View.GONE);
                        mRvLeft.setVisibility(View.VISIBLE);
                        mSw2.setVisibility(View.VISIBLE);
                        mSw.setVisibility(View.GONE);
                        break;
                    case R.id.rb_total_score:
                        mRv.setVisibility(View.VISIBLE);
                        mRvLeft.setVisibility(View.GONE);
                        mSw2.setVisibility(View.GONE);
                        mSw.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccessCallBack() {
        // Bound views become null once the binding is cleared in unbind, so a presenter callback
        // that arrives after that returns early; both refresh callbacks use the same guard.
        if(back == null) return;
        back.setVisibility(View.GONE);
    }


    @Override
    public void onGetPerformance(List<GetClassCounterSumResponse.DataBean.UserCounterListBean> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void onRefreshing() {
        if(mSw == null) return;
        mSw.setRefreshing(false);
    }

    @Override
    public void onRefreshingRight() {
        if(mSw2 == null) return;
        mSw2.setRefreshing(false);
    }

    @Override
    public List<IntegralData> getLocalData() {
        return LocalData;
    }

    @Override
    public void onGetPerformanceInfo() {
        mLfetAdapter.setNewData(LocalData);
    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Removes the fragment tagged performance from the manager that holds this one, without
        // popping the back stack.
        FragmentManager fm = getFragmentManager();
        Fragment tcurl = fm.findFragmentByTag("performance");
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(tcurl);
        transaction.commit();
    }
}
