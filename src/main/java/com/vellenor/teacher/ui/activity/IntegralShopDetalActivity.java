/*
 * Shows one goods item picked from the list the shop screen passed in: its photo banner, name,
 * stock, price, a quantity picker and a collect toggle, plus a pager holding its remark text.
 * initData takes the item from the intent and fills the views, disabling exchange when stock or
 * rule data is missing. initListener keeps the chosen quantity within the remaining stock. Clicks
 * hand the item, the quantity and the collect state to the presenter. The success callbacks update
 * the collect state or open the exchange record, and post a MessageShopEvent so the shop screen
 * reloads.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.MessageShopEvent;
import com.vellenor.teacher.httprequest.httpresponse.AddMallCollectInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.imageloader.GlideImageLoader;
import com.vellenor.teacher.presenter.IntegralShopDetalPresenter;
import com.vellenor.teacher.presenter.contract.IIntegralShopDetalContract;
import com.vellenor.teacher.ui.adapter.SimpleFragmentPagerAdapter;
import com.vellenor.teacher.ui.fragment.IntegralShopDetalFragment;
import com.vellenor.teacher.ui.widget.AmountView;
import com.vellenor.teacher.ui.widget.MyScrollView;
import com.vellenor.teacher.utils.CustomToast;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分商城详情
 */
public class IntegralShopDetalActivity extends BaseActivity<IntegralShopDetalPresenter> implements IIntegralShopDetalContract.View {

    @BindView(R.id.ll_back)
    LinearLayout iv_back;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.scrollview_top)
    MyScrollView mScrollViewTop;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.amount_view)
    AmountView mAmountView;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    /**
     * The item on screen. It is set once in initData and read by every click and callback.
     */
    private GoodsInfoForSchoolResponse.DataBean data;
    /**
     * Balance after Utils.getUsedCounterValue, written through setCounterValue.
     */
    private int counterValue = 0;
    /**
     * Quantity sent with an exchange request. It starts at 1 and is clamped by the amount
     * listener.
     */
    private long convertGoodsCount = 1;
    /**
     * Whether the item is in the user's collection; it decides whether the ll_collect click adds
     * or cancels.
     */
    private boolean isCollect;
    /**
     * Collection id from the last successful add, sent along with a cancel.
     */
    private int myCollectId = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_integral_shop_detal;
    }

    @Override
    protected IntegralShopDetalPresenter createPresenter() {
        return new IntegralShopDetalPresenter(this);
    }

    @Override
    public void initData() {
        // Reads the two keys the shop screen sets on an item tap. The whole list arrives, and
        // position (default 0) picks the item.
        ArrayList<GoodsInfoForSchoolResponse.DataBean> infoList = (ArrayList<GoodsInfoForSchoolResponse.DataBean>) getIntent().getSerializableExtra("GoodsInfo");
        int position = getIntent().getIntExtra("position", 0);
        data = infoList.get(position);
        mPresenter.getMallUserCounterInfo();
        // Default cap of 50 on the quantity picker. It is replaced below by the remaining stock
        // when stock info exists.
        mAmountView.setGoods_storage(50);
        // An isCollect of 0 means not collected; any other value counts as collected.
        if (data.getIsCollect()==0){
            isCollect=false;
        }else {
            isCollect=true;
        }
        tvGoodsName.setText(data.getGoodsName());
        if (EmptyUtils.isNotEmpty(data.getMallGoodsStockInfo())) {//商品库存信息
            // Shown as converted/stock. The picker's cap is what remains: stock 20 with 15
            // converted allows up to 5.
            tvStock.setText(data.getMallGoodsStockInfo().getConvertNumber() + "/" + data.getMallGoodsStockInfo().getStockNumber());
            mAmountView.setGoods_storage(data.getMallGoodsStockInfo().getStockNumber() - data.getMallGoodsStockInfo().getConvertNumber());
        } else {
            // Without stock info the exchange button is disabled and greyed.
            btnExchange.setEnabled(false);
            btnExchange.setTextColor(getResources().getColor(R.color.color_7ea3a1));
            btnExchange.setBackgroundResource(R.drawable.dialog_rounded_pro);
        }
        if (EmptyUtils.isNotEmpty(data.getMallConvertRuleInfo())) {
            // The rule's integral number is shown as the price. The discount integral is shown
            // struck through as the original price, and it is hidden when the two are equal.
            tv_integral.setText("" + Utils.getUsedCounterValue(data.getMallConvertRuleInfo().getIntegralNumber()));
            tvPrice.setText("原价:" + Utils.getUsedCounterValue(data.getDiscountIntegral()) + "朗币");
            if (data.getDiscountIntegral() == data.getMallConvertRuleInfo().getIntegralNumber()) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
            }
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        } else {
            // Missing rule info also disables exchange.
            btnExchange.setEnabled(false);
            btnExchange.setTextColor(getResources().getColor(R.color.color_7ea3a1));
            btnExchange.setBackgroundResource(R.drawable.dialog_rounded_pro);
        }
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        if (!isCollect) {
            iv_collect.setBackgroundResource(R.mipmap.iv_collect_white);
            tv_collect.setText(" 收藏");//收藏
        } else {
            iv_collect.setBackgroundResource(R.mipmap.iv_collect_orange);
            tv_collect.setText("已收藏");//已收藏
        }
        setImageData();
    }

    @Override
    public void initListener() {
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, long count) {
                convertGoodsCount = count;
                // A count of 0 is raised to 1. A count above the remaining stock is cut to it:
                // stock 20 with 18 converted turns an entry of 5 into 2. When nothing remains the
                // field shows 1, but convertGoodsCount stays 0.
                if (convertGoodsCount == 0) {
                    convertGoodsCount = 1;
                    showToast("数量超出范围");
                    mAmountView.etAmount.setText("1");
                }
                if (EmptyUtils.isNotEmpty(data.getMallGoodsStockInfo())) {
                    if (convertGoodsCount > (data.getMallGoodsStockInfo().getStockNumber() - data.getMallGoodsStockInfo().getConvertNumber())) {
                        convertGoodsCount = data.getMallGoodsStockInfo().getStockNumber() - data.getMallGoodsStockInfo().getConvertNumber();
                        showToast("数量超出范围");
                        if (convertGoodsCount == 0) {
                            mAmountView.etAmount.setText("1");
                        } else {
                            mAmountView.etAmount.setText("" + convertGoodsCount);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置商品banner和详情图片
     */
    private void setImageData() {
        // Uses the main photo when there is no colour photo URL. Otherwise the colour field is
        // split on commas, so "a.jpg,b.jpg" becomes two slides.
        ArrayList<String> images = new ArrayList<>();
        if(EmptyUtils.isEmpty(data.getGoodsColorPhotoUrl())){
            images.add(data.getGoodsPhotoUrl());
        }else{
            images.add(data.getGoodsColorPhotoUrl());
            images = new ArrayList<>(Arrays.asList(data.getGoodsColorPhotoUrl().split(",")));
        }
        //设置样式
        banner.setBannerStyle(1);
        //图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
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
        // The pager holds a single page with the item's remark.
        list_fragment.add(new IntegralShopDetalFragment(data.getRemark()));
        //设置适配器
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, list_fragment));
    }

    @Override
    public void onErrorTips(String msg) {
        showToast(msg);
    }

    @Override
    public int getCounterValue() {
        return counterValue;
    }

    @Override
    public int setCounterValue(int counterValue) {
        // Stores the balance after the same Utils.getUsedCounterValue conversion that initData
        // applies to prices, then returns the stored value.
        this.counterValue = Utils.getUsedCounterValue(counterValue);
        return this.counterValue;
    }

    @Override
    public void onAddExchangeApplyGoodsInfoSuccess() {
        CustomToast.makeText(this, "兑换申请成功，在兑换记录等亲~", R.mipmap.icon_success, Toast.LENGTH_SHORT).show();
        // IntegralShopActivity.onEvent catches this and reloads the balance and the stock list.
        // This screen then opens the exchange record and closes.
        EventBus.getDefault().post(new MessageShopEvent());//通知积分商城刷新个人朗币、商品库存
        startActivity(new Intent(this, ConvertRecordActivity.class));
        finish();
    }

    @Override
    public void onAddMallCollectInfo(AddMallCollectInfoResponse res) {
        CustomToast.makeText(this, "收藏成功，在我的收藏等亲~", R.mipmap.iv_collect_orange, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageShopEvent());//通知积分商城刷新
        isCollect = true;
        // Keeps the id of the first returned record so a later cancel can name it.
        myCollectId = res.getData().get(0).getCollectId();
        iv_collect.setBackgroundResource(R.mipmap.iv_collect_orange);
        tv_collect.setText("已收藏");
    }

    @Override
    public void onCancelMallCollectInfo() {
        CustomToast.makeText(this, "收藏取消成功！", R.mipmap.iv_collect_orange, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageShopEvent());//通知积分商城刷新
        // Resets the toggle so the next tap adds again.
        isCollect = false;
        iv_collect.setBackgroundResource(R.mipmap.iv_collect_white);
        tv_collect.setText("收藏");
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

    @OnClick({R.id.ll_back, R.id.btn_exchange, R.id.ll_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_exchange:
                // Sends the current quantity after clamping.
                mPresenter.getExchange(this, data, convertGoodsCount);
                break;
            case R.id.ll_collect://收藏或取消收藏
                // Passes the current state and the stored id, so one control both adds and
                // cancels.
                mPresenter.collect(data, isCollect, myCollectId);
                break;
            default:
                break;
        }
    }
}
