/*
 * Fetches yearly point totals for an account and flattens them into one list for a sectioned view.
 * Each year becomes a header entry followed by one entry per detail record, in server order, and
 * the finished list goes to the view in one call.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.CumulationEntiy;
import com.vellenor.teacher.entity.CumulationSection;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAnnuallyIntegralCount;
import com.vellenor.teacher.httprequest.httpresponse.CumulationResponse;
import com.vellenor.teacher.presenter.contract.ICumulationContract;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ICumulationPresenter extends BasePresenter<ICumulationContract.View> implements ICumulationContract.Presenter {
    
    
    public ICumulationPresenter(ICumulationContract.View mView) {
        super(mView);
    }

    @Override
    public void getData(int accountNo) {
        new ApiAnnuallyIntegralCount().getData(accountNo, new ApiCallback<CumulationResponse>() {
            @Override
            public void onSuccess(CumulationResponse response) {
                // Empty data returns without notifying the view, so it keeps what it showed
                // before.
                if(EmptyUtils.isEmpty(response.getData()))
                    return;
                List<CumulationSection> list = new ArrayList<>();
                for(int i = 0 ;i < response.getData().size() ;i++){
                    // Header entry: true marks it as a header, a missing year becomes an empty
                    // string, and the year's total is carried along. The last flag is passed as
                    // false.
                    list.add(new CumulationSection(true,StringUtil.isEmpty(response.getData().get(i).getAnnual())?"":response.getData().get(i).getAnnual(),response.getData().get(i).getTotal(),false));

                    // A year without details contributes only its header.
                    if(EmptyUtils.isNotEmpty(response.getData().get(i).getAnnullyCountDetailList())){
                        for(int j =0 ;j<response.getData().get(i).getAnnullyCountDetailList().size();j++){
                            // Each detail entry wraps a CumulationEntiy built from eight fields of
                            // the detail record. For example, two years with 3 and 0 details give
                            // 1 + 3 + 1 = 5 entries.
                            list.add(new CumulationSection(new CumulationEntiy(response.getData().get(i).getAnnullyCountDetailList().get(j).getOriginType()
                                    ,response.getData().get(i).getAnnullyCountDetailList().get(j).getTotal(),response.getData().get(i).getAnnullyCountDetailList().get(j).getClassId(),
                                    response.getData().get(i).getAnnullyCountDetailList().get(j).getSchoolId(),
                                    response.getData().get(i).getAnnullyCountDetailList().get(j).getOriginTypeName(),
                                    response.getData().get(i).getAnnullyCountDetailList().get(j).getClassName(),
                                    response.getData().get(i).getAnnullyCountDetailList().get(j).getCreate_date(),
                                    response.getData().get(i).getAnnullyCountDetailList().get(j).getSchoolName())));
                        }
                    }

                }
                mView.onSuccess(list);
            }

            @Override
            public void onError(String errMsg) {
                mView.onError(errMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
