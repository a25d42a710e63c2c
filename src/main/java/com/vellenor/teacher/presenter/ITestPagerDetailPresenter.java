/*
 * Loads a test paper for a task and flattens its sections into one list of Result rows for the
 * view. Questions are numbered across all sections, and a question with groups gets one row per
 * group under the same number. The account is the listening account when Constants.isListeningInfo
 * is set, and otherwise the logged-in account.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.entity.SectionExam;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetTestPaperInfoNew;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperSectionList;
import com.vellenor.teacher.presenter.contract.ITestPagerDetailContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.ArrayList;

public class ITestPagerDetailPresenter extends BasePresenter<ITestPagerDetailContract.View> implements ITestPagerDetailContract.Presenter{

    public ITestPagerDetailPresenter(ITestPagerDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getData(String taskId) {
        String accountId;
        if (Constants.isListeningInfo){
            accountId = CommonDatas.getListeningAccount();
        }else {
            accountId = CommonDatas.getAccountId();
        }
        // The paper id comes from the view and is sent as a string.
        new ApiGetTestPaperInfoNew().getTestPaperInfo(accountId,CommonDatas.getBelongSchoolId(), mView.getTestPaperId() + "",
                taskId, new ApiCallback<TestPaperInfoResponse>() {
            @Override
            public void onSuccess(TestPaperInfoResponse response) {
                ArrayList<Result> list = new ArrayList<>();
                // The counter is not reset per section, so numbering runs on through the whole
                // paper.
                int examIndex = 0;
                for (TestPaperSectionList bean : response.getData()) {
                    for (SectionExam exam : bean.getSectionExamList()) {
                        // A question with no groups gives one row whose group index is -1.
                        if (EmptyUtils.isEmpty(exam.getTestPaperExamGroupList())){
                            examIndex++;
                            // Each row also carries its section's name so the view can show it.
                            list.add(new Result(exam,examIndex,-1,bean.getTestPaperSectionInfo().getSectionName()));
                        }else {
                            // A grouped question takes one number for all its rows. For example, a
                            // third question with two groups adds rows (3, 0) and (3, 1), and the
                            // next question becomes 4.
                            examIndex++;
                            for (int i = 0;i<exam.getTestPaperExamGroupList().size();i++){
                                list.add(new Result(exam,examIndex,i,bean.getTestPaperSectionInfo().getSectionName()));
                            }
                        }
                    }

                }
                mView.onSuccess(list);
            }

            @Override
            public void onError(String msg) {
                // Server errors are shown as a tip prefixed with an error label.
                mView.onShowTip("错误："+msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍后重试");
            }
        });
    }
}
