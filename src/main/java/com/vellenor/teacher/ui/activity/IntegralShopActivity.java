/*
 * Shows a paged four-column grid of shop goods under a header that holds an ad banner, the point
 * and 朗币 balances, a search box, a free-exchange checkbox and a goods-type spinner. Each filter
 * change sets mIndex back to 1 and calls getMallGoodsStockInfo. Scrolling to the end raises mIndex
 * and repeats the last query. The on* callbacks then replace or append the grid data, or put an
 * empty or error footer under it. The paging fields mIndex, searched, redeemType and goodsType are
 * shared by all these paths, and the header is rebuilt from stored state when a query comes back
 * empty. A MessageShopEvent from the detail screen reloads the balance and the list.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.MessageShopEvent;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.imageloader.GlideImageLoader;
import com.vellenor.teacher.presenter.IIntegralShopPresenter;
import com.vellenor.teacher.presenter.contract.IIntegralShopContract;
import com.vellenor.teacher.ui.adapter.IntegralShopAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城界面
 */
public class IntegralShopActivity extends BaseActivity<IIntegralShopPresenter> implements IIntegralShopContract.View, View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ivBack;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_exchange_help)
    TextView tv_exchange_help;
    private IntegralShopAdapter mAdapter;
    /**
     * Current page, counting from 1. getMallGoodsStockInfo takes no page argument, so every caller
     * sets this before calling; it is exposed through mIndex() and stepped back by one when a
     * later page fails.
     */
    private int mIndex = 1;
    /**
     * Goods-type code taken from the second dictionary list and exposed through getGoodsType();
     * empty until a spinner item is chosen.
     */
    private String goodsType = "";//商品类型
    private String searched = "";//the search text page 1 was asked with; later pages repeat it
    private Banner banner;
    private TextView tvNumber;
    private TextView mTvLang;
    private LinearLayout ll_convert_record;
    private LinearLayout ll_collect;
    private LinearLayout ll_integral;
    private Spinner spinner_goods;
    private EditText ed_service;
    private CheckBox checkbox;
    /**
     * Point balance from the counter reply, passed with every stock query; it stays 0 until
     * onMallUserCounterSuccess runs.
     */
    private int value = 0;//积分
    /**
     * Point balance divided by ten and rounded down.
     */
    private int langValue;//朗币
    /**
     * Display names and matching codes from the dictionary reply, aligned by index; kept so the
     * spinner can be refilled when the header is rebuilt.
     */
    private ArrayList<String> data_GoodsType;
    private ArrayList<String> type_GoodsType;
    /**
     * Banner URLs, kept for the same rebuild.
     */
    private ArrayList<String> imagesList;
    /**
     * T01 while the free-exchange box is checked, otherwise empty.
     */
    private String redeemType = "";//兑换类型
    private boolean isCheck = false;//免费兑换是否选中

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected IIntegralShopPresenter createPresenter() {
        return new IIntegralShopPresenter(this);
    }

    @Override
    public void initView() {
        registerEventBus(this);
        mRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        mAdapter = new IntegralShopAdapter(null);
        mRv.setAdapter(mAdapter);
        // getBanner must run before the two lines below because it is what assigns ed_service; it
        // never returns null.
        View banner = getBanner();
        if (banner != null) {
            mAdapter.addHeaderView(banner);
        }
        ed_service.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_service.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 获取头部Banner
     *
     * @return
     */
    private View getBanner() {
        // Inflates a new header and points every header field at the new views, then attaches the
        // listeners again, so each rebuild leaves the fields on the newest copy.
        View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_banner, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        ll_convert_record = (LinearLayout) headView.findViewById(R.id.ll_convert_record);
        ll_collect = (LinearLayout) headView.findViewById(R.id.ll_collect);
        ll_integral = (LinearLayout) headView.findViewById(R.id.ll_integral);
        tvNumber = headView.findViewById(R.id.tv_number);
        mTvLang = headView.findViewById(R.id.tv_lang);
        ed_service = headView.findViewById(R.id.ed_service);
        checkbox = headView.findViewById(R.id.checkbox);
        spinner_goods = headView.findViewById(R.id.spinner_goods);
        ll_convert_record.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        // Only a search action or an Enter key triggers a search. The keyboard is hidden first, then
        // paging restarts at page 1 with the typed text.
        ed_service.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(IntegralShopActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mIndex = 1;
                    searched = getEdService();
                    // The typed text is stored in searched so load-more pages repeat this query,
                    // not whatever is typed later.
                    mPresenter.getMallGoodsStockInfo(searched, redeemType, value);
                    return true;
                }
                return false;
            }
        });
        //复选框是否被选中事件
        checkbox.setChecked(isCheck);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                // Both branches restart at page 1 with no search text; checked sends T01,
                // unchecked sends an empty exchange type.
                isCheck = ischeck;
                searched = "";
                if (isCheck) {
                    redeemType = "T01";//免费兑换
                    mIndex = 1;
                    mPresenter.getMallGoodsStockInfo("", redeemType, value);
                } else {
                    redeemType = "";//普通兑换
                    mIndex = 1;
                    mPresenter.getMallGoodsStockInfo("", redeemType, value);
                }
            }
        });
        // Fills the balances from the stored values, which matters when the header is rebuilt
        // after an empty result.
        tvNumber.setText("" + value);
        mTvLang.setText("" + langValue);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page with the same search text, exchange type and balance as
                // the page-1 query.
                mIndex++;
                mPresenter.getMallGoodsStockInfo(searched, redeemType, value);
            }
        }, mRv);
        return headView;
    }

    @Override
    public void initData() {
        mPresenter.getPublishByRole();//获取广告图片
        mPresenter.getMallUserCounterInfo();//获取积分
        mPresenter.getSysDictList();//获取商品类型
        // First listing with no search text and no exchange type; value is still its initial 0
        // here.
        mPresenter.getMallGoodsStockInfo("", "", 0);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while no goods are loaded.
                if (EmptyUtils.isEmpty(mAdapter.getData())) {
                    return;
                }
                Intent intent = new Intent(IntegralShopActivity.this, IntegralShopDetalActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole loaded list plus the tapped index; the detail screen reads both
                // keys and picks the item. The cast needs the adapter's list to be Serializable.
                bundle.putSerializable("GoodsInfo", (Serializable) mAdapter.getData());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public int mIndex() {
        return mIndex;
    }

    @Override
    public String getGoodsType() {
        return goodsType;
    }

    @Override
    public String getEdService() {
        return ed_service.getText().toString().trim();
    }

    @Override
    public void onErrorTips(String msg) {
        showToast(msg);
        LogUtils.fileE(msg);
    }

    //热门banner广告页面
    @Override
    public void onPublishByRole(ArrayList<String> res) {
        imagesList = res;
        if (EmptyUtils.isNotEmpty(res)) {
            //设置样式
            banner.setBannerStyle(1);
            //图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(res);
            //设置动画
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播，默认为true
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3500);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void onMallUserCounterSuccess(int count) {
        value = count;
        // Example: 57 points gives 57 / 10.0 = 5.7, rounded down to 5 朗币.
        langValue = (int) Math.floor(value / 10.0);
        tvNumber.setText("" + count);
        mTvLang.setText("" + langValue);
    }

    @Override
    public void onGetSysDictListSuccess(ArrayList<String> res, ArrayList<String> res2) {
        // res holds the display names and res2 the codes. Both are stored even when empty so a
        // rebuild can replay them.
        data_GoodsType = res;
        type_GoodsType = res2;
        if (EmptyUtils.isEmpty(res)) {
            return;
        }
        //商品类型下拉选择
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, res);
        //设置下拉样式
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //初始化控件
        spinner_goods.setAdapter(spinnerAdapter);
        // Reselects the stored code. indexOf gives -1 when goodsType is empty or unknown, and
        // Math.max turns that into the first item.
        spinner_goods.setSelection(Math.max(0, res2.indexOf(goodsType)), true);
        //添加选择监听
        spinner_goods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Guards against a name list longer than the code list. Choosing a type restarts
                // at page 1 with no search text.
                if (pos < res2.size()) {
                    goodsType = res2.get(pos);
                    mIndex = 1;
                    searched = "";
                    mPresenter.getMallGoodsStockInfo("", redeemType, value);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 商品库存查询接口成功
     *
     * @param res
     */
    @Override
    public void onGetMallGoodsInfoForSchoolSuccess(GoodsInfoForSchoolResponse res) {
        // Page 1 replaces the grid; later pages append and close the load-more spinner.
        if (mIndex == 1) {
            mAdapter.setNewData(res.getData());
        } else {
            mAdapter.addData(res.getData());
            mAdapter.loadMoreComplete();
        }
        // total is parsed as an integer and compared as a page count. With total "3", reaching
        // page 3 stops further load-more requests.
        if (mIndex >= Integer.valueOf(res.getTotal())) {
            mAdapter.loadMoreEnd();
        }
        // Clears any empty or error footer left by an earlier reply.
        mAdapter.removeAllFooterView();
    }

    /**
     * 商品库存查询接口失败
     *
     * @param msg
     */
    @Override
    public void onGetMallGoodsInfoForSchoolError(String msg) {
        LogUtils.fileE(msg);
        showToast(msg);
        // A failed later page steps mIndex back so the load-more retry asks for the same page;
        // page 1 keeps its index.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
        }
        mAdapter.removeAllFooterView();
        // The empty-data layout also serves as the footer for a server error.
        mAdapter.addFooterView(getEmptyView());
    }

    //在商品库存接口请求网络失败
    @Override
    public void onGetMallGoodsInfoForSchoolFailure() {
        // Same rollback as a server error, but with the network-error layout as footer.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
        }
        mAdapter.removeAllFooterView();
        mAdapter.addFooterView(getFailureView());
        LogUtils.fileE(getString(R.string.net_error));
    }

    //网络加载失败界面布局
    private View getFailureView() {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_net_error, null);
    }

    /**
     * 加载空数据界面布局
     *
     * @return
     */
    private View getEmptyView() {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_empty_service, null);
    }

    /**
     * 在商品库存接口请求网络成功,但数据返回为空时
     */
    @Override
    public void onGetMallGoodsInfoForSchoolIsEmpty() {
        // A new adapter replaces the old grid rows. getBanner must come before the two replays
        // because they write into the banner and spinner_goods fields it reassigns. getBanner also
        // attaches load-more to the new adapter, and onStart and onStop then act on the new
        // header's Banner.
        mAdapter = new IntegralShopAdapter(null);
        mRv.setAdapter(mAdapter);
        mAdapter.removeAllHeaderView();
        View headView = getBanner();
        onPublishByRole(imagesList);
        onGetSysDictListSuccess(data_GoodsType, type_GoodsType);
        if (headView != null) {
            mAdapter.addHeaderView(headView);
        }
        mAdapter.removeAllFooterView();
        mAdapter.addFooterView(getEmptyView());
        LogUtils.fileE("商品库存查询为空");
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageShopEvent messageEvent) {
        // The detail screen posts this event after an exchange or a collect change. It reloads the
        // balance and restarts the listing at page 1 with no search text, keeping the exchange
        // type.
        mPresenter.getMallUserCounterInfo();
        mIndex = 1;
        searched = "";
        mPresenter.getMallGoodsStockInfo("", redeemType, value);
    }

    @OnClick({R.id.ll_back, R.id.tv_exchange_help})
    public void onViewClicked(View view) {
        // Handles views bound from the activity layout through ButterKnife; header views inflated
        // in getBanner go to onClick instead.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_exchange_help:
                startActivity(new Intent(this, ExchangeHelpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Receives the three header shortcuts registered in getBanner.
        switch (view.getId()) {
            case R.id.ll_collect://我的收藏
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
            case R.id.ll_convert_record://兑换记录
                startActivity(new Intent(this, ConvertRecordActivity.class));
                break;
            case R.id.ll_integral://我的积分
                startActivity(new Intent(this, MyIntegralActivity.class));
                break;
            default:
                break;
        }
    }
}
