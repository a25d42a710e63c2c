/*
 * Shows one course resource and opens it on tap. The presenter loads the course detail, and the
 * first entry's courseware sets a local file name, a type icon and a click handler. Office files
 * offer a dialog with two choices: an online preview, or opening a local copy in an external
 * office app, which is downloaded first if missing. Media and images go through presenter calls
 * that poll a download state: code 1 updates the progress bar and asks again, and code 0 launches
 * a player or image viewer. The presenter reads and sets this view's state through the getters and
 * setters at the end.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.ILearningResourcesPresenter;
import com.vellenor.teacher.presenter.contract.ILearningResourcesContract;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.activity.PreViewOfficeActivity;
import com.vellenor.teacher.ui.activity.VideoPlayActivity;
import com.vellenor.teacher.ui.widget.FlikerProgressBar;
import com.vellenor.teacher.ui.widget.dialog.OfficeDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习资料 fragment
 */
public class LearningResourcesFragment extends BaseFragment<ILearningResourcesPresenter> implements ILearningResourcesContract.View, FragmentUtils.OnBackClickListener {

    /**
     * Shows the file-type icon and is the tap target that opens the resource; its click handler is
     * attached only once course data arrives.
     */
    @BindView(R.id.iv_file)
    ImageView ivFile;
    /**
     * Receives download status text from the presenter through onDownloadStartMessage.
     */
    @BindView(R.id.sb)
    TextView leaen_resource_studin_sb;
    /**
     * Shown and hidden by the presenter through setRoundProgressbar, fed with polled progress
     * values and reset through onRest.
     */
    @BindView(R.id.round_progressbar)
    FlikerProgressBar roundProgressbar;
    private static final String KEY_COURSE_ID = "course_id";
    /**
     * Read from the arguments in initView and handed to the presenter through getTaskIds.
     */
    private String mTaskId;
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_IS_FINISH = "isFinish";
    private static final String KEY_TASK_TYPE = "taskType";
    /**
     * Read from the arguments in initView and handed to the presenter through getTchCourseId.
     */
    private String tchCourseId;

    /**
     * Stays 0 until initHead copies the courseware id; the presenter reads it through
     * getCoursewareId.
     */
    private int coursewareId;
    private CourseDetailResponse.DataBean.CoursewareBean coursewareBean;
    /**
     * Holds a trailing slash, because fileName is appended directly to form the local path in the
     * dialog's local-open branch.
     */
    String filePath = "";

    /**
     * Built in onGetDataSuccess. For example, name "Unit 1", id 42 and source ".../a.pptx" give
     * "Unit 1_42.pptx". It stays null until data arrives.
     */
    private String fileName;
    /**
     * Checked before a local-open download is requested, to refuse a second request; only
     * setDownloading changes it.
     */
    private boolean downloading = false;
    /**
     * Written only through setDownloadSucceed and read only through isDownloadSucceed; nothing in
     * this class reads it directly.
     */
    private boolean isDownloadSucceed = false;//下载是否成功

    /**
     * Stores all four values in the arguments bundle, but initView reads back only the task id and
     * the course id.
     */
    public static LearningResourcesFragment newInstance(String taskID, String courseId, boolean isFinish, String taskType) {
        Bundle args = new Bundle();
        LearningResourcesFragment fragment = new LearningResourcesFragment();
        args.putString(KEY_TASK_ID, taskID);
        args.putString(KEY_TASK_TYPE, taskType);
        args.putString(KEY_COURSE_ID, courseId);
        args.putBoolean(KEY_IS_FINISH, isFinish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ILearningResourcesPresenter createPresenter() {
        return new ILearningResourcesPresenter(this);
    }

    /**
     * Left empty; loading starts from initData instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Left empty, so a data error leaves the page as it is.
     */
    @Override
    public void onGetDataError() {

    }

    /**
     * Left empty, so a failed request leaves the page as it is.
     */
    @Override
    public void onGetDataFailure() {

    }


    /**
     * Runs before initData, so both ids and the download directory are set before any presenter
     * call can ask for them.
     */
    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            mTaskId = getArguments().getString(KEY_TASK_ID);
            tchCourseId = getArguments().getString(KEY_COURSE_ID);
        }
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DemoClassroom-Teacher/document/";
    }

    @Override
    public void initData() {
        // The course detail comes back through onGetDataSuccess or one of the two empty error
        // callbacks.
        mPresenter.getData();
    }

    @Override
    public boolean onBackClick() {
        // Pops from the parent fragment's child manager. The fragment must therefore be hosted as
        // a child fragment, or getParentFragment has nothing to return.
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

    /**
     * Only returns early when detached; no other work happens here.
     */
    @Override
    public void onAdded() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_learning_resources;
    }

    /**
     * Chooses the viewer by substring. A URL containing "mp3" opens the music player, one
     * containing "mp4" opens the video player with accessUrl as its title, and anything else goes
     * to the image viewer.
     */
    @Override
    public void onCheckVideoDownloadState(String downloadUrl, String accessUrl) {
        if (downloadUrl.contains("mp3")) {
            Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
            intent.putExtra("musicUrl", downloadUrl);
            startActivity(intent);
        } else if (downloadUrl.contains("mp4")) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("videoUrl", downloadUrl);
            intent.putExtra("videoName", accessUrl);
            startActivity(intent);
        } else {
            PhotoBaiBanActivity.newIntent(getActivity(), downloadUrl);
        }
    }

    /**
     * Uses the same substring routing as onCheckVideoDownloadState, applied to the source URL,
     * with videoName passed as the video title.
     */
    @Override
    public void onGetStsAuthAccessVideo(String srcUrl, String videoName) {
        if (srcUrl.contains("mp3")) {
            Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
            intent.putExtra("musicUrl", srcUrl);
            startActivity(intent);
        } else if (srcUrl.contains("mp4")) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("videoUrl", srcUrl);
            intent.putExtra("videoName", videoName);
            startActivity(intent);
        } else {
            PhotoBaiBanActivity.newIntent(getActivity(), srcUrl);
        }
    }

    @Override
    public void onDownloadVideos(Response<String> response, String name, String url) {
        int progress;
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            if (jsonObject.getInt("code") == 1 && roundProgressbar != null) {
                progress = jsonObject.optInt("progress", 0);
                roundProgressbar.setProgress(progress);
                mPresenter.checkVideoDownloadState(name, url);
            } else if (jsonObject.getInt("code") == 0) {
                roundProgressbar.setVisibility(View.GONE);
                String dpath = jsonObject.optString("downloadUrl");//上传文件的路径
                // The server returns a relative path, so the local host prefix must be added
                // before the player or viewer can load it.
                final String downLoadUpLoadPath = CommonDatas.getLocalHost() + dpath;//文件的下载,上传地址
                LogUtils.file("内网下载" + downLoadUpLoadPath);
                if (downLoadUpLoadPath.contains("mp3")) {
                    Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                    intent.putExtra("musicUrl", downLoadUpLoadPath);
                    startActivity(intent);
                } else if (downLoadUpLoadPath.contains("mp4")) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("videoUrl", downLoadUpLoadPath);
                    intent.putExtra("videoName", name);
                    startActivity(intent);
                } else {
                    PhotoBaiBanActivity.newIntent(getActivity(), downLoadUpLoadPath);
                }
            } else {
                ToastUtils.showShortToast(jsonObject.optString("message"));
                roundProgressbar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            roundProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onGetDataSuccess(CourseDetailResponse courseDetailResponse) {
        // The response can arrive after the fragment has left its activity, and the code below
        // needs a context.
        if (!isAdded()) {
            return;
        }
        // Only the first data entry is used. An empty list leaves the page without a resource.
        if (EmptyUtils.isEmpty(courseDetailResponse.getData())) {
            return;
        }
        // Only the first entry's courseware is used; the rest of the list is ignored.
        coursewareBean = courseDetailResponse.getData().get(0).getCourseware();
        if (EmptyUtils.isNotEmpty(coursewareBean) && EmptyUtils.isNotEmpty(coursewareBean.getSrcUrl())) {

            // The extension is the last dot-separated segment: "a/b.tar.gz" yields "gz". A URL
            // with no dot yields the whole URL.
            String[] split = this.coursewareBean.getSrcUrl().split("\\.");
            String nameAppendFormat = coursewareBean.getCoursewareName() + "_" + coursewareBean.getCoursewareId() + "." + split[split.length - 1];
            // Slashes in the courseware name would add directory levels to the local path, so they
            // become dashes.
            if (nameAppendFormat.contains("/")) {
                fileName = nameAppendFormat.replace("/", "-");
            } else {
                fileName = nameAppendFormat;
            }
            initHead();
        }

    }

    /**
     * Picks the icon from the source URL's extension, ignoring case; an extension not listed falls
     * back to the word icon. It then stores the id and installs the click handler.
     */
    private void initHead() {
        String[] split = coursewareBean.getSrcUrl().split("\\.");
        if (split[split.length - 1].equalsIgnoreCase("doc") || split[split.length - 1].equalsIgnoreCase("dox")) {
            Glide.with(getContext()).load(R.mipmap.ic_word).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("ppt") || split[split.length - 1].equalsIgnoreCase("pptx")) {
            Glide.with(getContext()).load(R.mipmap.ic_ppt).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("xlsx") || split[split.length - 1].equalsIgnoreCase("xls")) {
            Glide.with(getContext()).load(R.mipmap.icon_excel_bg).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("pdf")) {
            Glide.with(getContext()).load(R.mipmap.ic_pdf).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("jpg") || split[split.length - 1].equalsIgnoreCase("jpeg")
                || split[split.length - 1].equalsIgnoreCase("png")) {
            Glide.with(getContext()).load(R.mipmap.ic_img).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("mp4") || split[split.length - 1].equalsIgnoreCase("rmvb")
                || split[split.length - 1].equalsIgnoreCase("flv") || split[split.length - 1].equalsIgnoreCase("avi")
                || split[split.length - 1].equalsIgnoreCase("mkv")) {
            Glide.with(getContext()).load(R.mipmap.ic_video).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("mp3")) {
            Glide.with(getContext()).load(R.mipmap.ic_mp3).into(ivFile);
        } else if (split[split.length - 1].equalsIgnoreCase("gif")) {
            Glide.with(getContext()).load(R.mipmap.ic_img).into(ivFile);
        } else {
            Glide.with(getContext()).load(R.mipmap.ic_word).into(ivFile);
        }
        coursewareId = coursewareBean.getCoursewareId();
        // The handler reads coursewareBean when the tap happens, so a later onGetDataSuccess
        // changes what a tap opens.
        ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] split = coursewareBean.getSrcUrl().split("\\.");
                if (split.length != 0) {
                    // Matching here is case-sensitive, unlike the icon choice above, so an
                    // extension such as "PDF" reaches the default branch.
                    switch (split[split.length - 1]) {
                        case "doc":
                        case "docx":
                        case "dox":
                        case "ppt":
                        case "pptx":
                        case "xlsx":
                        case "xls":
                        case "pdf":
                            // Chooses the dialog's icon; an extension not covered by the checks
                            // leaves it null.
                            Drawable drawable = null;
                            final String suffix = split[split.length - 1];
                            if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("dox") || suffix.equalsIgnoreCase("docx")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_word);
                            } else if (suffix.equalsIgnoreCase("ppt") || suffix.equalsIgnoreCase("pptx")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_ppt);
                            } else if (suffix.equalsIgnoreCase("xlsx") || suffix.equalsIgnoreCase("xls")) {
                                drawable = getResources().getDrawable(R.mipmap.icon_excel_bg);
                            } else if (suffix.equalsIgnoreCase("pdf")) {
                                drawable = getResources().getDrawable(R.mipmap.ic_pdf);
                            }

                            final OfficeDialog officeDialog = new OfficeDialog(getActivity());
                            // The positive button asks for an online preview; the negative button
                            // opens a local copy, downloading it first if needed.
                            officeDialog.setTitle("打开方式").setMessage(fileName).setImageDrawable(drawable).setPositive("在线预览").setNegtive("wps打开").setOnClickBottomListener(new OfficeDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // The presenter fetches an access URL and answers through
                                    // onGetStsAuthAccessUrlOfficeSuccess.
                                    mPresenter.getStsAuthAccessUrlOffice(coursewareBean.getSrcUrl(), fileName);
                                    officeDialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    // The local path is the download directory plus the built file
                                    // name, the same name the presenter downloads to.
                                    boolean isExist = openExistFile(filePath + fileName);//判断是否存在文件，存在则直接打开，不存在去下载
                                    if (!isExist) {
                                        // Stops a second request while the presenter reports a
                                        // download in progress through setDownloading.
                                        if (!downloading) {
                                            try {
                                                // The result returns through
                                                // onPlayCourseWareSuccess, which polls until the
                                                // file is ready and then starts the download.
                                                mPresenter.playCourseWare(fileName, coursewareBean.getSrcUrl());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShortToast("下载中，请不要重复点击！");
                                        }
                                    }
                                    officeDialog.dismiss();
                                }
                            }).show();
                            break;

                        case "mp4":
                        case "mp3":
                        case "jpg":
                        case "jpeg":
                        case "png":
                            try {
                                // The source URL is passed as both the name and the URL; each poll
                                // result comes back through onDownloadVideos.
                                mPresenter.downloadVideos(coursewareBean.getSrcUrl(), coursewareBean.getSrcUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // Extensions with no viewer get a toast and are logged with their URL.
                            ToastUtils.showShortToast("很抱歉，该资源不支持预览！");
                            LogUtils.fileE("文件类型不符合要求：" + coursewareBean.getSrcUrl());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 判断本地是否存在该文件，存在则直接打开文件
     *
     * @param fileName 文件完整路径
     * @return 文件是否存在
     */
    private boolean openExistFile(String fileName) {
        // Opens the file when it exists, then checks existence again for the result; false tells
        // the caller to download.
        if (FileUtils.isFileExists(fileName)) {
            openFile(fileName);
        }
        return FileUtils.isFileExists(fileName);
    }

    /**
     * 打开文件
     *
     * @param fileName 文件完整路径
     */
    boolean openFile(String fileName) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String[] split = fileName.split("\\.");
        if (split[split.length - 1].equalsIgnoreCase("jpg") || split[split.length - 1].equalsIgnoreCase("jpeg")
                || split[split.length - 1].equalsIgnoreCase("png")) {
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext()
                        .getPackageName() + ".provider", new File(fileName));
                intent.setDataAndType(contentUri, "image/*");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(fileName)), "image/*");
            }
            startActivity(intent);
            return true;
        }
        // All other files go to the external office app in read-only mode, with these extras
        // telling it how to behave and when to close.
        bundle.putString("OpenMode", "ReadMode");
        bundle.putBoolean("SendCloseBroad", true);
        // Records the path of the courseware being opened; it is reset to a single space if the
        // launch fails.
        CommonDatas.setOpenCourseWare(fileName);
        // The role type picks which of two package names is sent in the "ThirdPackage" extra.
        if (CommonDatas.getRoleType().equals("A02")) {
            CommonDatas.setOpenCourseWare(fileName);
            bundle.putString("ThirdPackage", "com.yqh.education.teacher");
        } else {
            bundle.putString("ThirdPackage", "com.yqh.education.student");
        }
        bundle.putBoolean("ClearBuffer", true);//关闭wps时清除缓存数据
        bundle.putBoolean("ClearTrace", true);//关闭wps时是否删除使用痕迹
        bundle.putBoolean("BackKeyDown", true);//点击返回键时退出wps
        bundle.putBoolean("HomeKeyDown", true);//点击Home键时退出wps
        bundle.putBoolean("SendCloseBroad", true);//退出wps时发送广播
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //为新打开的Activity创建一个新的任务，并在这个任务中运行
        intent.setAction(Intent.ACTION_VIEW);//设置Intent Action属性为ACTION_VIEW
        // The explicit package and class target one app. If it isn't installed, startActivity
        // throws ActivityNotFoundException, which is handled below.
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");//设置Intent的类名及包名
        File file = new File(fileName);
        //判断API版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext()
                    .getPackageName() + ".provider", file);
            intent.setData(contentUri);//设置Uri对象
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);//设置Uri对象
        }
        intent.putExtras(bundle);//设置Bundle对象
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // On a missing app the user is told to install it, the error is logged, the recorded
            // courseware is cleared and false is returned.
            ToastUtils.showLongToast("请先安装wps！");
            LogUtils.fileE("openFile() error is" + e.getMessage());
            CommonDatas.setOpenCourseWare(" ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onGetStsAuthAccessUrlOfficeSuccess(String url, String officeName) {
        Intent intent = new Intent(getActivity(), PreViewOfficeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", officeName);
        startActivity(intent);
    }

    @Override
    public void setRoundProgressbar(boolean show) {
        if (show) {
            if (roundProgressbar != null) {
                roundProgressbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (roundProgressbar != null) {
                roundProgressbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayCourseWareSuccess(Response<String> response, String name, String url) {
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            System.out.println("playCourseWare onSuccess = " + jsonObject.toString());
            if (jsonObject.optInt("code") == 0) {
                String downLoadUpLoadPath = CommonDatas.getLocalHost()
                        + jsonObject.optString("downloadUrl");
                mPresenter.downloadStart(downLoadUpLoadPath, filePath, fileName);
            } else if (jsonObject.optInt("code") == 1) {
                if (roundProgressbar != null) {
                    int progress = jsonObject.optInt("progress", 0);
                    roundProgressbar.setProgress(progress);
                    mPresenter.checkFileDownloadState(name, url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.file("playCourseWare() error is" + e.getMessage());
        }
    }

    @Override
    public void onDownloadStartSuccess(String path) {
        if (!isAdded()) {
            return;
        }
        openExistFile(path);
    }

    @Override
    public void onDownloadStartMessage(String message) {
        leaen_resource_studin_sb.setText(message);

    }

    @Override
    public void onSetProgress(float progress) {
        if (roundProgressbar != null) {

            roundProgressbar.setProgress(progress);
        }
    }

    @Override
    public void onRest() {
        if (roundProgressbar != null) {
            roundProgressbar.reset();
        }
    }


    @Override
    public String getTchCourseId() {
        return tchCourseId;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public boolean isDownloadSucceed() {
        return isDownloadSucceed;
    }

    @Override
    public void setDownloadSucceed(boolean downloadSucceed) {
        isDownloadSucceed = downloadSucceed;
    }

    @Override
    public int getCoursewareId() {
        return coursewareId;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JZVideoPlayerStandard.releaseAllVideos();
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mPresenter.cancel();
    }
}
