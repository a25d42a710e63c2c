/*
 * Drives the screen for reviewing one student answer: it loads the answer with its score and
 * images, the reply thread and the praise names, and it posts new replies. getAppraise chains two
 * requests, first the appraise list and then the class task scores. It merges the scores into the
 * list, picks the entry at the view's position and passes it to setData, which turns the HTML
 * content into image lists. In listening mode the appraise, reply and praise reads use the
 * listened-to account, while replies are always posted under the signed-in account. Every
 * onFailure callback here is empty, so the view hears only of successes and error messages.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddReply;
import com.vellenor.teacher.httprequest.api.ApiGetAppraiseV2;
import com.vellenor.teacher.httprequest.api.ApiGetClassStuTaskScore;
import com.vellenor.teacher.httprequest.api.ApiGetPraise;
import com.vellenor.teacher.httprequest.api.ApiGetReply;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.ClassStuTaskScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;
import com.vellenor.teacher.presenter.contract.ICommentContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点评学生作答
 */
public class ICommentPresenter extends BasePresenter<ICommentContract.View> implements ICommentContract.Presenter {
    public ICommentPresenter(ICommentContract.View view) {
        super(view);
    }

    /**
     * 获取更多评论和回复数据
     *
     * @param index 分页下标
     */
    @Override
    public void getData(int index) {
        String mAccount;
        if (Constants.isListeningInfo) {
            mAccount = CommonDatas.getListeningAccount();
        } else {
            mAccount = CommonDatas.getAccountId();
        }
        // getAppraiseid() from the view selects whose thread is loaded. Each page goes whole to
        // onGetDataSuccess, so appending to or replacing the shown list is left to the view.
        new ApiGetReply().ApiGetReplyInfo(mAccount, CommonDatas.getBelongSchoolId(), mView.getAppraiseid() + "",
                CommonDatas.getClassId(), index + "", "20", new ApiCallback<GetReplyResponse>() {
                    @Override
                    public void onSuccess(GetReplyResponse response) {
                        mView.onGetDataSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 获取点赞信息
     */
    @Override
    public void getPraise() {
        String mAccountId;
        if (Constants.isListeningInfo) {
            mAccountId = CommonDatas.getListeningAccount();
        } else {
            mAccountId = CommonDatas.getAccountId();
        }
        new ApiGetPraise().GetPraise(mAccountId, CommonDatas.getBelongSchoolId(), "P01",
                mView.getAppraiseid() + "", new ApiCallback<GetPraiseResponse>() {
                    @Override
                    public void onSuccess(GetPraiseResponse response) {
                        // A null or empty praise list calls no view method, so the view keeps
                        // whatever names it showed before.
                        if (response.getData().get(0).getPraiseListInfo() == null || response.getData().get(0).getPraiseListInfo().size() == 0) {
                            //没有人点赞
                        } else {
                            ArrayList<String> namelist = new ArrayList<>();
                            //点赞列表
                            List<GetPraiseResponse.DataBean.PraiseListInfoBean> praiseListInfo = response.getData().get(0).getPraiseListInfo();
                            // Each entry can add up to two names. The first is the user's own name
                            // (an A02 user outside listening mode) or the teacher's name
                            // (listening mode) when the account matches. The second is a stored
                            // student name when one exists for that account. Example: accounts
                            // [101, 205], an A02 user with id "101", and only 205 known as a
                            // student gives [user name, name of 205].
                            for (int i = 0; i < praiseListInfo.size(); i++) {
                                // Integer.parseInt needs the stored account ids to be numeric
                                // strings; any other text throws NumberFormatException inside this
                                // callback.
                                if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo && praiseListInfo.get(i).getAccountNo() == Integer.parseInt(CommonDatas.getAccountId())) {
                                    //自己点赞
                                    namelist.add(CommonDatas.getUserName());
                                } else if (Constants.isListeningInfo && praiseListInfo.get(i).getAccountNo() == Integer.parseInt(CommonDatas.getTeacherAccount())) {
                                    //自己点赞
                                    namelist.add(CommonDatas.getTeacherName());
                                }
                                // Accounts with no stored student name add nothing here, so praise
                                // from people outside the stored class is left out of the list.
                                if (EmptyUtils.isNotEmpty(StoredDatas.getStudentName(praiseListInfo.get(i).getAccountNo()))) {
                                    //如果在班级学生中，则显示名字
                                    namelist.add(StoredDatas.getStudentBean(praiseListInfo.get(i).getAccountNo()).getStudentName());
                                }
                            }
                            mView.onGetPraiseSuccess(namelist);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 添加评论（点评学生作答时使用）
     *
     * @param appraiseId 点评id
     * @param content    内容
     */
    @Override
    public void addComments(int appraiseId, String content) {
        // Sends the same request as addReply: the appraise id, the signed-in account twice, its
        // role and school, the text, and the view's parent reply id. Only the view callbacks
        // differ, since this one shows a success tip before onAddCommentsSuccess.
        new ApiAddReply().addReply(appraiseId + "", CommonDatas.getAccountId(),
                CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), content,
                mView.getParentReplyId() + "", CommonDatas.getAccountId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onShowTip("回复成功！！");
                        mView.onAddCommentsSuccess(content);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 添加回复（点评学生作答时使用）
     *
     * @param appraiseId 点评id
     * @param content    内容
     */
    @Override
    public void addReply(int appraiseId, String content) {
        // Differs from addComments only in calling onAddReplySuccess without a tip. Which reply is
        // answered is decided by the view through getParentReplyId().
        new ApiAddReply().addReply(appraiseId + "", CommonDatas.getAccountId(),
                CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), content,
                mView.getParentReplyId() + "", CommonDatas.getAccountId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onAddReplySuccess(content);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 获取课点信息
     */
    @Override
    public void getAppraise() {
        String myAccountId;
        String myRoleType;
        //传过来的是学生id，显示学生作答情况，传过来的是老师id，显示老师发布的问题
        if (Constants.isListeningInfo) {
            myAccountId = CommonDatas.getListeningAccount();
            myRoleType = "A03";
        } else {
            myAccountId = CommonDatas.getAccountId();
            myRoleType = CommonDatas.getRoleType();
        }
        new ApiGetAppraiseV2().GetAppraise("A01",
                mView.getTaskIds(), "1", "100",
                myAccountId, myRoleType, CommonDatas.getBelongSchoolId(),
                CommonDatas.getClassId(), true, new ApiCallback<GetAppraiseResponse>() {
                    @Override
                    public void onSuccess(GetAppraiseResponse response) {

                        // Each callback checks mView before using it, and a null view logs and
                        // stops the chain with no further request. The view first receives the raw
                        // response through onGetCourseInfoEmpty, before any score is merged.
                        if (mView == null) {
                            LogUtils.fileE("mView is null  ,放弃此次操作");
                            return;
                        }
                        //直接刷新小问
                        mView.onGetCourseInfoEmpty(response);
                        //初始化课点信息，填充数据，更新界面
                        List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeanList =
                                response.getData().get(0).getAppraiseListInfo();
                        if (mView == null) {
                            LogUtils.fileE("mView is null  ,放弃此次操作");
                            return;
                        }
                        // The score request always uses the signed-in account, even in listening
                        // mode, with the same task ids. appraiseListInfoBeanList is captured from
                        // the first response and updated in place.
                        new ApiGetClassStuTaskScore().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                                mView.getTaskIds(), CommonDatas.getClassId(), new ApiCallback<ClassStuTaskScoreResponse>() {
                                    @Override
                                    public void onSuccess(ClassStuTaskScoreResponse response) {
                                        if (mView == null) {
                                            LogUtils.fileE("mView is null  ,放弃此次操作");
                                            return;
                                        }
                                        // The data is cast to a list of maps keyed by appraise
                                        // account number as a string. Every map is checked against
                                        // every entry, so a later map overrides an earlier score
                                        // for the same account. Example: maps
                                        // [{"101":"85"},{"101":"90"}] leave taskScore "90" on the
                                        // entry for account 101, and entries with no key keep
                                        // their score.
                                        ArrayList<HashMap<String, String>> maps = (ArrayList<HashMap<String, String>>) response.getData();
                                        for (int i = 0; i < maps.size(); i++) {
                                            for (int j = 0; j < appraiseListInfoBeanList.size(); j++) {
                                                String s = appraiseListInfoBeanList.get(j).getAppraiseAccountNo() + "";
                                                if (maps.get(i).containsKey(s)) {
                                                    String score = maps.get(i).get(s);
                                                    appraiseListInfoBeanList.get(j).setTaskScore(score);
                                                }
                                            }
                                        }
                                        // A getPosition() outside the list, or any failure in
                                        // setData, is caught and printed. The view then gets no
                                        // onGetCourseInfoSuccess for this load.
                                        try {
                                            GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean =
                                                    appraiseListInfoBeanList.get(mView.getPosition());
                                            setData(appraiseListInfoBean);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Score errors are ignored, so the view keeps only what
                                    // onGetCourseInfoEmpty delivered.
                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                    }

                    // Errors of the first request reach no view callback at all.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    //设置数据，刷新界面
    private void setData(GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean) {

        //学生名字
        String stuName = StoredDatas.getStudentName(appraiseListInfoBean.getAppraiseAccountNo());
        // Name and icon are looked up in StoredDatas by account number. The name is replaced by
        // the user's own name only when an A02 user views their own appraise.
        String headimgurl = StoredDatas.getStudentIconUrl(appraiseListInfoBean.getAppraiseAccountNo());
        if (CommonDatas.getRoleType().equals("A02") && CommonDatas.getAccountId().equals(String.valueOf(appraiseListInfoBean.getAppraiseAccountNo()))) {
            //如果是自己的，学生名字为自己的
            stuName = CommonDatas.getUserName();
        }
        //大图集合
        ArrayList<ImageInfo> listpicimg = new ArrayList<>();
        // listpicimg holds one ImageInfo per image found in the appraise content, with append
        // false and no appraise or append id. When HtmlStyle.getImg returns null the list stays
        // empty.
        List<String> initstudentAnswer = HtmlStyle.getImg(appraiseListInfoBean.getAppraiseContent());
        if (initstudentAnswer != null) {
            for (String str : initstudentAnswer) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(str);
                imageInfo.setBigImageUrl(str);
                imageInfo.setAnnotation(true);
                imageInfo.setAppend(false);
                imageInfo.setName(stuName);
                imageInfo.setStudentAccountID(appraiseListInfoBean.getAppraiseAccountNo() + "");
                imageInfo.setTopFlag(appraiseListInfoBean.getTopFlag());
                imageInfo.setTaskScore(appraiseListInfoBean.getTaskScore());
                imageInfo.setEssFlag(appraiseListInfoBean.getEssFlag());
                imageInfo.setPraiseFlag(appraiseListInfoBean.isPraiseFlag());
                listpicimg.add(imageInfo);
            }
        }

        //大图集合
        ArrayList<ImageInfo> listpicimg2 = new ArrayList<>();
        // listpicimg2 repeats those images with appendId "0", the appraise id and the full answer
        // HTML, and then adds the images of every append entry. Example: content with 2 images and
        // one append with 1 image gives 2 entries in listpicimg and 3 in listpicimg2.
        List<String> initstudentAnswer2 = HtmlStyle.getImg(appraiseListInfoBean.getAppraiseContent());
        if (initstudentAnswer2 != null) {
            for (String str : initstudentAnswer2) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(str);
                imageInfo.setBigImageUrl(str);
                imageInfo.setAnnotation(true);
                imageInfo.setAppend(false);
                imageInfo.setTopFlag(appraiseListInfoBean.getTopFlag());
                imageInfo.setTaskScore(appraiseListInfoBean.getTaskScore());
                imageInfo.setEssFlag(appraiseListInfoBean.getEssFlag());
                imageInfo.setPraiseFlag(appraiseListInfoBean.isPraiseFlag());
                imageInfo.setName(stuName);
                imageInfo.setAppendId("0");
                imageInfo.setAppraiseId(appraiseListInfoBean.getAppraiseId() + "");
                imageInfo.setAnswer(appraiseListInfoBean.getAppraiseContent());
                imageInfo.setStudentAccountID(appraiseListInfoBean.getAppraiseAccountNo() + "");
                listpicimg2.add(imageInfo);
            }
        }
        //回复大图集合
        for (int i = 0; i < appraiseListInfoBean.getPubAppendContentInfoList().size(); i++) {
            List<String> initStuAppend = HtmlStyle.getImg(appraiseListInfoBean.getPubAppendContentInfoList().get(i).getAppendContent());
            if (initStuAppend != null) {
                for (String str : initStuAppend) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(str);
                    imageInfo.setBigImageUrl(str);
                    imageInfo.setAnnotation(true);
                    imageInfo.setAppend(true);
                    imageInfo.setName(stuName);
                    imageInfo.setTopFlag(appraiseListInfoBean.getTopFlag());
                    imageInfo.setTaskScore(appraiseListInfoBean.getTaskScore());
                    imageInfo.setEssFlag(appraiseListInfoBean.getEssFlag());
                    imageInfo.setPraiseFlag(appraiseListInfoBean.isPraiseFlag());
                    imageInfo.setAppendId(appraiseListInfoBean.getPubAppendContentInfoList().get(i).getAppendId() + "");
                    imageInfo.setAppraiseId(appraiseListInfoBean.getAppraiseId() + "");
                    imageInfo.setAnswer(appraiseListInfoBean.getPubAppendContentInfoList().get(i).getAppendContent());
                    imageInfo.setStudentAccountID(appraiseListInfoBean.getPubAppendContentInfoList().get(i).getAppraiseAccountNo() + "");
                    listpicimg2.add(imageInfo);
                }
            }
        }
        LogUtils.info("学生姓名：" + stuName);
        // Both lists go to the view together. Only listpicimg2 carries appraise ids and answer
        // text, so only it links an image back to its appraise or append.
        mView.onGetCourseInfoSuccess(stuName, headimgurl, listpicimg, listpicimg2);
    }
}
