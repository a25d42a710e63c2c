/*
 * Shows one gift-exchange record, chosen from a list passed in the intent, and lets the user
 * cancel a pending request or delete a finished one. initData stores the record in mData and fills
 * the views, and the status code sets the status text and whether the cancel button shows. Clicks
 * go through onViewClicked to a confirmation dialog, and a confirmed dialog passes the record id
 * to the presenter. The presenter answers through the contract callbacks: on success a toast
 * shows, a MessageShopEvent is posted and the screen closes; on failure only a toast shows. Every
 * handler reads mData, so initData must have run before any click.
 */
package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.MessageShopEvent;
import com.vellenor.teacher.httprequest.httpresponse.ConVertRecordInfoResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IOrderDetailPresenter;
import com.vellenor.teacher.presenter.contract.IOrderDetailContract;
import com.vellenor.teacher.ui.widget.dialog.CommonDialog;
import com.vellenor.teacher.utils.CustomToast;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity<IOrderDetailPresenter> implements IOrderDetailContract.View {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Shown only for the pending statuses S01 and S02; initData hides it for the other known
     * statuses.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected IOrderDetailPresenter createPresenter() {
        // The presenter gets this activity as its view, which is how the onCancelSuccess,
        // onDelSuccess and onDelError callbacks get back here.
        return new IOrderDetailPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }


    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_goods_name)
    TextView tvGoods_Name;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_convert_date)
    TextView tv_convert_date;
    @BindView(R.id.tv_operate_date)
    TextView tvOperateDate;
    @BindView(R.id.tv_consume_integral)
    TextView tv_consume_integral;
    @BindView(R.id.tv_orgin_integral)
    TextView tv_orgin_integral;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.negtive)
    TextView negtive;


    @Override
    public void initData() {
        // The "ConVertRecordInfo" extra must be an ArrayList of DataBean. "position" defaults to
        // 0, so a missing index shows the first record, while a missing list or an index out of
        // range throws.
        mData = ((ArrayList<ConVertRecordInfoResponse.DataBean>) getIntent().getSerializableExtra("ConVertRecordInfo")).get(getIntent().getIntExtra("position", 0));
        ImageLoader.getInstace().loadImg(this, iv_img, mData.getGoodsPhotoUrl());
        // An empty name leaves the view's layout text in place.
        if (StringUtil.isNotEmpty(mData.getGoodsName())) {
            tvGoods_Name.setText(mData.getGoodsName());
        }
        // Appending "" gives setText a string, so the count is never read as a string resource id.
        tvGoodsCount.setText(mData.getConvertGoodsCount() + "");
        tv_convert_date.setText(TimeUtils.millis2String(mData.getConvertDate()));
        // A cancel date of 0 means the record was never cancelled, so a dash shows in place of a
        // 1970 date.
        if (mData.getConvertCancleDate() == 0) {
            tvOperateDate.setText("--");
        } else {
            tvOperateDate.setText(TimeUtils.millis2String(mData.getConvertCancleDate()));
        }
        tv_consume_integral.setText(com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getConsumeIntegral()) + "");
        tv_orgin_integral.setText(com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getOrginIntegral()) + "");
        tv_price.setText(com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getConsumeIntegral()) + "");
        // Switching on a String throws NullPointerException when the status is null. Codes not
        // listed here leave the status text and the cancel button as the layout set them.
        String status=mData.getStatus();
        switch (status){
            case "S01":
            case "S02":
                tv_status.setText("申请中");
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case "S03":
                tv_status.setText("兑换成功");
                tvCancel.setVisibility(View.GONE);
                break;
            case "S04":
                tv_status.setText("兑换失败");
                tvCancel.setVisibility(View.GONE);
                break;
            case "S05":
                tv_status.setText("取消成功");
                tvCancel.setVisibility(View.GONE);
                break;
            case "S08":
                tv_status.setText("申请取消");
                tvCancel.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({com.vellenor.teacher.R.id.ll_back, R.id.tv_cancel, R.id.negtive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Delete is refused while the request is pending (S01 or S02); those records can only
            // be cancelled.
            case R.id.negtive:
                //删除按钮
                if (mData.getStatus().equals("S01")||mData.getStatus().equals("S02")){
                    ToastUtils.showShortToast("礼品申请中，无法删除！");
                }else {
                    delExchangeApply();
                }
                break;
            // No status check is needed here, because initData shows this button only for pending
            // records.
            case R.id.tv_cancel:
                //取消兑换
                cancelExchangeApply();
                break;
        }
    }

    /**
     * The dialog shows the goods name, the count, the original price and the consumed integral.
     * Confirm dismisses it and asks the presenter to delete by record id, and cancel only
     * dismisses it. The listener captures the local dialog, which is effectively final, so it can
     * close it.
     */
    private void delExchangeApply() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("确认删除后，您将看不到此次的兑换记录！")
                .setTitle("确认删除")
                .setName(mData.getGoodsName())
                .setNumber("兑换数量:" + mData.getConvertGoodsCount())
                .setPrice("原价:" + com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getOrginIntegral()) + "朗币")
                .setIntegral(com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getConsumeIntegral()) + "")
                .setPositive("确认")
                .setNegtive("取消")
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        mPresenter.delExchangeApply(mData.getRecordId());
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Built like the delete dialog, but the confirm button calls the presenter's
     * cancelExchangeApply and setSingle gets false.
     */
    private void cancelExchangeApply() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("取消兑换，您的此次兑换信息将失效！")
                .setTitle("取消兑换")
                .setName(mData.getGoodsName())
                .setNumber("兑换数量:" + mData.getConvertGoodsCount())
                .setPrice("原价:" + com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getOrginIntegral()) + "朗币")
                .setIntegral(com.vellenor.teacher.utils.Utils.getUsedCounterValue(mData.getConsumeIntegral()) + "")
                .setPositive("确认")
                .setNegtive("取消")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        mPresenter.cancelExchangeApply(mData.getRecordId());
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Set once in initData and read by the click handler and by both dialogs for the status, the
     * display values and the record id.
     */
    private ConVertRecordInfoResponse.DataBean mData;

    @Override
    public void onShowTip(String message) {
        showToast(message);
        // The message is also written to the file log, so presenter tips can be read after the
        // toast is gone.
        LogUtils.fileE(message);
    }

    @Override
    public void onCancelSuccess() {
        CustomToast.makeText(this, "取消兑换成功！", R.mipmap.icon_success, Toast.LENGTH_SHORT).show();
        // Listeners elsewhere in the app can refresh their record lists on this event before this
        // screen closes.
        EventBus.getDefault().post(new MessageShopEvent());
        finish();
    }

    @Override
    public void onDelSuccess() {
        CustomToast.makeText(this, "删除兑换记录成功！", R.mipmap.icon_success, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageShopEvent());
        finish();
    }

    @Override
    public void onDelError(String message) {
        // On a delete error the screen stays open, so the user can try again.
        ToastUtils.showShortToast(message);
    }
}
