/*
 * Shows a course's teaching materials as a four-column grid, loaded page by page through
 * IGetJiangyiPresenter, and opens a tapped item according to its resource type and data type. One
 * resource type is handed off by posting an EventBus switch event. Other items are downloaded or
 * previewed through the courseware presenter. Some document types first show a dialog that offers
 * either online preview or opening a local copy in an external office app. The courseware
 * presenter drives downloads through the view callbacks here and reads back shared state (clicked
 * row, downloading row, download flags, courseware id) through the getters. onDownloadStart must
 * run before the progress and finish callbacks, because it records the downloading row and creates
 * the notification objects those callbacks update.
 */
package com.vellenor.teacher.ui.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.ICoursewareDownloadPresenter;
import com.vellenor.teacher.presenter.IGetJiangyiPresenter;
import com.vellenor.teacher.presenter.contract.ICoursewareDownloadContract;
import com.vellenor.teacher.presenter.contract.IGetJiangyiContract;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.activity.VideoPlayActivity;
import com.vellenor.teacher.ui.adapter.JiangyiAdapter;
import com.vellenor.teacher.ui.widget.dialog.OfficeDialog;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters: the base-class presenter handles downloads and previews,
 * and the separately held list presenter fetches and filters pages.
 */
public class JiangyiFragment extends BaseFragment<ICoursewareDownloadPresenter> implements ICoursewareDownloadContract.View,
        IGetJiangyiContract.View, FragmentUtils.OnBackClickListener {
    @BindView(R.id.rv)
    RecyclerView mRv;

    private JiangyiAdapter mAdapter;
    private IGetJiangyiPresenter mGJiangyiPresenter;
    /**
     * Local file name built in the dialog callbacks from the item name and the srcUrl extension,
     * with "/" replaced so the name stays a single path segment.
     */
    private String files;
    private String newUrl;

    /**
     * One-based number of the last requested page. It is reset to 1 on reload and stepped back
     * when a later page fails, so the retry asks for the same page.
     */
    private int mIndex = 1;
    private LoadService loadService;
    private int coursewareId;
    /**
     * Last dot-separated segment of the tapped item's srcUrl, written by the D01 and D04 branches
     * before their extension checks.
     */
    private String fileExtension = "";
    /**
     * One fixed id, so every notify and cancel call targets the same notification; a second
     * download reuses the first one's notification.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 4879;
    private Notification.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;

    /**
     * Row whose download is running or was last started, copied from mClickPos in onDownloadStart;
     * it stays -1 until the first download starts.
     */
    private int downloadPos = -1;
    private int mClickPos;//点击的哪一行
    private boolean isDownloading;//是否正在下载  默认为变量false
    private boolean isDownloadSucceed = false; //文件是否下载成功

    @Override
    protected void loadData() {

    }

    @Override
    protected ICoursewareDownloadPresenter createPresenter() {
        return new ICoursewareDownloadPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_jiangyi;
    }

    @Override
    public void initView(View view) {
        mGJiangyiPresenter = new IGetJiangyiPresenter(this);
        // Adapter starts with no data; the first page arrives in onSuccess through setNewData.
        mAdapter = new JiangyiAdapter(null);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Requests the first page; the result comes back through onSuccess or onError.
        mGJiangyiPresenter.getJiangyi(mIndex);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Kept for openExistFile and for onDownloadStart, which copies it into
                // downloadPos; the presenter also reads it through getClickPos.
                mClickPos = position;//点击的哪一行
                final GetInClassInfoResponse.DataBean item = mAdapter.getItem(position);
                // Items of resource type R02 are not opened here. An event carrying the resource
                // id and name is posted, and the handler returns before coursewareId is changed.
                if ("R02".equals(item.getClassTeachingData().getResourceType())) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_PAGER_DETAIL, new SwitchEvent("40", item.getClassTeachingData().getResourceId() + "", item.getClassTeachingData().getName())));
                    return;
                }
                coursewareId = item.getClassTeachingData().getResourceId();
                // split takes a regex, so the dot is escaped, and the last element is used as the
                // extension. For "files/lesson.v2.pdf" the last element is "pdf". A URL with no
                // dot yields the whole URL as the only element, which then matches none of the
                // extension checks.
                String[] split = item.getClassTeachingData().getSrcUrl().split("\\.");
                item.getClassTeachingData().getDataUrl().split("\\.");

                String dataType = item.getClassTeachingData().getDataType();
                // dataType selects the handling. D03 is downloaded with no extension check, using
                // the extension taken from dataUrl rather than srcUrl.
                if (dataType.equals("D03")) {
                    String dataUrl = item.getClassTeachingData().getDataUrl();
                    String[] split1 = dataUrl.split("\\.");
                    // File name is the display name plus the dataUrl extension; for example, name
                    // "Unit 1" with a dataUrl ending "clip.mp4" gives "Unit 1.mp4".
                    String fileName = item.getClassTeachingData().getName() + "." + split1[split1.length - 1];
                    try {
                        String fileType = split1[split1.length - 1];
                        // Any exception from the presenter call is caught and only printed, so the
                        // UI shows no change.
                        mPresenter.downloadVideos(fileName, dataUrl, fileType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dataType.equals("D01")) {
                    // If the split result is empty, the extension is treated as empty and the item
                    // takes the non-archive path.
                    if (EmptyUtils.isNotEmpty(split)) {
                        fileExtension = split[split.length - 1];
                    } else {
                        fileExtension = "";
                    }
                    // Archive extensions are rejected with a "cannot preview" toast and a log
                    // entry. The comparison ignores case, so "ZIP" is rejected too.
                    if (fileExtension.equalsIgnoreCase("zip") || fileExtension.equalsIgnoreCase("rar")) {
                        ToastUtils.showShortToast("很抱歉，该资源不支持预览！");
                        LogUtils.fileI("文件类型不符合要求：" + item.getClassTeachingData().getSrcUrl());
                    } else {
                        String dataUrl = item.getClassTeachingData().getDataUrl();
                        String[] split1 = dataUrl.split("\\.");
                        String fileName = item.getClassTeachingData().getName() + "." + split1[split1.length - 1];
                        try {
                            String fileType = split1[split1.length - 1];
                            mPresenter.downloadVideos(fileName, dataUrl, fileType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (dataType.equals("D04")) {
                    if (EmptyUtils.isNotEmpty(split)) {
                        fileExtension = split[split.length - 1];
                    } else {
                        fileExtension = "";
                    }
                    if (fileExtension.equalsIgnoreCase("zip") || fileExtension.equalsIgnoreCase("rar")) {
                        ToastUtils.showShortToast("很抱歉，该资源不支持预览！");
                        LogUtils.fileI("文件类型不符合要求：" + item.getClassTeachingData().getSrcUrl());
                    } else {
                        // Image extensions take the same download path as D01; every other D04
                        // extension goes to the open-mode dialog.
                        if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")) {
                            String dataUrl = item.getClassTeachingData().getDataUrl();
                            String[] split1 = dataUrl.split("\\.");
                            String fileName = item.getClassTeachingData().getName() + "." + split1[split1.length - 1];
                            try {
                                String fileType = split1[split1.length - 1];
                                mPresenter.downloadVideos(fileName, dataUrl, fileType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Icon for the dialog. For an extension not listed below, d stays null
                            // and the dialog gets a null drawable.
                            Drawable d = null;
                            if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx") || fileExtension.equalsIgnoreCase("dox")) {
                                d = getResources().getDrawable(R.mipmap.ic_word);
                            } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                                d = getResources().getDrawable(R.mipmap.ic_ppt);
                            } else if (fileExtension.equalsIgnoreCase("xlsx") || fileExtension.equalsIgnoreCase("xls")) {
                                d = getResources().getDrawable(R.mipmap.icon_excel_bg);
                            } else if (fileExtension.equalsIgnoreCase("pdf")) {
                                d = getResources().getDrawable(R.mipmap.ic_pdf);
                            }
                            // The positive button asks the presenter for an online preview. The
                            // negative button opens a local copy, or downloads it when
                            // openExistFile reports it absent.
                            final OfficeDialog dialog = new OfficeDialog(JiangyiFragment.this.getActivity());
                            dialog.setTitle("打开方式")
                                    .setMessage(item.getClassTeachingData().getName())
                                    .setImageDrawable(d)
                                    .setPositive("在线预览")
                                    .setNegtive("wps打开")
                                    .setOnClickBottomListener(new OfficeDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            String[] split1 = item.getClassTeachingData().getSrcUrl().split("\\.");
                                            // The extension here comes from srcUrl, not dataUrl.
                                            // For example, name "Ch 1/2" with a srcUrl ending
                                            // ".pptx" becomes "Ch 1_2.pptx" after the slash
                                            // replacement.
                                            String a = item.getClassTeachingData().getName() + "." + split1[split1.length - 1];
                                            if (a.contains("/")) {
                                                files = a.replace("/", "_");
                                            } else {
                                                files = a;
                                            }
                                            // Both dialog buttons build the same folder and file
                                            // name, so they refer to the same local path.
                                            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例云课堂/document/";
                                            // Passes the source URL, folder and cleaned name to
                                            // the presenter and closes the dialog without waiting
                                            // for a result.
                                            mPresenter.getStsAuthAccessUrlOffice(item.getClassTeachingData().getSrcUrl(), savePath, files);
                                            dialog.dismiss();
                                        }


                                        @Override
                                        public void onNegtiveClick() {
                                            String[] split1 = item.getClassTeachingData().getSrcUrl().split("\\.");
                                            String a = item.getClassTeachingData().getName() + "." + split1[split1.length - 1];
                                            if (a.contains("/")) {
                                                files = a.replace("/", "_");
                                            } else {
                                                files = a;
                                            }
                                            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例云课堂/document/";
                                            // 本地已有文件时直接打开，否则下载
                                            if (openExistFile(savePath + files, item.getClassTeachingData().getSrcUrl())) {
                                            } else {
                                                try {
                                                    mPresenter.downloadCourseWare(files, item.getClassTeachingData().getSrcUrl(), savePath);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    ToastUtils.showShortToast("很抱歉，该资源不支持预览！");
                    LogUtils.fileE("文件类型不符合要求：" + item.getClassTeachingData().getSrcUrl());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before requesting it; onError steps it back if that page
                // fails.
                mIndex++;
                mGJiangyiPresenter.getJiangyi(mIndex);
            }
        }, mRv);
        // Wraps the list in a LoadSir state layout. Tapping the empty or error state shows loading
        // and fetches page 1 again, which onSuccess then loads with setNewData.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mGJiangyiPresenter.getJiangyi(mIndex);
            }
        });
    }

    /**
     * @param path   文件路径
     * @param srcUrl 下载路径
     * @return true 本地存在该文件   false 本地不存在该文件
     */
    private boolean openExistFile(String path, String srcUrl) {
        // While a download runs for the same row that was tapped, shows a wait toast and reports
        // the file as absent.
        if (isDownloading && mClickPos == downloadPos) {
            ToastUtils.showLongToast("课件下载中，请耐心等候");
            return false;
        }
        // Existence is checked again for the return value. The file is opened only when it exists,
        // and the result of openFile does not change what is returned.
        if (FileUtils.isFileExists(path)) {
            openFile(path);
        }
        return FileUtils.isFileExists(path);
    }

    boolean openFile(String filePath) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extension is the last dot-separated piece of the path. jpg, jpeg and png in any case
        // go to a system image viewer; all other files go to the external office app.
        String[] split = filePath.split("\\.");
        if (split[split.length - 1].equalsIgnoreCase("jpg") || split[split.length - 1].equalsIgnoreCase("jpeg") || split[split.length - 1].equalsIgnoreCase("png")) {
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider",
                        new File(filePath)), "image/*");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            }
            startActivity(intent);
            return true;
        }
        // Key/value extras attached to the launch intent for the external office app.
        bundle.putString("OpenMode", "ReadMode");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", "com.vellenor.teacher");
        bundle.putBoolean("ClearBuffer", true);
        bundle.putBoolean("ClearTrace", true);
        bundle.putBoolean("BackKeyDown", true);
        bundle.putBoolean("SendCloseBroad", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // Targets an explicit activity in another package. If that package is not installed,
        // startActivity throws ActivityNotFoundException, which is caught below.
        intent.setClassName("cn.wps.moffice_eng",
                "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setData(FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", file));
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);

        }

        intent.putExtras(bundle);

        // Returns true once the intent is dispatched. It returns false and shows an install prompt
        // when no matching activity exists.
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLongToast("请先安装wps！");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSuccess(GetInClassInfoResponse response) {
        // Page 1 replaces the list and later pages append to it; both pass the raw data through
        // filterJiangyi first.
        if (mIndex == 1) {
            mAdapter.setNewData(mGJiangyiPresenter.filterJiangyi(response.getData()));
        } else {
            mAdapter.addData(mGJiangyiPresenter.filterJiangyi(response.getData()));
        }
        // Ends paging when the server returns an empty page. A page emptied only by the filter
        // keeps paging going.
        if (EmptyUtils.isEmpty(response.getData())) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
        if (EmptyUtils.isEmpty(mAdapter.getData())) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showSuccess();
        }
        // total is compared as a page count. With total "3", loading page 3 ends paging even when
        // that page was not empty.
        if (mIndex >= Integer.parseInt(response.getTotal())) {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onError(String msg) {
        // A message containing "不存在符合" (no matching records) is treated as the end of the data,
        // not as an error; the empty view is shown only on page 1.
        if (msg.contains("不存在符合")) {
            mAdapter.loadMoreEnd();
            if (mIndex == 1) {
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            ToastUtils.showLongToastSafe(msg);
            // For a later page, the index is stepped back and the adapter shows its load-more
            // failure footer. For page 1, the empty view is shown instead.
            if (mIndex > 1) {
                mIndex--;
                mAdapter.loadMoreFail();
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        }
    }


    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void setDownloadSucceed(boolean isDownloadSucceed) {
        this.isDownloadSucceed = isDownloadSucceed;
    }

    @Override
    public void onFailure() {
        // Network failures show the net-error state, whose reload listener fetches page 1 again.
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public int getCoursewareId() {
        // Set on each tap of a non-R02 item, so it holds the last tapped courseware even while a
        // download for another row runs.
        return coursewareId;
    }

    @Override
    public int getDownloadPos() {
        return downloadPos;
    }

    @Override
    public int getClickPos() {
        return mClickPos;
    }

    @Override
    public void setDownloading(boolean downloading) {
        // Written by the presenter. Together with downloadPos, it lets openExistFile refuse to
        // open the row that is still being fetched.
        isDownloading = downloading;
    }

    @Override
    public boolean isDownloadSucceed() {
        return isDownloadSucceed;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void onAdded() {
        if (!isAdded())
            return;
    }

    @Override
    public void onCancelTag(OkHttpClient.Builder okHttpClientBuilder) {
        // Builds a client from the given builder and cancels on it the OkGo requests tagged with
        // the host activity.
        OkGo.cancelTag(okHttpClientBuilder.build(), this.getActivity());
    }


    @Override
    public void onMp3Success(String musicUrl) {
        Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
        intent.putExtra("musicUrl", musicUrl);
        startActivity(intent);
    }

    @Override
    public void onMp4Success(String videoUrl, String videoName) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoName", videoName);
        startActivity(intent);
    }

    @Override
    public void onPicSuccess(String frontPic) {
        PhotoBaiBanActivity.newIntent(getActivity(), frontPic);
    }

    @Override
    public void onDownloadStart(String url, String downloadDir, String fileName) {
        // Records the downloading row first, so progress updates and openExistFile refer to that
        // row even if another row is tapped meanwhile.
        downloadPos = mClickPos;
        mNotificationManager = (NotificationManager) this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder is kept in a field and reused by onLocalDownloadProgress, which sets
        // progress on it and reposts it under the same id.
        mNotificationBuilder = new Notification.Builder(getContext());
        mNotificationBuilder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("开始下载")
                .setAutoCancel(false)
                .setOngoing(true).setProgress(100, 0, false).setShowWhen(true).build();
        // Posted as ongoing at 0 of 100, so the user cannot swipe it away until
        // onLocalDownloadFinish cancels it.
        mNotificationManager.notify(DOWNLOAD_NOTIFY_ID, mNotificationBuilder.build());
        // The download starts only after the notification is posted; the presenter reports back
        // through the onLocalDownload callbacks.
        mPresenter.localDownload(url, downloadDir, fileName, getActivity());
    }

    @Override
    public void onLocalDownloadSuccess(Response<File> response) {
        // Opens the saved file at the path carried in the file response body.
        openFile(response.body().getPath());
    }

    @Override
    public void onLocalDownloadProgress(Progress progress, long downloadTime) {
        // fraction runs from 0 to 1 and is scaled to a whole percent; for example, 0.456 becomes
        // 45 because the cast truncates.
        mNotificationBuilder.setProgress(100, (int) (progress.fraction * 100), false)
                .setContentTitle("下载中.." + (int) (progress.fraction * 100) + "%");
        mNotificationManager.notify(DOWNLOAD_NOTIFY_ID, mNotificationBuilder.build());
        // The notification is updated on every callback. The row only updates once more than 1000
        // ms have passed since downloadTime.
        if (System.currentTimeMillis() - downloadTime > 1000) {
            mAdapter.updatePb((int) (progress.fraction * 100), downloadPos);
        }
    }

    @Override
    public void onLocalDownloadFinish() {
        mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        // Removes the notification and sets the downloading row's bar to 100, whatever the last
        // throttled update showed.
        mAdapter.updatePb(100, downloadPos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Has the presenter release what it holds for the activity when the view is torn down.
        mPresenter.onDestory(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same presenter teardown also runs on every pause, so it runs again later in
        // onDestroyView.
        mPresenter.onDestory(getActivity());
    }


    @Override
    public boolean onBackClick() {
        // Presenter teardown runs before the code decides where the back press goes.
        mPresenter.onDestory(getActivity());
        // A child fragment that handles back comes first. Otherwise this fragment pops itself from
        // the parent's child manager, which requires a parent fragment.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        } else {
            return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
        }
    }
}
