/*
 * Loads one page of courseware for the current course and passes it to the view sorted by the file
 * extension of each source URL. The account and role are chosen by Constants.isListeningInfo,
 * which IFunctionPresenter sets after a successful listening registration. Only the courseware of
 * the first data entry is used.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseResDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;
import com.vellenor.teacher.presenter.contract.IGetCoursewareContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IGetCoursewarePresenter extends BasePresenter<IGetCoursewareContract.View> implements IGetCoursewareContract.Presenter {
    public IGetCoursewarePresenter(IGetCoursewareContract.View view) {
        super(view);
    }

    @Override
    public void getCourseWare(int currPage) {
        String accountNo;
        String roleType;
        // When listening, the listening account is used with the fixed role "A02"; otherwise the
        // logged-in account and its own role are used.
        if (Constants.isListeningInfo) {
            accountNo = CommonDatas.getListeningAccount();
            roleType = "A02";
        } else {
            accountNo = CommonDatas.getAccountId();
            roleType = CommonDatas.getRoleType();
        }
        String finalAccountNo = accountNo;
        // The same account number fills two parameters. The page number is sent as a decimal
        // string, and "0" and "R01" are fixed values.
        new ApiGetCourseResDetail().getCourseResDetail(finalAccountNo, roleType, CommonDatas.getBelongSchoolId(), finalAccountNo,
                CommonDatas.getCourseId(), CommonDatas.getSysCourseId(), "0", "R01"
                , currPage + "", new ApiCallback<CourseResDetail>() {
                    @Override
                    public void onSuccess(CourseResDetail result) {
                        // Only the first data entry's courseware list is sorted and shown.
                        sortCourseWare(result.getData().get(0).getCourseware());
                    }

                    @Override
                    public void onError(String message) {
                        mView.onShowTip(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailure();
                    }
                });
    }

    private void sortCourseWare(List<CourseResDetail.DataBean.CoursewareBean> data) {
        List<CourseResDetail.DataBean.CoursewareBean> arrayList = new ArrayList<>();
        // A null or empty list is forwarded unchanged without sorting.
        if (EmptyUtils.isEmpty(data)) {
            mView.onSuccess(data);
            return;
        }
        // order by file extension of the source url
        Collections.sort(data, new Comparator<CourseResDetail.DataBean.CoursewareBean>() {
            @Override
            public int compare(CourseResDetail.DataBean.CoursewareBean coursewareBean, CourseResDetail.DataBean.CoursewareBean t1) {
                // A null entry or an empty URL has no key; such entries compare equal to each other
                // and sort before all entries that have a key.
                boolean noKey1 = coursewareBean == null || StringUtil.isEmpty(coursewareBean.getSrcUrl());
                boolean noKey2 = t1 == null || StringUtil.isEmpty(t1.getSrcUrl());
                if (noKey1 || noKey2) {
                    // Example: the first entry has no key and the second has one.
                    // Boolean.compare(false, true) returns -1, so the entry without a key sorts
                    // first.
                    return Boolean.compare(noKey2, noKey1);
                } else {
                    // The split is on a literal dot, and the key is the text after the last dot.
                    // "x/lesson.pdf" gives "pdf", so "doc" < "mp4" < "pdf" < "ppt". The comparison
                    // is case-sensitive, so "PDF" sorts before "doc". A URL with no dot uses the
                    // whole URL as its key.
                    String[] letter1 = coursewareBean.getSrcUrl().split("\\.");
                    String[] letter2 = t1.getSrcUrl().split("\\.");
                    return letter1[letter1.length - 1].compareTo(letter2[letter2.length - 1]);
                }
            }

        });
        // The list is sorted in place, and that same list object goes to the view.
        mView.onSuccess(data);
    }
}
