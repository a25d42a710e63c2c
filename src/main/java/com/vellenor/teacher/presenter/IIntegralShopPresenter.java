/*
 * Serves a shop screen with four independent requests. They load banner photo URLs for the user's
 * role, the user's remaining counter, the goods-type dictionary as parallel label and key lists,
 * and one page of goods filtered by the stored school ids. The first three silently ignore empty
 * data and do nothing on network failure. The goods request reports empty, error and failure
 * through separate view callbacks.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetMallGoodsInfoForSchool;
import com.vellenor.teacher.httprequest.api.ApiGetMallUserCounterInfo;
import com.vellenor.teacher.httprequest.api.ApiGetSysDictList;
import com.vellenor.teacher.httprequest.api.ApiPublishByRole;
import com.vellenor.teacher.httprequest.httpresponse.GoodsInfoForSchoolResponse;
import com.vellenor.teacher.httprequest.httpresponse.PublishByRoleResponse;
import com.vellenor.teacher.httprequest.httpresponse.SysDictListResponse;
import com.vellenor.teacher.httprequest.httpresponse.UserCounterInfoResponse;
import com.vellenor.teacher.presenter.contract.IIntegralShopContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;

public class IIntegralShopPresenter extends BasePresenter<IIntegralShopContract.View> implements IIntegralShopContract.Presenter {
    public IIntegralShopPresenter(IIntegralShopContract.View view) {
        super(view);
    }

    @Override
    public void getPublishByRole() {
        // Fixed numeric arguments 10 and 1 are sent with the logged-in role.
        new ApiPublishByRole().publishByRole(10, 1, CommonDatas.getRoleType(), new ApiCallback<PublishByRoleResponse>() {
            @Override
            public void onSuccess(PublishByRoleResponse result) {
                // Empty data leaves the view as it is; no callback is made.
                if (EmptyUtils.isEmpty(result.getData())) {
                    return;
                }
                // One URL per entry, in response order.
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    arrayList.add(result.getData().get(i).getPhotoUrl());
                }
                mView.onPublishByRole(arrayList);
            }

            @Override
            public void onError(String message) {
                mView.onErrorTips(message);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void getMallUserCounterInfo() {
        new ApiGetMallUserCounterInfo().getMallUserCounterInfo(CommonDatas.getAccountId(),
                new ApiCallback<UserCounterInfoResponse>() {
                    @Override
                    public void onSuccess(UserCounterInfoResponse result) {
                        if (EmptyUtils.isEmpty(result.getData())) {
                            return;
                        }

                        // The remaining value is the first entry's counter minus its used counter.
                        // Example: 120 - 45 = 75. The result is not clamped, so it is negative if
                        // used exceeds the counter.
                        int countValue = result.getData().get(0).getCounterValue() -
                                result.getData().get(0).getUsedCounterValue();
                        mView.onMallUserCounterSuccess(countValue);

                    }

                    @Override
                    public void onError(String message) {
                        mView.onErrorTips(message);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void getSysDictList() {
        new ApiGetSysDictList().getSysDictList("Domain_Goods_Type", new ApiCallback<SysDictListResponse>() {
            @Override
            public void onSuccess(SysDictListResponse result) {

                if (EmptyUtils.isEmpty(result.getData())) {
                    return;
                }

                // The label and key lists stay parallel. Index 0 is the "全部" label paired with an
                // empty key, so dictionary entry j lands at index j + 1. One entry gives labels
                // ["全部", value] and keys ["", key].
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<String> dictKeys = new ArrayList<>();
                arrayList.add("全部");
                dictKeys.add("");

                // Only the first data entry's dictionary list is read.
                for (int i = 0; i < result.getData().get(0).getSysDictInfoList().size(); i++) {
                    arrayList.add(result.getData().get(0).getSysDictInfoList().get(i).getDictValue());
                    dictKeys.add(result.getData().get(0).getSysDictInfoList().get(i).getDictKey());
                }
                mView.onGetSysDictListSuccess(arrayList, dictKeys);
            }

            @Override
            public void onError(String message) {
                mView.onErrorTips(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getMallGoodsStockInfo(String goodName, String redeemType, int limitNumber) {
        String schoolId = "";
        // An empty or missing list sends "" as the school id.
        if (StringUtil.isNotEmpty(StoredDatas.getSchoolIdList())) {
            schoolId = StoredDatas.getSchoolIdList();
        }
        // The view's index and goods type are read when the request is built, so they must be set
        // before this call. The school id is the comma-joined list written by
        // IFunctionPresenter.getSchoolClass, and a fixed 8 is also sent.
        new ApiGetMallGoodsInfoForSchool().getMallGoodsInfoForSchool(8, mView.mIndex(), schoolId,
                CommonDatas.getAccountId(), goodName, mView.getGoodsType(), redeemType, limitNumber, new ApiCallback<GoodsInfoForSchoolResponse>() {
                    @Override
                    public void onSuccess(GoodsInfoForSchoolResponse result) {
                        if (mView == null) {
                            LogUtils.fileE("mView is null");
                            return;
                        }
                        //网络访问成功
                        if (EmptyUtils.isEmpty(result.getData())) {
                            // Empty data gets its own callback, distinct from error and failure,
                            // so the view can show an empty state.
                            mView.onGetMallGoodsInfoForSchoolIsEmpty();
                            return;
                        }
                        mView.onGetMallGoodsInfoForSchoolSuccess(result);
                    }

                    @Override
                    public void onError(String message) {
                        mView.onGetMallGoodsInfoForSchoolError(message);
                    }

                    @Override
                    public void onFailure() {
                        // A network failure carries no message, unlike onError, which passes the
                        // server's message.
                        mView.onGetMallGoodsInfoForSchoolFailure();
                    }
                });
    }


}
