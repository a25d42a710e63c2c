/*
 * Backs a points-mall gift detail screen. It loads the user's spendable balance, shows a
 * confirmation dialog before an exchange, and re-checks stock, balance and gift status when the
 * user confirms. Only if every check passes does it submit the exchange request; it also adds or
 * cancels the gift as a favourite. The balance computed here is pushed to the view with
 * setCounterValue, and the confirm checks read it back through mView.getCounterValue(). Every
 * network call uses a fresh API object with anonymous callbacks, and only onError results reach
 * the user.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddExchangeApplyGoodsInfo;
import com.vellenor.teacher.httprequest.api.ApiAddMallCollectInfo;
import com.vellenor.teacher.httprequest.api.ApiCancelMallCollectInfo;
import com.vellenor.teacher.httprequest.api.ApiGetMallUserCounterInfo;
import com.vellenor.teacher.httprequest.httpresponse.AddMallCollectInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.httprequest.httpresponse.UserCounterInfoResponse;
import com.vellenor.teacher.presenter.contract.IIntegralShopDetalContract;
import com.vellenor.teacher.ui.widget.dialog.CommonDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.Utils;

/**
 * 积分商城礼品详情相关逻辑处理
 */

public class IntegralShopDetalPresenter extends BasePresenter<IIntegralShopDetalContract.View>
        implements IIntegralShopDetalContract.Presenter {
    /**
     * The view is handed to BasePresenter; every callback in this class reaches it through the
     * inherited mView field.
     */
    public IntegralShopDetalPresenter(IIntegralShopDetalContract.View mView) {
        super(mView);
    }


    @Override
    public void getMallUserCounterInfo() {
        ApiGetMallUserCounterInfo api = new ApiGetMallUserCounterInfo();
        // Balance is fetched for the account id currently held in CommonDatas.
        api.getMallUserCounterInfo(CommonDatas.getAccountId(), new ApiCallback<UserCounterInfoResponse>() {
            @Override
            public void onSuccess(UserCounterInfoResponse response) {
                // With an empty data list nothing is pushed, so the view keeps whatever balance it
                // had before.
                if (EmptyUtils.isEmpty(response.getData())) {
                    return;
                }
                // Only the first entry is used, and the available balance is total minus used:
                // counterValue 500 and usedCounterValue 120 give 380.
                int counterValue = response.getData().get(0).getCounterValue() - response.getData().get(0).getUsedCounterValue();
                mView.setCounterValue(counterValue);
            }
            @Override
            public void onError(String error) {
                mView.onErrorTips(error);
            }

            // onFailure is empty here and in every other callback of this class, so only
            // server-reported errors produce a message.
            @Override
            public void onFailure() {
            }

        });
    }

    @Override
    public void getExchange(Activity activity, GoodsInfoForSchoolResponse.DataBean data, long convertGoodsCount) {
        //确认兑换
        CommonDialog dialog = new CommonDialog(activity);
        // The dialog shows name and quantity, plus discountIntegral as the original price and the
        // rule's integralNumber as the per-item cost, both formatted through
        // Utils.getUsedCounterValue.
        dialog.setMessage("").setTitle("确认兑换").setName(data.getGoodsName()).setNumber("兑换数量:" + convertGoodsCount)
                .setPrice("原价:" + Utils.getUsedCounterValue(data.getDiscountIntegral()) + "朗币").
                        setIntegral(Utils.getUsedCounterValue(data.getMallConvertRuleInfo().getIntegralNumber()) + "朗币")
                .setPositive("确认兑换").setNegtive("取消兑换").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            // Checks run in a fixed order: stock, one item's cost against the balance, total cost
            // against the balance, then status S02, S03 and S04. The first check that fails shows
            // its message, closes the dialog and returns, so no request is sent.
            @Override
            public void onPositiveClick() {
                //判断库存是否充足
                if ((data.getMallGoodsStockInfo().getConvertNumber() + convertGoodsCount) > data.getMallGoodsStockInfo().getStockNumber()) {
                    // Stock rule: already-converted count plus requested count must not exceed
                    // stock. With convertNumber 8 and stockNumber 10, a request of 3 gives 11 and
                    // is rejected, while 2 gives 10 and passes.
                    mView.onErrorTips("礼品库存不足，兑换失败！");
                    dialog.dismiss();
                    return;
                }
                //兑换总值大于剩余积分值
                if (mView.getCounterValue() < Utils.getUsedCounterValue(data.getMallConvertRuleInfo().getIntegralNumber())) {
                    mView.onErrorTips("申请兑换失败:可用朗币不足!");
                    dialog.dismiss();
                    return;
                }
                // This check multiplies the per-item cost by the quantity, in long arithmetic.
                // With a per-item cost of 50, quantity 3 and a balance of 120, the previous check
                // passes (50 ≤ 120) but this one fails (150 > 120), and the message asks for a
                // different quantity.
                if (mView.getCounterValue() < (convertGoodsCount * Utils.getUsedCounterValue(data.getMallConvertRuleInfo().getIntegralNumber()))) {
                    mView.onErrorTips("申请兑换失败:可用朗币不足，请重新选择礼品数量!");
                    dialog.dismiss();
                    return;
                }
                if (data.getStatus().equals("S02")) {
                    mView.onErrorTips("该礼品已下架，兑换失败！");
                    dialog.dismiss();
                    return;
                }
                if (data.getStatus().equals("S03")) {
                    mView.onErrorTips("该礼品已失效，兑换失败！");
                    dialog.dismiss();
                    return;
                }
                if (data.getStatus().equals("S04")) {
                    mView.onErrorTips("该礼品已被删除，兑换失败！");
                    dialog.dismiss();
                    return;
                }
                // Reached only when every check passes; the request is started before the dialog
                // closes, and its outcome arrives later through addExchangeApplyGoods' callbacks.
                addExchangeApplyGoods(data, convertGoodsCount);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * isCollect is the current favourite state: false sends an add request, true sends a cancel
     * request. An empty goods object does nothing at all.
     */
    @Override
    public void collect(GoodsInfoForSchoolResponse.DataBean mGoodsInfoForSchoolResponse, boolean isCollect, int collectId) {
        if (EmptyUtils.isNotEmpty(mGoodsInfoForSchoolResponse)) {
            if (!isCollect) {
                new ApiAddMallCollectInfo().addMallCollectInfo(CommonDatas.getAccountId(), mGoodsInfoForSchoolResponse.getGoodsId(), new ApiCallback<AddMallCollectInfoResponse>() {
                    @Override
                    public void onSuccess(AddMallCollectInfoResponse response) {
                        // An add response with empty data is dropped, so the view is not told the
                        // favourite was added.
                        if (EmptyUtils.isEmpty(response.getData())) {
                            return;
                        }
                        mView.onAddMallCollectInfo(response);

                    }

                    @Override
                    public void onError(String error) {

                        mView.onErrorTips(error);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                // A collectId of 0 is treated as unknown and replaced by the goods' own collectId;
                // the reassignment only changes the local parameter.
                if (collectId == 0) {
                    collectId = mGoodsInfoForSchoolResponse.getCollectId();
                }
                new ApiCancelMallCollectInfo().cancelMallCollectInfo(CommonDatas.getAccountId(), collectId, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success does not look at the response body before telling the view the
                        // favourite was removed.
                        mView.onCancelMallCollectInfo();

                    }

                    @Override
                    public void onError(String error) {
                        mView.onErrorTips(error);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }
    }

    //兑换申请
    private void addExchangeApplyGoods(GoodsInfoForSchoolResponse.DataBean data, long convertGoodsCount) {
        // Sends goods id and type, quantity, rule id, stock id, and the current account and role
        // from CommonDatas. On success the view is only notified; nothing in the response is read.
        ApiAddExchangeApplyGoodsInfo api = new ApiAddExchangeApplyGoodsInfo();
        api.addExchangeApplyGoodsInfo(data.getGoodsId(), data.getGoodsType(), convertGoodsCount,
                data.getMallConvertRuleInfo().getRuleId(),
                data.getMallGoodsStockInfo().getStockId(), CommonDatas.getAccountId(), CommonDatas.getRoleType(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onAddExchangeApplyGoodsInfoSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        mView.onErrorTips(error);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }


}
