/*
 * Shows the micro-lesson videos of one package as a paged four-column grid and lets the teacher
 * record, play, rename, delete, link, move and share them. initData reads the package id, the
 * package lists, subject and grade from the intent and asks the presenter for page 1 and the
 * course list. The presenter answers through the View callbacks, which fill the adapter and switch
 * the LoadSir page between loading, empty and content. mIndex is the shared page counter:
 * load-more raises it, while reload, delete and the upload-success event reset it to 1. Share
 * actions go through the Umeng SDK, whose results come back in onActivityResult.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyMicroListCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageResourceResponse;
import com.vellenor.teacher.presenter.IMicroLessonRecordVideoPresenter;
import com.vellenor.teacher.presenter.contract.IMicroLessonRecordVideoContract;
import com.vellenor.teacher.ui.adapter.MicroLessonRecordVideoAdapter;
import com.vellenor.teacher.ui.widget.dialog.AddMicroCourseDialog;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.ui.widget.dialog.MicroCourseDialog;
import com.vellenor.teacher.ui.widget.dialog.MicroMoveDialog;
import com.vellenor.teacher.ui.widget.dialog.MicroSharePlatformDialog;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.kingja.loadsir.callback.Callback.OnReloadListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLessonRecordVideoActivity extends BaseActivity<IMicroLessonRecordVideoPresenter> implements IMicroLessonRecordVideoContract.View {


    /**
     * The grid that LoadSir wraps in initData, so the empty and loading pages replace this view
     * only.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    private MicroLessonRecordVideoAdapter mAdapter;
    /**
     * 1-based number of the page last requested; onPackageResourceSuccess reads it to choose
     * between replacing and appending rows.
     */
    private int mIndex = 1;
    /**
     * Rows of the most recent page only, not the whole list the adapter holds.
     */
    private List<GetMicroCoursePackageResourceResponse.DataBean> mData;
    /**
     * Set by setCourseInfoData and handed to the link-course dialog; it stays null until the
     * presenter delivers the course list.
     */
    private List<GetCourseInfoResponse.DataBean> courseData;
    private LoadService loadService;
    /**
     * Package whose videos are listed; it is 0 when the intent has no such extra.
     */
    private int packageId;
    /**
     * Together with packageList it is passed to MicroMoveDialog, so the move dialog can offer
     * packages by name and return the matching id.
     */
    private ArrayList<Integer> packageIdList;
    private ArrayList<String> packageList;
    private String subject;
    private String ClassGrade;


    /**
     * Only onError reacts: when the error message contains the app-not-installed text, a platform
     * named "qq" gets the QQ toast and any other platform gets the WeChat toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().equals("qq")) {
                    ToastUtils.showShortToast("没有安装qq");
                } else {
                    ToastUtils.showShortToast("没有安装微信");
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected IMicroLessonRecordVideoPresenter createPresenter() {
        return new IMicroLessonRecordVideoPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_micro_lesson_video;
    }


    @Override
    public void initView() {
        // Four columns, scrolling vertically, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        mRv.setLayoutManager(manager);
        // The adapter starts empty; the first successful page fills it through setNewData.
        mAdapter = new MicroLessonRecordVideoAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so onEvent only receives upload events
        // while this screen exists.
        registerEventBus(this);
        packageId = getIntent().getIntExtra("packageId", 0);
        packageIdList = getIntent().getIntegerArrayListExtra("packageIdList");
        packageList = getIntent().getStringArrayListExtra("packageList");
        subject = getIntent().getStringExtra("subject");
        ClassGrade = getIntent().getStringExtra("ClassGrade");
        mIndex = 1;
        // Page 1 and the course list are requested one after the other; only the link dialog needs
        // the course list.
        mPresenter.getMicroCoursePackageResource(mIndex);
        mPresenter.getCourse();
        // A reload from the empty page shows the loading view and restarts at page 1, so the
        // success callback replaces the data instead of appending to it.
        loadService = LoadSir.getDefault().register(mRv, new OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getMicroCoursePackageResource(mIndex);
            }
        });

    }

    @Override
    public void initListener() {
        // mIndex is raised before the request; if it fails, both failure callbacks lower it again,
        // so the next scroll asks for the same page. For example, a failed page 2 sets mIndex back
        // to 1.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mPresenter.getMicroCoursePackageResource(mIndex);
            }
        }, mRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the recording entry and opens the recording screen for this
                // package; any other position plays that item's video by its source URL and name.
                if (position == 0) {
                    Intent intent = new Intent(MicroLessonRecordVideoActivity.this, MicroLessonRecordActivity.class);
                    intent.putExtra("packageId", packageId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MicroLessonDirectoryActivity.getCurrentActivity(), VideoPlayActivity.class);
                    intent.putExtra("videoUrl", mAdapter.getItem(position).getSrcUrl());
                    intent.putExtra("videoName", mAdapter.getItem(position).getCoursewareName());
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {


                switch (view.getId()) {
                    case R.id.iv_modify:
                        // The rename dialog sends the new name together with the courseware id of
                        // the tapped row.
                        final AddMicroCourseDialog dialog = new AddMicroCourseDialog(MicroLessonRecordVideoActivity.this,"修改名称");
                       dialog.setOnConfirmClickListener(new AddMicroCourseDialog.OnConfirmClickListener() {
                           @Override
                           public void onConfirm(String name) {
                               mPresenter.modiftyMicro(name,mAdapter.getItem(position).getCoursewareId());
                           }
                       });
                        dialog.show();
                        break;
                    case R.id.iv_delete:
                        // On confirm the row position goes to the presenter along with seqId, so
                        // that onDelMicroSuccess can remove the same row afterwards.
                        CommonTipDialog tipDialog = new CommonTipDialog(MicroLessonRecordVideoActivity.this,"是否删除微课:"+mAdapter.getItem(position).getCoursewareName()+"?", "取消", "确认",true);
                        tipDialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                mPresenter.delMicroCoursePackageResource(position, mAdapter.getItem(position).getSeqId());
                            }
                        });
                        tipDialog.show();

                        break;
                    case R.id.iv_link:
                        // Lists the courses from courseData; on confirm the dialog's teacher
                        // course id, system course id and relation seqId are sent with the row's
                        // courseware id.
                        final MicroCourseDialog microCourseDialog = new MicroCourseDialog(MicroLessonRecordVideoActivity.this);
                        microCourseDialog.setTitle("关联课程")
                                .setData(courseData)
                                .setPositive("确定")
                                .setNegtive("取消")
                                .setOnClickBottomListener(new MicroCourseDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {


                                        mPresenter.addTeachCourseRes(microCourseDialog.getTchCourseId(),
                                                microCourseDialog.getSysCourseId(),
                                                microCourseDialog.getRelationSeqId(),
                                                mAdapter.getItem(position).getCoursewareId());
                                        microCourseDialog.dismiss();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        microCourseDialog.dismiss();
                                    }
                                }).show();

                        break;
                    case R.id.iv_change:
                        // The listener's packageId parameter hides the field, so the request
                        // carries the target package picked in the dialog, not the current one.
                        final MicroMoveDialog microMoveDialog = new MicroMoveDialog(MicroLessonRecordVideoActivity.this, packageList, packageIdList);
                        microMoveDialog.setOnClickBottomListener(new MicroMoveDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String title, Integer packageId) {
                                mPresenter.moveMicroCoursePackageResource(packageId, mAdapter.getItem(position).getSeqId());
                                microMoveDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                microMoveDialog.dismiss();
                            }
                        });
                        microMoveDialog.show();
                        break;
                    case R.id.iv_shared:
                        // Each platform button calls generateHtmlPage with its own platform key
                        // plus the row's name, seqId and image URL and the remark typed in the
                        // dialog.
                        final MicroSharePlatformDialog microSharePlatformDialog = new MicroSharePlatformDialog(MicroLessonRecordVideoActivity.this);
                        microSharePlatformDialog.setTitle("分享微课").setMessage(mAdapter.getItem(position).getCoursewareName())
                                .setOnClickBottomListener(new MicroSharePlatformDialog.OnClickBottomListener() {
                                    @Override
                                    public void onShareWechatClick() {
                                        generateHtmlPage("weixin", mAdapter.getItem(position).getCoursewareName(),
                                                mAdapter.getItem(position).getSeqId(),microSharePlatformDialog.getRemark(),mAdapter.getItem(position).getImageUrl());

                                    }

                                    @Override
                                    public void onShareWxcircleClick() {
                                        generateHtmlPage("weixinCircle", mAdapter.getItem(position).getCoursewareName(),
                                                mAdapter.getItem(position).getSeqId(),microSharePlatformDialog.getRemark(),mAdapter.getItem(position).getImageUrl());
                                    }

                                    @Override
                                    public void onShareQQClick() {
                                        generateHtmlPage("qq", mAdapter.getItem(position).getCoursewareName(),
                                                mAdapter.getItem(position).getSeqId(),microSharePlatformDialog.getRemark(),mAdapter.getItem(position).getImageUrl());

                                    }

                                    @Override
                                    public void onShareQzoneClick() {
                                        generateHtmlPage("qzon", mAdapter.getItem(position).getCoursewareName(),
                                                mAdapter.getItem(position).getSeqId(),microSharePlatformDialog.getRemark(),mAdapter.getItem(position).getImageUrl());
                                    }
                                }).show();

                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Builds the share page address from the seqId (named chapterId here) and appends the remark
     * URL-encoded; for seqId 42 and remark "hi" the query ends in "seqId=42&remark=hi". The title
     * is the file name and the description is the raw remark. The thumbnail is the app icon when
     * imageUrl is empty, otherwise the server image.
     */
    private void generateHtmlPage(String platform, String filename, int chapterId,String remark,String imageUrl) {

        String url = "http://microcourse.example/share/share.html?seqId=" + chapterId + "&remark=";
        UMWeb web;
        if(StringUtil.isEmpty(imageUrl)){//分享默认的logo icon
            UMImage umImage = new UMImage(this, R.mipmap.icon);
            web = new UMWeb(url + Utils.getURLEncoderString(remark));
            web.setTitle(filename);
            web.setThumb(umImage);
            web.setDescription(remark);
        }else{//分享服务器返回的Url
            UMImage umImage = new UMImage(this,imageUrl);
            web = new UMWeb(url + Utils.getURLEncoderString(remark));
            web.setTitle(filename);
            web.setThumb(umImage);
            web.setDescription(remark);
        }

        // The keys must match the strings the share dialog callbacks pass ("weixin",
        // "weixinCircle", "qq", "qzon"); any other key shares nothing.
        if (platform.equals("weixin")) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .share();
        } else if (platform.equals("weixinCircle")) {

            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .share();
        } else if (platform.equals("qq")) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener)
                    .share();
        } else if (platform.equals("qzon")) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener)
                    .share();
        }
    }


    /**
     * These three getters expose the values read from the intent through the View contract.
     */
    @Override
    public int getPackageId() {
        return packageId;
    }

    @Override
    public String getClassGrade() {
        return ClassGrade;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    //显示loadService
    @Override
    public void onEmptyMicroListCallback() {
        loadService.showCallback(EmptyMicroListCallback.class);
    }

    /**
     * Page 1 replaces the grid; later pages append and end the load-more spinner. total is
     * compared with mIndex as a page count and has to be a numeric string: with total "3", loading
     * page 3 gives 3 >= 3, so load-more is closed without showing the end view
     * (loadMoreEnd(true)).
     */
    @Override
    public void onPackageResourceSuccess(GetMicroCoursePackageResourceResponse res) {
        mData = res.getData();
        if (mIndex == 1) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(mData);
            mAdapter.loadMoreComplete();
        }
        if (mIndex >= Integer.parseInt(res.getTotal())) {
            mAdapter.loadMoreEnd(true);
        }
        // Runs for every page, so an empty or loading page left from a reload is cleared.
        loadService.showSuccess();
    }

    @Override
    public void onPackageResourceError(String message) {
        LogUtils.fileE(message);
        showToast(message);
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        // On page 1, both error paths show the empty-list page instead of keeping stale content visible.
        loadService.showCallback(EmptyMicroListCallback.class);
    }

    @Override
    public void onPackageResourceFailure() {
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        loadService.showCallback(EmptyMicroListCallback.class);

    }

    @Override
    public void onShowTips(String tips) {

    }

    @Override
    public void setCourseInfoData(List<GetCourseInfoResponse.DataBean> courseData) {
        this.courseData = courseData;
    }

    //删除成功
    @Override
    public void onDelMicroSuccess(int position) {
        mAdapter.getData().remove(position);
        mIndex = 1;
        mPresenter.getMicroCoursePackageResource(1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIndex(int i) {
        mIndex = i;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        if (msg.what == Constants.MICRO_UPLOAD_SUCCESS) {
            mIndex = 1;
            mPresenter.getMicroCoursePackageResource(mIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
