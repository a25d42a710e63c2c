/*
 * Connects the student whiteboard screen to its network calls. Each request method reads the
 * account, school, course and class ids from CommonDatas, fires one API call, and maps success,
 * error and network failure onto separate view callbacks. Results arrive asynchronously, so the
 * view may be called back after the request method has returned. sort reorders the adapter's list
 * in place with a pinyin-aware comparator and pins a given entry at the top.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiDeleteBoard;
import com.vellenor.teacher.httprequest.api.ApiGetClassDataGroupByTeacher;
import com.vellenor.teacher.httprequest.api.ApiGetInClassInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.contract.IStudentBoardContract;
import com.vellenor.teacher.ui.adapter.WhiteBoardStudentAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class IStudentBoardPresenter extends BasePresenter<IStudentBoardContract.View> implements IStudentBoardContract.Presenter{

    public IStudentBoardPresenter(IStudentBoardContract.View view) {
        super(view);
    }

    @Override
    public void getClassDataGroupByTeacher() {
        // Error responses are logged to file and shown as an empty state, while transport failures
        // go to a separate failure callback.
        new ApiGetClassDataGroupByTeacher().getData(new ApiCallback<GetClassDataGroupByTeacherResponse>() {
            @Override
            public void onSuccess(GetClassDataGroupByTeacherResponse response) {
                mView.onClassDataGroupTeacherSuccess(response.getData());
            }

            @Override
            public void onError(String error) {
                LogUtils.fileE(error);
                mView.onEmpty();
            }

            @Override
            public void onFailure() {
                mView.onFailure();
            }
        });
    }

    @Override
    public void getStudentWhiteBroad(String batchNo, int currentPage) {
        // The page number is sent as a string, so page 2 becomes "2". The other literal codes are
        // passed through unchanged.
        new ApiGetInClassInfo().getData(batchNo, "A03",
                CommonDatas.getAccountId(),
                CommonDatas.getBelongSchoolId(),
                CommonDatas.getCourseId(),currentPage + "","C02",
                CommonDatas.getClassId(),
                new ApiCallback<GetInClassInfoResponse>() {
                    @Override
                    public void onSuccess(GetInClassInfoResponse response) {
                        mView.onGetStudentSuccess(response);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.fileE(error);
                        // Uses the third set of empty and failure callbacks, keeping this list's
                        // states apart from the class-data request above.
                        mView.onEmpty3();
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误，请稍后重试！");
                        mView.onFailure3();
                    }
                });
    }

    @Override
    public void deleteBoard(String classTeachingDataId, String type, int position) {
        // Only the data id goes to the server. The callback holds type and position so the view
        // can drop the right row after the server confirms.
        new ApiDeleteBoard().deleteBoard(
                CommonDatas.getAccountId(),
                CommonDatas.getBelongSchoolId(),
                classTeachingDataId,
                CommonDatas.getCourseId(),
                CommonDatas.getClassId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onDeleteSuccess(type, position);
                    }

                    @Override
                    public void onError(String error) {
                        // The server's error text is shown as-is, and the view is not told to
                        // remove anything.
                        mView.onShowTip(error);
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误，请稍后重试！");
                    }
                });

    }

    @Override
    public void sort(WhiteBoardStudentAdapter adapter, GetInClassInfoResponse.DataBean.ClassTeachingDataBean dataBean) {
        // The current head entry is dropped only when its name contains the teacher marker, so an
        // entry pinned by an earlier call is not sorted among the others. Any other head is kept
        // and sorted with the rest.
        if (EmptyUtils.isNotEmpty(adapter.getData()) && adapter.getData().get(0).getClassTeachingData().getName().contains("教师")) {
            adapter.getData().remove(0);
        }
        // Sorts the adapter's backing list in place.
        Collections.sort(adapter.getData(), new CollatorComparator());
        GetInClassInfoResponse.DataBean tempBean = new GetInClassInfoResponse.DataBean();
        tempBean.setClassTeachingData(dataBean);
        // The supplied entry is inserted at index 0 after the sort, so its own name never affects
        // its position.
        adapter.addData(0, tempBean);
        adapter.notifyDataSetChanged();
    }

    // Orders names by the pinyin of the first differing character, falling back to char codes and length.
    public class CollatorComparator implements Comparator<GetInClassInfoResponse.DataBean> {
        /**
         * Walks both names from the start and decides at the first position where the characters
         * differ. Names that are equal up to the shorter length are ordered by length, so "ab"
         * against "abc" gives -1.
         */
        @Override
        public int compare(GetInClassInfoResponse.DataBean dataBean, GetInClassInfoResponse.DataBean dataBean2) {

            String s1 = dataBean.getClassTeachingData().getName();
            String s2 = dataBean2.getClassTeachingData().getName();

            int len1 = s1.length();
            int len2 = s2.length();
            int n = Math.min(len1, len2);

            int k = 0;
            while (k < n) {
                char c1 = s1.charAt(k);
                char c2 = s2.charAt(k);

                if(Character.isSupplementaryCodePoint(c1)
                        || Character.isSupplementaryCodePoint(c2)){
                    k = k +1;
                }

                if (c1 != c2) {
                    if (Character.isSupplementaryCodePoint(c1)
                            || Character.isSupplementaryCodePoint(c2)) {
                        return c1 - c2;
                    }
                    String str1, str2;
                    // Pinyin4j returns null for characters that are not Chinese. For characters
                    // with several readings, the first one listed is used.
                    if (PinyinHelper.toHanyuPinyinStringArray(c1) == null) {
                        str1 = null;
                    } else {
                        str1 = PinyinHelper.toHanyuPinyinStringArray(c1)[0];
                    }
                    if (PinyinHelper.toHanyuPinyinStringArray(c2) == null) {
                        str2 = null;
                    } else {
                        str2 = PinyinHelper.toHanyuPinyinStringArray(c2)[0];
                    }
                    if (str1 == null || str2 == null) {
                        // If either character has no pinyin, the raw char codes decide; for
                        // example, 'm' against 'n' gives -1.
                        return c1 - c2;
                    } else {
                        // Two different characters with the same pinyin do not decide the order,
                        // and the loop moves on to the next position.
                        if (!str1.equals(str2)) {
                            return str1.compareTo(str2);
                        }
                    }
                }
                k++;
            }
            return len1 - len2;
        }
    }
}
