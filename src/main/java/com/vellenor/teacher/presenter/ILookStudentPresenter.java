/*
 * Asks the local server to show one student's screen. It shows the server's message as a long
 * toast when the reply code is "0", and logs error messages. Right after starting the request, it
 * records a classroom event of type "O23" naming the student, so the event is logged whether or
 * not the request succeeds.
 */
package com.vellenor.teacher.presenter;

import android.widget.Toast;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiLookStudent;
import com.vellenor.teacher.presenter.contract.ILookStudentContract;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

public class ILookStudentPresenter extends BasePresenter<ILookStudentContract.View> implements ILookStudentContract.Presenter {
    public ILookStudentPresenter(ILookStudentContract.View view) {
        super(view);
    }

    @Override
    public void look(String stuId,String studentName) {
        LocalApiLookStudent lookStudent = new LocalApiLookStudent();
        lookStudent.Look(stuId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // A message is shown only when the code is "0" and the message is not empty; other
                // codes are silent.
                if (data.getCode().equals("0")) {
                    if (StringUtil.isNotEmpty(data.getMessage())) {
                        Toast.makeText(Utils.getContext(), data.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(String err_msg) {
                LogUtils.fileE(err_msg);
            }

            @Override
            public void onFailure() {

            }
        });

        // This runs as soon as the request has been started, without waiting for the reply.
        LocalControlUtils.addClassroomDetailInfo("O23","",studentName+"的屏幕被老师查看");
    }
}
