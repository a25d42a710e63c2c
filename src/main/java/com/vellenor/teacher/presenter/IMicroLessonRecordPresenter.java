/*
 * Drives micro-lesson recording for its view: it joins the recorded segment files in the temporary
 * directory into one video, and it uploads a local document to OSS object storage. Video work runs
 * in an AsyncTask, with loading shown before the background step and hidden after it. The view is
 * the shared state: it supplies the video and clip names and receives the joined file's path
 * through setDstVideo. An upload first fetches short-lived token info from the upload-policy API,
 * builds the OSSClient kept in oss, and only then calls UploadOfficeFile, which needs that client.
 */
package com.vellenor.teacher.presenter;

import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.presenter.contract.IMicroLessonRecordContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.VideoFunctions;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMicroLessonRecordPresenter extends BasePresenter<IMicroLessonRecordContract.View> implements IMicroLessonRecordContract.Presenter {
    /**
     * Rebuilt from the token info on each successful policy response; UploadOfficeFile reads it,
     * so it is null until the first policy call succeeds.
     */
    private OSSClient oss;
    /**
     * Holds the editor from the latest videoConcat or clipAsyncTask call, and the background steps
     * read it from here, so a newer call replaces the editor for any task not yet run.
     */
    private VideoEditor mEditor;

    public IMicroLessonRecordPresenter(IMicroLessonRecordContract.View view) {
        super(view);
    }

    @Override
    public void videoConcat(final VideoEditor editor) {
        mEditor = editor;
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {
                mView.onLoadingShow();
                super.onPreExecute();
            }

            @Override
            protected synchronized Boolean doInBackground(Object... params) {


                List<File> fileList = FileUtils.listFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE, true);
                ArrayList<String> videoList = new ArrayList<String>();
                for (int i = 0; i < fileList.size(); i++) {
                    videoList.add(fileList.get(i).getPath());
                }
                // With a view name "a.mp4" the output is DIRECTORY_MICRO_LESSON_VIDEO + "/a.mp4";
                // the path VideoFunctions returns is what goes to the view.
                String dstPath = VideoFunctions.videoConcat(mEditor, videoList, Constants.DIRECTORY_MICRO_LESSON_VIDEO+"/"+mView.getVideoName());
                mView.setDstVideo(dstPath);
                // The result is always null, so onPostExecute reports success without checking
                // whether the join produced a file.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mView.onLoadingHide();
                mView.onVideoConcatSuccess();
            }
        }.execute();
    }
    @Override
    public void clipAsyncTask(final VideoEditor editor) {
        mEditor = editor;
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {
                mView.onLoadingShow();
                super.onPreExecute();
            }

            @Override
            protected synchronized Boolean doInBackground(Object... params) {

                clipVideo();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The directory is listed again after clipVideo ran, so the new merged file is in
                // this listing and is kept by its name match.
                List<File> fileList = FileUtils.listFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE, true);
                for (int i = 0; i < fileList.size(); i++) {
                    if (!fileList.get(i).getName().equals(mView.getClipFileName())) {
                        FileUtils.deleteFile(fileList.get(i).getPath());
                    }
                }
                mView.onLoadingHide();
                // The listing was taken before the deletions, so its first entry may be a deleted
                // segment; the merged file is the one clipVideo stored in the view.
                mView.onClipVideoSuccess(mView.getDstVideo());
            }
        }.execute();
    }

    /**
     * Names the merged file by the current millisecond count, so a count of 1234 gives "1234.mp4".
     * The name is stored in the view before joining so onPostExecute can tell it apart from the
     * segments. The input listing is taken before the file is written, so the output is not one of
     * its own inputs.
     */
    private void clipVideo() {
        List<File> fileList = FileUtils.listFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE, true);
        ArrayList<String> videoList = new ArrayList<String>();
        //合并为一个视频
        String name=System.currentTimeMillis()+".mp4";
        mView.setClipFileName(name);
        for (int i = 0; i < fileList.size(); i++) {
            videoList.add(fileList.get(i).getPath());
        }
        String dstPath = VideoFunctions.videoConcat(mEditor, videoList, Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE+"/"+name);
        mView.setDstVideo(dstPath);

    }

    @Override
    public void getOssUploadPolicyOffice(final String filePath) {
        mView.onLoadingShow();
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T15", new ApiCallback<GetUploadPolicyRespones>() {
            @Override public void onSuccess(GetUploadPolicyRespones model) {
                //得到RecordUploadPolicy：
                String endpoint = model.getData().get(0).getStsTokenInfo().getEndpoint();
                // The access id, secret and security token together form the STS credential for
                // the client built below.
                String accessid = model.getData().get(0).getStsTokenInfo().getAccessid();
                String accessSecre = model.getData().get(0).getStsTokenInfo().getAccessSecret();
                String security = model.getData().get(0).getStsTokenInfo().getSecurity();
                //使用阿里的加密访问连接熟悉
                OSSStsTokenCredentialProvider credentialProvider =
                        new OSSStsTokenCredentialProvider(accessid, accessSecre, security);
                // Each call builds a new client and replaces the one from any earlier call.
                oss = new OSSClient(Utils.getContext(), endpoint, credentialProvider);
                String bucketName = model.getData().get(0).getStsTokenInfo().getBucketName();
                String dir = model.getData().get(0).getStsTokenInfo().getDir();

                // The policy's dir goes into UploadOfficeFile's endPoint parameter and becomes the
                // object key prefix; the endpoint goes into its endpoint parameter and is used in
                // the returned URL.
                UploadOfficeFile(bucketName, dir, filePath, endpoint);
            }

            @Override public void onError(String msg) {
                mView.onShowTip(msg);
                // Loading is hidden in all three outcomes; only onError also shows a tip.
                mView.onLoadingHide();
            }

            @Override public void onFailure() {
                mView.onLoadingHide();
            }
        });
    }




    /**
     * Despite its name, endPoint carries the policy dir. With dir "docs", account 12, time in
     * seconds 1000, random part R and filePath "/sd/x.pdf", the key is "docs/12_1000_R" + "x.pdf".
     * There is no separator between the random part and the file name.
     */
    private void UploadOfficeFile(String bucketName, String endPoint, String filePath, final String endpoint) {
        // filePath is a local file path. The last segment is its file name, and a path without
        // "/" is used whole.
        String[] split = filePath.split("/");

//需要上传到服务之器的文件路径
        String ObjectKey = endPoint + "/" + CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + split[split.length - 1];
        LogUtils.info("office上传中，" + ObjectKey + ",bucketName =" + bucketName + ", filePath=" + filePath);

        // This tip is shown once, before the request starts, while loading is still visible.
        mView.onShowTip("文档上传中");
// 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, ObjectKey, filePath);

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is not reported to the view.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The upload runs asynchronously; both outcomes hide the loading that
        // getOssUploadPolicyOffice showed.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mView.onLoadingHide();
                mView.onShowTip("文档上传成功");
                String url = "http://" + bucketName + "." + endpoint + "/" + ObjectKey;
                LogUtils.info("office文档上传成功：" + url);

                mView.onUploadOfficeFileSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // The same tip is shown for local and service errors alike; the two checks below only
            // decide what gets logged.
            mView.onShowTip("网络异常");
                // 请求异常
                mView.onLoadingHide();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.fileE("服务异常");
                    LogUtils.fileE("ErrorCode" + serviceException.getErrorCode());
                    LogUtils.fileE("RequestId" + serviceException.getRequestId());
                    LogUtils.fileE("HostId" + serviceException.getHostId());
                    LogUtils.fileE("RawMessage" + serviceException.getRawMessage());
                    LogUtils.fileE("ErrorCode" + serviceException.getErrorCode());
                    LogUtils.fileE("RequestId" + serviceException.getRequestId());
                    LogUtils.fileE("HostId" + serviceException.getHostId());
                    LogUtils.fileE("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

}
