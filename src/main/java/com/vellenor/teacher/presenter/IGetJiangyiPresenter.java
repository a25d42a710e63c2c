/*
 * Fetches one page of in-class data for the current course and class and hands the whole response
 * to the view. The request uses the listening account with role "A02" while
 * Constants.isListeningInfo is set, and the logged-in account and role otherwise. filterJiangyi
 * lets the view remove entries by resource type, depending on the logged-in role.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetInClassInfo;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.contract.IGetJiangyiContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class IGetJiangyiPresenter extends BasePresenter<IGetJiangyiContract.View> implements IGetJiangyiContract.Presenter {
    public IGetJiangyiPresenter(IGetJiangyiContract.View view) {
        super(view);
    }

    @Override
    public void getJiangyi(int page) {
        String accountNo;
        String roleType;
        if (Constants.isListeningInfo) {
            accountNo = CommonDatas.getListeningAccount();
            roleType = "A02";
        } else {
            accountNo = CommonDatas.getAccountId();
            roleType = CommonDatas.getRoleType();
        }

        // The first argument is sent as null, the page is sent as a decimal string, and "C01" is
        // fixed.
        new ApiGetInClassInfo().getData(null, roleType, accountNo
                , CommonDatas.getBelongSchoolId(), CommonDatas.getCourseId(), page + "", "C01", CommonDatas.getClassId()
                , new ApiCallback<GetInClassInfoResponse>() {
                    @Override
                    public void onSuccess(GetInClassInfoResponse result) {
                        mView.onSuccess(result);
                    }

                    @Override
                    public void onError(String message) {
                        mView.onError(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailure();
                    }
                });

    }

    @Override
    public List<GetInClassInfoResponse.DataBean> filterJiangyi(List<GetInClassInfoResponse.DataBean> data) {
        // This checks the logged-in role from CommonDatas, not the "A02" used for listening
        // requests. A listening user with another role therefore still gets the filtered list.
        if ("A02".equals(CommonDatas.getRoleType())) {
            return data;
        }
        // Builds a new list and leaves the input untouched. Order is kept and only "R02" entries
        // are dropped. Example: types R01, R02, R03 give R01, R03.
        List<GetInClassInfoResponse.DataBean> arrayList = new ArrayList<>();
        for (GetInClassInfoResponse.DataBean dataBean : data) {
            if (!"R02".equals(dataBean.getClassTeachingData().getResourceType())) {
                arrayList.add(dataBean);
            }
        }
        return arrayList;
    }
}
