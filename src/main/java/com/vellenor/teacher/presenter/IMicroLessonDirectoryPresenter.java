/*
 * Loads and edits a teacher's micro-course packages and school list, forwarding each server reply
 * to the view. Every request is sent under CommonDatas.getAccountId(). School info is flattened
 * into parallel lists. The package list gets a blank head entry on its first page. Modify, delete,
 * share and add report success, or an error message through onShowTips. Apart from the package
 * list, the onFailure callbacks are empty, so those cases leave the view unchanged.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddMicroCoursePackage;
import com.vellenor.teacher.httprequest.api.ApiDelMicroCoursePackage;
import com.vellenor.teacher.httprequest.api.ApiGetMicroCoursePackageList;
import com.vellenor.teacher.httprequest.api.ApiGetMySchoolInfo;
import com.vellenor.teacher.httprequest.api.ApiModiftyMicroCourseMultiple;
import com.vellenor.teacher.httprequest.api.ApiModiftyMicroCoursePackage;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageList;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;
import com.vellenor.teacher.presenter.contract.IMicroLessonDirectoryContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class IMicroLessonDirectoryPresenter extends BasePresenter<IMicroLessonDirectoryContract.View> implements IMicroLessonDirectoryContract.Presenter {

    public IMicroLessonDirectoryPresenter(IMicroLessonDirectoryContract.View view) {
        super(view);
    }

    /**
     * An empty data list and an empty school list in the first entry both end in
     * onMySchoolInfoEmpty with the same message. An API error message goes to that same view
     * method.
     */
    @Override
    public void getMySchoolInfo() {
        new ApiGetMySchoolInfo().getData("A02", CommonDatas.getAccountId(), new ApiCallback<MySchoolInfoResponse>() {
            @Override
            public void onSuccess(MySchoolInfoResponse model) {
                if (EmptyUtils.isEmpty(model.getData())) {
                    mView.onMySchoolInfoEmpty("该账户没有有效的班级!");
                    return;
                }
                if (EmptyUtils.isEmpty(model.getData().get(0).getSchoolList())) {
                    mView.onMySchoolInfoEmpty("该账户没有有效的班级!");
                    return;
                }
                // The three lists run in parallel, so index k in each describes the same school.
                // gradeIndices records which data entry the school came from: two schools in entry
                // 0 and one in entry 1 give [0, 0, 1].
                ArrayList<String> schoolNames = new ArrayList<String>();
                ArrayList<String> schoolIds = new ArrayList<String>();
                ArrayList<Integer> gradeIndices = new ArrayList<Integer>();
                List<MySchoolInfoResponse.DataBean> dataBeans = model.getData();
                for (int i = 0; i < dataBeans.size(); i++) {
                    for (int j = 0; j < dataBeans.get(i).getSchoolList().size(); j++) {
                        schoolNames.add(dataBeans.get(i).getSchoolList().get(j).getSchoolName());
                        // Appending "" turns the id into a String, whatever its type.
                        schoolIds.add(dataBeans.get(i).getSchoolList().get(j).getSchoolId() + "");
                        gradeIndices.add(i);
                    }
                }
                mView.onMySchoolInfoSuccess(schoolNames, schoolIds, gradeIndices , model.getData());
            }


            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String msg) {
                mView.onMySchoolInfoEmpty(msg);
            }
        });
    }

    @Override
    public void getMicroCoursePackageList(String keyWord, String subject, String classGrade, int startIndex) {
        new ApiGetMicroCoursePackageList().getData(CommonDatas.getAccountId(), keyWord, subject, classGrade, 8, startIndex
                , new ApiCallback<GetMicroCoursePackageList>() {
                    @Override
                    public void onSuccess(GetMicroCoursePackageList model) {
                        // A null or empty list is replaced by a new list, so the add(0) below
                        // always has a list to insert into.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            model.setData(new ArrayList<>());
                        }
                        // empty entry, the add tile, inserted at the head of page 1 only, so a
                        // later page appended to the list brings no blank tile into its middle
                        if (startIndex == 1) {
                            model.getData().add(0, new GetMicroCoursePackageList.DataBean());
                        }
                        // Page 1 always holds at least the head entry, so the empty callback fires
                        // only for later pages that return nothing.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            mView.onMicroCoursePackageListEmpty();
                            return;
                        }
                        // On page 1 the view gets one more entry than the server returned, and
                        // the head entry is blank.
                        mView.onMicroCoursePackageListSuccess(model);
                    }

                    @Override
                    public void onFailure() {
                        mView.onMicroCoursePackageListFailure();
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onMicroCoursePackageListError(msg);
                    }
                });
    }

    /**
     * Joins the class ids with "|" before sending: [3, 7, 9] becomes "3|7|9". A null or empty list
     * sends "".
     */
    @Override
    public void modiftyMicro(String microCoursePacketName, int microCoursePacketId, String subjectType, String classGrade, final List<Integer> classIdList) {
        String classIdStr = "";
        if (EmptyUtils.isNotEmpty(classIdList)) {
            for (int i = 0; i < classIdList.size(); i++) {
                classIdStr += String.valueOf(classIdList.get(i)) + "|";
            }
            // Drops the trailing separator. This runs only when at least one id was appended, so
            // the substring end is never negative.
            classIdStr = classIdStr.substring(0, classIdStr.length() - 1);
        }
        new ApiModiftyMicroCourseMultiple().modifty(CommonDatas.getAccountId(), microCoursePacketId, microCoursePacketName, subjectType, classGrade, classIdStr, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onModiftySuccess();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }
        });
    }


    /**
     * position is not sent to the server. It is echoed back with the id so the view can remove
     * that row after the delete.
     */
    @Override
    public void deleteMicro(final int microCoursePacketId, final int position) {
        new ApiDelMicroCoursePackage().delete(CommonDatas.getAccountId(), microCoursePacketId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onDeleteMicroSuccess(microCoursePacketId, position);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }
        });
    }

    /**
     * classIdList arrives already joined here and is passed on unchanged, unlike in modiftyMicro.
     */
    @Override
    public void shareMicro(String microCoursePacketName, int microCoursePacketId, String classIdList) {
        // Sharing goes through the package modify call, with name and class ids.
        new ApiModiftyMicroCoursePackage().modifty(CommonDatas.getAccountId(), microCoursePacketId, microCoursePacketName, classIdList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                mView.onShareMicroSuccess();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }
        });
    }

    /**
     * Subject and grade are read from the view at call time, and the last argument is sent as "".
     * On success the view gets onModiftySuccess, the same callback as after an edit.
     */
    @Override
    public void addMicroCoursePackage(String microcoursePackageName) {
        new ApiAddMicroCoursePackage().add(CommonDatas.getAccountId(), microcoursePackageName, mView.getSubject(), mView.getClassGrade(), "", new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse esponseModel) {
                mView.onModiftySuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
