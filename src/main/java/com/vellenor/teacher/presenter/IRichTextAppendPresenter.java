/*
 * Submits a teacher annotation on an appended student answer. It keeps only the student's part of
 * the current answer, adds the marker and the view's preview, and sends the result through
 * ApiUpdateAppend with account and school ids. On success it broadcasts TXT_PIZHU_SUCCESS and
 * tells the view. Errors show a toast and failures stay silent.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiUpdateAppend;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.presenter.contract.IRichTextAppendContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class IRichTextAppendPresenter extends BasePresenter<IRichTextAppendContract.View> implements IRichTextAppendContract.Presenter {

    /**
     * Holds the student's part of the answer between the request and its callback, so the success
     * event rebuilds the same prefix that was sent.
     */
    private String studentAnswer;

    public IRichTextAppendPresenter(IRichTextAppendContract.View v) {
        super(v);
    }

    @Override
    public void update() {
        {

            // Defaults to the whole answer. If the answer contains no marker, the split gives one
            // element and this value stays.
            this.studentAnswer=mView.getAnswer();

            // Drops any earlier teacher note by keeping the text before the first marker. For
            // example, "ans<br>老师批注：old" becomes "ans", and the request sends "ans<br>老师批注：new". A
            // trailing marker with nothing after it still gives two elements, so the marker is
            // dropped from studentAnswer.
            String[] a = mView.getAnswer().split("<br>老师批注：", -1);
            if (a != null) {
                if (a.length > 1) {
                    studentAnswer=a[0];
                }
            }

            // Besides the ids, the request carries the append id and the appraisal id taken from
            // the view.
            new ApiUpdateAppend().updateAppend(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                    mView.getAppendId(),mView.getAppraiseId(),
                    studentAnswer + "<br>老师批注：" + mView.getPreview(),
                    new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse entity) {

                            // The payload has fixed positions: appraisal id, append id, the
                            // unmodified answer as the view now reports it, and the new combined
                            // text. The preview is read again here, so the combined text reflects
                            // the view at callback time.
                            String[] strings = {mView.getAppraiseId() + "", mView.getAppendId() + "", mView.getAnswer(), studentAnswer + "<br>老师批注：" + mView.getPreview()};
                            EventBus.getDefault().post(new EventBusMsg(Constants.TXT_PIZHU_SUCCESS, strings));
                            mView.onUpdateSuccess();
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }
}
