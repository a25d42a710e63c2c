/*
 * Shows the signed-in user's avatar and name, coin totals, per-category counts and a paged list of
 * detail records, all filled by presenter callbacks. initData sends three requests to the
 * presenter, and each is answered by its own callback: onMallUserCounterSuccess,
 * onMyCoinInfoSuccess or onUserCounterDetailSuccess. The page number in index is shared state. The
 * load-more listener raises it before asking for the next page, and the detail callback reads it
 * to choose between replacing and appending. initListener uses the adapter built in initView, so
 * initView has to run first.
 */
package com.vellenor.teacher.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.httprequest.httpresponse.GetMyCoininfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IMyIntegralPresenter;
import com.vellenor.teacher.presenter.contract.IMyIntegralContract;
import com.vellenor.teacher.ui.adapter.MyIntegralAdapter;
import com.vellenor.teacher.ui.widget.dialog.IntegralDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

/**
 * 我的金币
 */
public class MyIntegralActivity extends BaseActivity<IMyIntegralPresenter> implements IMyIntegralContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.total_ntegal)
    TextView total_ntegal;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_used_counter)
    TextView tv_used_counter;
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;

    @BindView(R.id.tea_login)
    TextView teaLogin;
    @BindView(R.id.tea_task)
    TextView teaTask;
    @BindView(R.id.tea_class)
    TextView teaClass;
    @BindView(R.id.tea_training_camp)
    TextView teatraining_camp;
    @BindView(R.id.tea_correct)
    TextView teaCorrect;
    @BindView(R.id.tea_wrong)
    TextView teaWrong;
    @BindView(R.id.tv_how)
    TextView tv_how;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Created in initView with no data; the detail callback fills it and initListener attaches the
     * load-more listener to it.
     */
    private MyIntegralAdapter mAdapter;
    /**
     * Page number for the detail list, starting at 1; only the load-more listener changes it.
     */
    private int index = 1;

    @Override
    protected IMyIntegralPresenter createPresenter() {
        return new IMyIntegralPresenter(this);
    }

    @Override
    public void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyIntegralAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Both branches use the same circular loader; with no stored icon URL an empty string is
        // passed, and the result is left to ImageLoader.
        if (StringUtil.isNotEmpty(CommonDatas.getIconUrl())) {
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), iv_img, CommonDatas.getIconUrl());
        } else {
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), iv_img, "");
        }
        ll_teacher.setVisibility(View.VISIBLE);
        tvName.setText(CommonDatas.getUserName());
        mPresenter.getMallUserCounterInfo();
        mPresenter.getMyCoinInfo();
        // Asks for the first detail page, since index is still 1 at this point.
        mPresenter.getUserCounterDetail(index);
    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that onUserCounterDetailSuccess sees an index above
                // 1 and appends instead of replacing.
                index = index + 1;
                mPresenter.getUserCounterDetail(index);
            }
        }, mRv);
    }

    @OnClick({R.id.ll_back, R.id.tv_how})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_how:
                // The dialog's bottom button only dismisses it; show is chained on the value
                // returned by setOnClickBottomListener.
                final IntegralDialog collectDialog = new IntegralDialog(this);
                collectDialog.setOnClickBottomListener(new IntegralDialog.OnClickBottomListener() {

                    @Override
                    public void onPositiveClick() {
                        collectDialog.dismiss();
                    }

                }).show();

                break;
        }
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_integral;
    }


    //显示操作提示。
    @Override
    public void onShowTip(String message) {
        showToast(message);
    }

    //当获取金币接口响应成功时调用的方法。

    @Override
    public void onMallUserCounterSuccess(int total, int used) {
        // Remaining balance, kept as a double so the division below is not integer division.
        // tv_used_counter shows this remaining value, not the used count. Example: total 125 and
        // used 30 give 95, shown as "95".
        double remai = total - used;

        total_ntegal.setText("" + total);
        tv_used_counter.setText("" + (int) remai);
        // Each 10 remaining coins count as one unit, rounded down: 95 gives floor(9.5) = 9, while
        // a negative balance rounds away from zero, so -5 gives -1.
        int money = (int) Math.floor(remai / 10);
        tv_money.setText("" + money);
    }

    @Override
    public void onMyCoinInfoSuccess(List<GetMyCoininfoResponse.DataBean.IntUserDetailCountResultVoBean> dataBeanList) {

        // Each entry's origin type picks one of six TextViews to receive its counter value.
        // Unmatched types are skipped, and a later entry with the same type overwrites an earlier
        // one. An empty list leaves every view unchanged.
        for (int i = 0; i < dataBeanList.size(); i++) {
            switch (dataBeanList.get(i).getOriginType()) {
                case "O01":
                    teaLogin.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
                case "O12":
                    teaCorrect.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
                case "O10":
                    teaClass.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
                case "O11":
                    teaTask.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
                case "O44":
                    teaWrong.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
                case "O08":
                    teatraining_camp.setText(dataBeanList.get(i).getCounterValue() + "");
                    break;
            }
        }
    }

    //当获取积分明细接口响应成功时调用的方法。
    @Override
    public void onUserCounterDetailSuccess(GetUserCounterDetailResponse response) {


        // Page 1 replaces the adapter contents; later pages append and end the adapter's
        // loading-more state so another load can be triggered.
        if (index == 1) {
            mAdapter.setNewData(response.getData());
        } else {
            mAdapter.addData(response.getData());
            mAdapter.loadMoreComplete();
        }

        // The page index is compared with the response total, so total acts as a page count: with
        // a total of 3, loading page 3 calls loadMoreEnd and the adapter stops asking for more.
        if (index >= Integer.valueOf(response.getTotal())) {
            mAdapter.loadMoreEnd();
        }

    }

}
