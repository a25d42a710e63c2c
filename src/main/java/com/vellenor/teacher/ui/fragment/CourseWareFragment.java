/*
 * Shows a paged four-column grid of courseware and, when a cell is tapped, sends the item down one
 * of three paths chosen by its type code and file extension: a presenter download, an image
 * download, or a dialog that offers online preview or opening the file in WPS.
 * IGetCoursewarePresenter fetches pages by the page number in mIndex and reports back through
 * onSuccess, onError and onFailure. ICoursewareDownloadPresenter drives the download and media
 * callbacks further down. The click handler and those callbacks share mClickPos, downloadPos,
 * coursewareId and the download flags, which the contract getters expose. The presenter's
 * onDestory runs on pause, on view destruction and on back press.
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
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;
import com.vellenor.teacher.presenter.ICoursewareDownloadPresenter;
import com.vellenor.teacher.presenter.IGetCoursewarePresenter;
import com.vellenor.teacher.presenter.contract.ICoursewareDownloadContract;
import com.vellenor.teacher.presenter.contract.IGetCoursewareContract;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.activity.VideoPlayActivity;
import com.vellenor.teacher.ui.adapter.CourseWareAdapter;
import com.vellenor.teacher.ui.widget.dialog.OfficeDialog;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class CourseWareFragment extends BaseFragment<ICoursewareDownloadPresenter>
        implements FragmentUtils.OnBackClickListener, ICoursewareDownloadContract.View, IGetCoursewareContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter through
     * setNewData and addData, not through this field.
     */
    private List<CourseResDetail.DataBean.CoursewareBean> mData = new ArrayList<>();
    private LoadService loadService;
    private CourseWareAdapter mAdapter;
    private IGetCoursewarePresenter mCoursePresenter;
    /**
     * One-based page number. onSuccess replaces the grid when it is 1 and appends otherwise;
     * onError steps it back after a failed later page.
     */
    private int mIndex = 1;
    private String mCoursewareType;
    private int mClickPos;
    /**
     * Stays -1 until onDownloadStart copies mClickPos into it. It then marks the cell whose
     * progress bar is updated and the cell that openExistFile refuses while isDownloading is set.
     */
    private int downloadPos = -1;
    private int coursewareId;

    /**
     * Last dot-separated part of the tapped item's srcUrl. For example ".../lesson.PPTX" gives
     * "PPTX", which is later compared without regard to case. A null srcUrl gives "".
     */
    private String fileExtension = "";

    private boolean isDownloadSucceed = false;
    private String newUrl;
    private String files;
    private boolean isDownloading;


    @Override
    protected ICoursewareDownloadPresenter createPresenter() {
        return new ICoursewareDownloadPresenter(this);
    }
    @Override
    protected void loadData() {


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_ware;
    }
    @Override
    public void initView(View view) {
        mCoursePresenter = new IGetCoursewarePresenter(this);
        // Four cells per row.
        mRv.setLayoutManager(new GridLayoutManager(getContext(),4));
        mAdapter = new CourseWareAdapter(mData);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Requests only the first page; loadData is empty, so this is the sole initial request.
        mCoursePresenter.getCourseWare( mIndex);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mClickPos = position;
                CourseResDetail.DataBean.CoursewareBean item = mAdapter.getItem(position);
                mCoursewareType = item.getCoursewareType();
                coursewareId = item.getCoursewareId();
                // Stops only when both URLs are empty, so each branch below still has at least one
                // of them.
                if (EmptyUtils.isEmpty(item.getUrl()) && EmptyUtils.isEmpty(item.getSrcUrl())) {
                    ToastUtils.showLongToast("课件路径为空");
                    return;
                }

                // A null srcUrl is replaced by "", which splits into a single empty element, so
                // the index below stays in range and the extension becomes "".
                String[] split = (item.getSrcUrl() == null ? "" : item.getSrcUrl()).split("\\.");
                fileExtension = split[split.length - 1];
                // T01, T03 and T06 download from getUrl(); T02 and T07 branch on the srcUrl
                // extension; any other code only shows a toast and writes a log entry.
                switch (mCoursewareType) {
                    case "T01":
                    case "T03":
                    case "T06": {
                        // The saved name is the courseware name plus the URL's last dot segment;
                        // for example "Unit1" with ".../v.mp4" gives "Unit1.mp4". The suffix is
                        // also passed on its own.
                        String url = item.getUrl();
                        String[] split2 = url.split("\\.");
                        String suffix = split2[split2.length - 1];
                        String files = item.getCoursewareName() + "." + suffix;
                        try {

                            mPresenter.downloadVideos(files, url, suffix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                    case "T02":
                    case "T07":

                        if (EmptyUtils.isNotEmpty(split)) {
                            fileExtension = split[split.length - 1];
                        } else {
                            fileExtension = "";
                        }
                        // Image extensions download through the same presenter call as the media
                        // types, but from srcUrl rather than url.
                        if (fileExtension.equalsIgnoreCase("jpg")
                                || fileExtension.equalsIgnoreCase("png")
                                || fileExtension.equalsIgnoreCase("jpeg")) {
                            String srcUrl = item.getSrcUrl();
                            String[] splits = srcUrl.split("\\.");
                            String suffixName = splits[splits.length - 1];
                            String files = item.getCoursewareName() + "." + suffixName;

                            try {
                                mPresenter.downloadVideos(files, srcUrl, suffixName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Stays null for any extension outside the Word, PowerPoint, Excel and
                            // PDF checks, such as "txt", so the dialog then shows no icon.
                            Drawable drawable = null;
                            if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("dox") || fileExtension.equalsIgnoreCase("docx")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_word);
                            } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_ppt);
                            } else if (fileExtension.equalsIgnoreCase("xlsx") || fileExtension.equalsIgnoreCase("xls")) {
                                drawable = getResources().getDrawable(R.mipmap.icon_excel_bg);
                            } else if (fileExtension.equalsIgnoreCase("pdf")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_pdf);
                            }
                            final OfficeDialog dialog = new OfficeDialog(getActivity());
                            dialog.setTitle("打开方式")
                                    .setMessage(item.getCoursewareName())
                                    .setImageDrawable(drawable)
                                    .setPositive("在线预览")
                                    .setNegtive("wps打开").setOnClickBottomListener(new OfficeDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {

                                    // Builds name_id.extension and replaces every "/" with "_" so
                                    // that the name cannot add directory levels under path. For
                                    // example "A/B" with id 7 and a "pdf" srcUrl gives
                                    // "A_B_7.pdf". The id keeps items that share a name apart. The
                                    // result goes into the field files, not the locals of the
                                    // other branches.
                                    String[] array = item.getSrcUrl().split("\\.");
                                    String format = array[array.length - 1];
                                    String filesNames = item.getCoursewareName() + "_" + item.getCoursewareId() + "." + format;

                                    if (filesNames.contains("/")) {
                                        files = filesNames.replace("/", "_");
                                    } else {
                                        files = filesNames;
                                    }

                                    // Both dialog buttons build this same directory and file name.
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                            "/示例教育-课堂教师/document/";
                                    mPresenter.getStsAuthAccessUrlOffice(item.getSrcUrl(), path, files);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    String[] array = item.getSrcUrl().split("\\.");
                                    String format = array[array.length - 1];
                                    String filesNames = item.getCoursewareName() + "_" + item.getCoursewareId() + "." + format;

                                    if (filesNames.contains("/")) {
                                        files = filesNames.replace("/", "_");
                                    } else {
                                        files = filesNames;
                                    }

                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                            "/示例教育-课堂教师/document/";
                                    // A local copy is opened directly; only when openExistFile
                                    // returns false does downloadCourseWare fetch srcUrl into path
                                    // under that name.
                                    if (openExistFile(path + files, item.getSrcUrl())) {
                                    } else {
                                        try {
                                            mPresenter.downloadCourseWare(files, item.getSrcUrl(), path);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            })
                                    .show();
                        }
                        break;
                    default:
                        //课件格式不支持预览，弹窗提示
                        ToastUtils.showShortToast("很抱歉，该资源不支持预览！");
                        LogUtils.fileE("文件类型不符合要求：" + item.getSrcUrl());
                        break;
                }
            }
        });
        // Each load-more request asks for the next page; onError rolls the number back if that
        // page fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mCoursePresenter.getCourseWare( mIndex);
            }
        }, mRv);

        // LoadSir wraps the grid. Reload shows the loading state and resets to page 1, so the next
        // onSuccess replaces the data instead of appending to it.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mCoursePresenter.getCourseWare( mIndex);
            }
        });
    }

    /**
     * While a download is running and the tapped cell is the downloading one, this shows a toast
     * and returns false without looking at the disk. Otherwise it opens the file at path if it
     * exists and returns whether it exists.
     */
    private boolean openExistFile(String path, String localPath) {
        if (isDownloading) {
            if (mClickPos == downloadPos) {
                ToastUtils.showLongToast("课件下载中，请耐心等候");
                return false;
            }
        }
        if (FileUtils.isFileExists(path)) {
            openFile(path);
        }
        return FileUtils.isFileExists(path);
    }

    @Override
    public void onSuccess(List<CourseResDetail.DataBean.CoursewareBean> list) {
        // Results that arrive after the fragment is detached are dropped before they reach the
        // adapter or loadService.
        if (!isAdded()) {
            return;
        }
        if (mIndex == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        // An empty page calls loadMoreEnd(true), which stops further load-more requests and hides
        // the footer. A non-empty page re-arms load-more.
        if (EmptyUtils.isEmpty(list)) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
        // The empty state appears only when the first page leaves the adapter with no rows;
        // otherwise the content is shown.
        if (EmptyUtils.isEmpty(mAdapter.getData()) && mIndex == 1) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showSuccess();
        }
    }

    @Override
    public void onError(String msg) {
        // A presenter error on the first page shows the empty state. On a later page it marks
        // load-more as failed and steps the page back. onFailure shows the network-error state
        // instead.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * The download presenter sets these flags through the contract. isDownloading is also read
     * locally by openExistFile.
     */
    @Override
    public void setDownloadSucceed(boolean downloadSucceed) {
        isDownloadSucceed = downloadSucceed;
    }

    @Override
    public void onFailure() {
        loadService.showCallback(NetErrorCallback.class);
    }

    /**
     * Id of the most recently tapped item, set in the click handler before any download starts.
     */
    @Override
    public int getCoursewareId() {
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
        if (!isAdded()) {
            return;
        }

    }

    /**
     * Cancels the OkGo requests tagged with the host activity on a client built from the given
     * builder.
     */
    @Override
    public void onCancelTag(OkHttpClient.Builder builder) {
        OkGo.cancelTag(builder.build(), getActivity());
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
    public void onPicSuccess(String picUrl) {
        PhotoBaiBanActivity.newIntent(getActivity(), picUrl);
    }

    /**
     * A single fixed id, so the start, progress and finish callbacks all replace or cancel the
     * same notification.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 4879;
    private Notification.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;

    @Override
    public void onDownloadStart(String url, String downloadDir, String fileName) {
        // The cell position is recorded before the download starts, so later progress updates go
        // to the cell that was tapped even if the user taps another one.
        downloadPos = mClickPos;
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification starts ongoing and not auto-cancelled at 0 of 100, so the user cannot
        // swipe it away during the download.
        mNotificationBuilder = new Notification.Builder(getContext());
        mNotificationBuilder.setSmallIcon(R.mipmap.icon)
                .setContentTitle("开始下载") //设置通知栏标题
                .setAutoCancel(false) //点击通知栏后不清除通知栏
                .setOngoing(true) //避免用户手动的将它取消
                .setProgress(100, 0, false)
                .setShowWhen(true)
                .build();
        mNotificationManager.notify(DOWNLOAD_NOTIFY_ID, mNotificationBuilder.build()); //更新通知
        // Starts the actual transfer; progress and completion come back through the
        // onLocalDownload callbacks below.
        mPresenter.localDownload(url, downloadDir, fileName, getActivity());
    }

    @Override
    public void onLocalDownloadSuccess(Response<File> response) {

        // Opens the downloaded file by its path; openFile picks the viewer from the extension.
        openFile(response.body().getPath());
    }

    @Override
    public void onLocalDownloadProgress(Progress progress, long downloadTime) {
        // progress.fraction runs from 0 to 1 and is scaled to a percentage; for example 0.42 gives
        // 42 and the title "下载中..42%".
        mNotificationBuilder.setProgress(100, (int) ((progress.fraction) * 100), false)
                .setContentTitle("下载中.." + (int) ((progress.fraction) * 100) + "%");
        mNotificationManager.notify(DOWNLOAD_NOTIFY_ID, mNotificationBuilder.build()); //更新通知
        // The notification updates on every callback. The grid cell only updates when more than
        // 1000 ms have passed since the downloadTime the caller passes in.
        if (System.currentTimeMillis() - downloadTime > 1000) { //每秒更新一次进度
            mAdapter.updatePb((int) (progress.fraction * 100), downloadPos);
        }
    }

    @Override
    public void onLocalDownloadFinish() {
        // Finishing removes the notification and fills the cell's bar to 100, whatever the last
        // throttled update showed.
        mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        mAdapter.updatePb(100, downloadPos);
    }

    /**
     * 打开本地存在的文件
     */
    boolean openFile(String path) {
        LogUtils.info("课件地址：" + path);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String[] split = path.split("\\.");
        if (split[split.length - 1].equalsIgnoreCase("jpg")
                || split[split.length - 1].equalsIgnoreCase("jpeg")
                || split[split.length - 1].equalsIgnoreCase("png")
                ) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= 24) {///android7.0版本适配
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                intent.setDataAndType(contentUri, "image/*");//如果要预览图片，直接指定文件类型就可以，例如"image/*"
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "image/*");
            }
            startActivity(intent);
            return true;
        } else {

            bundle.putString("OpenMode", "ReadOnly"); // 打开模式
            bundle.putBoolean("SendCloseBroad", true);  // 关闭时是否发送广播
            bundle.putString("ThirdPackage", "com.vellenor.teacher");   // 第三方应用的包名，用于对改应用合法性的验证
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            bundle.putBoolean("BackKeyDown", true);
            bundle.putBoolean("SendCloseBroad", true);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // An explicit component means only that app can handle the intent; if it is absent,
            // startActivity throws ActivityNotFoundException, which is caught below.
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            File composeUrl = new File(path);
            if (Build.VERSION.SDK_INT >= 24) {///android7.0版本适配
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String part = getActivity().getApplicationContext()
                        .getPackageName();
                Uri contentUri = FileProvider.getUriForFile(getContext(), part + ".provider", composeUrl);
                intent.setData(contentUri);
            } else {
                Uri uri = Uri.fromFile(composeUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
            }
            LogUtils.info("课件路径：" + composeUrl.getAbsolutePath());
            intent.putExtras(bundle);
            try {
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException localActivityNotFoundException) {
                ToastUtils.showLongToast("请先安装wps！");
                localActivityNotFoundException.printStackTrace();
                return false;
            }
        }
    }


    /**
     * The presenter cleanup runs here, in onPause and in onBackClick, so it can run more than once
     * each time the user leaves the screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestory(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onDestory(getActivity());
    }

    /**
     * Child fragments get the back press first; if none of them consumes it, this fragment is
     * popped from its parent's child fragment manager.
     */
    @Override
    public boolean onBackClick() {
        mPresenter.onDestory(getActivity());
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        }
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }
}
