/*
 * Loads one page of appraisals for the view's task ids and turns the images inside each appraisal,
 * and inside its appended content, into ImageInfo entries for a picture preview. getAppraise runs
 * only while the view's loading flag allows it. An empty page, an error or a failure clears that
 * flag; a filled page sets it again. Results build up in the view's own list, which setImageInfos
 * both fills and returns.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetAppraiseV2;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.presenter.contract.IListeningPicpreviewContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.List;

public class IListeningPicpreviewPresenter extends BasePresenter<IListeningPicpreviewContract.View>
        implements IListeningPicpreviewContract.Presenter {

    public IListeningPicpreviewPresenter(IListeningPicpreviewContract.View mView) {
        super(mView);
    }

    @Override
    public void getAppraise(final int position, final int pageIndex) {
        // No request is made while loading() is false, the state getAppraise itself leaves after
        // an empty page, an error or a failure.
        if (!mView.loading())
            return;
        mView.showLoading("加载图片...");
        // Asks for the page after pageIndex with 10 appraisals per page; for example, pageIndex 2
        // asks for page "3". curr goes back to the view so it can track the page.
        final int curr = pageIndex + 1;
        new ApiGetAppraiseV2()
                .GetAppraise("A01", mView.getTaskIds(), curr + "", "10",
                        CommonDatas.getAccountId(), CommonDatas.getRoleType(),
                        CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), true,
                        new ApiCallback<GetAppraiseResponse>() {
                            @Override
                            public void onSuccess(GetAppraiseResponse response) {
                                if (mView == null) {
                                    LogUtils.fileE("mView is null");
                                    return;
                                }
                                // A null response, null data and empty data all count as the end
                                // of the pages.
                                if (response == null || response.getData() == null || response.getData().size() == 0) {
                                    mView.setLoading(false);
                                    mView.hideLoadingError("已经是最后一张图片！");
                                    return;
                                }
                                // Only the appraisal list of the first data element is converted
                                // and passed on with the requested page and the caller's position.
                                mView.onSuccess(curr, position, setImageInfos(response.getData().get(0).getAppraiseListInfo()));
                                mView.setLoading(true);
                                mView.hideLoadingSuccess("加载成功");
                            }

                            @Override
                            public void onError(String msg) {
                                mView.onShowTip(msg);
                                mView.setLoading(false);
                                mView.hideLoadingError(msg);
                            }


                            @Override
                            public void onFailure() {
                                mView.setLoading(false);
                                mView.hideLoadingError("加载失败");

                            }
                        });

    }

    //根据上下拉取的结果设置相关图片信息
    private List<ImageInfo> setImageInfos(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeans) {
        // Each appraisal first adds one entry per image url in its own content, with append false
        // and appendId "0". It then adds one entry per image in each appended content, with append
        // true and that append's id. Score and flags always come from the parent appraisal, while
        // name and account come from whoever wrote that content. For example, an appraisal with 2
        // images and one append with 1 image adds 3 entries. Entries go into the view's list, and
        // that same list is returned, so it also holds earlier pages.
        ImageInfo info;
        for (int i = 0; i < appraiseListInfoBeans.size(); i++) {

            //解析评价内容获取其中的图片地址
            List<String> stringList = HtmlStyle.getImg(appraiseListInfoBeans.get(i).getAppraiseContent());
            if (stringList != null) {
                for (String url : stringList) {
                    info = new ImageInfo();
                    // The same url serves as both the thumbnail and the full image.
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    info.setAnnotation(true);
                    info.setAppend(false);
                    info.setTopFlag(appraiseListInfoBeans.get(i).getTopFlag());
                    info.setTaskScore(appraiseListInfoBeans.get(i).getTaskScore());
                    info.setEssFlag(appraiseListInfoBeans.get(i).getEssFlag());
                    info.setPraiseFlag(appraiseListInfoBeans.get(i).isPraiseFlag());
                    info.setName(StoredDatas.getStudentName(appraiseListInfoBeans.get(i).getAppraiseAccountNo()));
                    info.setAppendId("0");
                    info.setAppraiseId(appraiseListInfoBeans.get(i).getAppraiseId() + "");
                    info.setAnswer(appraiseListInfoBeans.get(i).getAppraiseContent());
                    info.setStudentAccountID(appraiseListInfoBeans.get(i).getAppraiseAccountNo() + "");
                    mView.getAllImageInfo().add(info);
                }

            }
            for (int j = 0; j < appraiseListInfoBeans.get(i).getPubAppendContentInfoList().size(); j++) {
                List<String> strings = HtmlStyle.getImg(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                if (strings != null) {
                    for (String url : strings
                            ) {
                        info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        info.setAnnotation(true);
                        info.setAppend(true);
                        info.setTopFlag(appraiseListInfoBeans.get(i).getTopFlag());
                        info.setTaskScore(appraiseListInfoBeans.get(i).getTaskScore());
                        info.setEssFlag(appraiseListInfoBeans.get(i).getEssFlag());
                        info.setPraiseFlag(appraiseListInfoBeans.get(i).isPraiseFlag());
                        info.setName(StoredDatas.getStudentName(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo()));
                        // Appended entries carry the append's own id, which separates them from
                        // the appraisal's own images, whose appendId is "0".
                        info.setAppendId(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendId() + "");
                        info.setAppraiseId(appraiseListInfoBeans.get(i).getAppraiseId() + "");
                        info.setAnswer(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                        info.setStudentAccountID(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo() + "");
                        mView.getAllImageInfo().add(info);
                    }
                }
            }

        }
        return mView.getAllImageInfo();
    }

}
