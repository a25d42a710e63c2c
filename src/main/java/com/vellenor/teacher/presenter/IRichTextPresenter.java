/*
 * Submits a teacher annotation on a main answer through ApiClassUpdateAppraise. It passes the
 * account id twice, along with school id, appraisal id, class id and the literal "0". The text is
 * built the same way as in the append variant: the student's part before the first marker, then
 * the marker and the preview. On success it broadcasts TXT_PIZHU_SUCCESS and tells the view.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiClassUpdateAppraise;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAppraiseResponse;
import com.vellenor.teacher.presenter.contract.IRichTextContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class IRichTextPresenter extends BasePresenter<IRichTextContract.View> implements IRichTextContract.Presenter {

    private String studentAnswer;

    public IRichTextPresenter(IRichTextContract.View v) {
        super(v);
    }

    @Override
    public void update() {
        {
            this.studentAnswer=mView.getAnswer();
            // The -1 limit keeps trailing empty elements. For example, "a<br>老师批注：x<br>老师批注：y"
            // gives three elements and only "a" is kept, while "abc" gives one element and stays
            // whole.
            String[] a = mView.getAnswer().split("<br>老师批注：", -1);
            if (a != null) {
                if (a.length > 1) {
                    studentAnswer=a[0];
                }
            }

            new ApiClassUpdateAppraise().Update(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(),
                    mView.getAppraiseId() + "",
                    studentAnswer + "<br>老师批注：" + mView.getPreview(),
                    CommonDatas.getClassId(), "0",
                    new ApiCallback<UpdateAppraiseResponse>() {
                        @Override
                        public void onSuccess(UpdateAppraiseResponse entity) {
                            // The view is touched only when mView is non-null at callback time.
                            if (mView != null) {
                                // The second slot is the literal "0", where the append variant
                                // puts the append id. The other slots match that variant.
                                String[] strings = {mView.getAppraiseId() + "", "0", mView.getAnswer(), studentAnswer + "<br>老师批注：" + mView.getPreview()};
                                EventBus.getDefault().post(new EventBusMsg(Constants.TXT_PIZHU_SUCCESS, strings));
                                mView.onUpdateSuccess();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Error messages are shown as a toast. onFailure shows nothing.
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }
}
