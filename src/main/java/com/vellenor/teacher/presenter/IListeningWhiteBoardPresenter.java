/*
 * Compresses a whiteboard image with Luban into a folder on external storage and sends the result
 * as a multipart POST to the local host's "upload" endpoint. When the reply has code "0" and a
 * non-empty fileUrl, it passes that URL to sendPicture, which pushes it to the teacher account
 * through LocalApiStudentSendPic. Each stage reports to the view through tips. updateView keeps a
 * list with one ExampleResult per student id and hands the whole list back to the view. The
 * startTime field links the compression start and success callbacks so the log can show how long
 * compression took.
 */
package com.vellenor.teacher.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiStudentSendPic;
import com.vellenor.teacher.presenter.contract.IListeningWhiteBoardContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Presenter for the listening whiteboard screen; all results reach the screen through mView, and
 * the exampleResults list lives as long as the presenter does.
 */
public class IListeningWhiteBoardPresenter extends BasePresenter<IListeningWhiteBoardContract.View> implements IListeningWhiteBoardContract.Presenter {
    public IListeningWhiteBoardPresenter(IListeningWhiteBoardContract.View view) {
        super(view);
    }

    @Override
    public void uploadFile(final String fromName, final File file, final String fileName, final String type, final String courseId, final String sendType) {
        // Compressed copies are written here, so the uploaded file is the copy in this folder, not
        // the caller's original file.
        final String whiteBoardPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例平台-课堂教师/" + "/whiteBoard";
        LogUtils.fileI("将需要推送的白板图片(或者互改后的图片，覆盖原作者答案)上传至主控机");
        // Creates the folder and any missing parents before Luban writes into it; if the folder
        // already exists this does nothing.
        new File(whiteBoardPATH).mkdirs();
        Luban.with(Utils.getContext())
                .load(file)     //传入要压缩的图片
                .ignoreBy(100)//忽略不压缩的图片大小  //不压缩100KB以下的图片
                .setTargetDir(whiteBoardPATH) //设置压缩后文件存储位置
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        //给压缩后的文件重命名
                        return  fileName ;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        //判断是否需要压缩
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtils.fileI("图片压缩前大小=" + file.length() + "文件名：" + file.getName());
                        // Stored in a field because the elapsed time is worked out later in
                        // onSuccess; for example, a start at 1000 ms and a success at 1350 ms logs
                        // 350.
                        startTime = System.currentTimeMillis();
                    }
                    @Override
                    public void onSuccess(File compressFile) {
                        //压缩成功后调用，返回压缩后的图片文件
                        long time = System.currentTimeMillis() - startTime;
                        //上传图片
                        LogUtils.fileI("图片压缩后大小=" + compressFile.length() + "  文件名：" + compressFile.getName() + "   图片压缩耗时：" + time + "(毫秒)");
                        // A new client is built for each upload: a 3 s connect timeout makes an
                        // unreachable host fail fast, while 60 s read and write timeouts leave
                        // time to send a large image.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);   //设置读取超时时间
                        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);  //设置写入超时时间
                        builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);  //设置请求超时时间
                        // fileSize is the compressed length, not the original's, and userId joins
                        // the account id and user name with "_", for example "12_teacher".
                        PostRequest<String> postRequest = OkGo.<String>post(CommonDatas.getLocalHost() + "upload")//上传接口地址
                                .client(builder.build())
                                .tag(this)                      //标记上传图片
                                .isMultipart(true)           //设置为表单上传,兼容性更大
                                .params("file", compressFile)               //添加上传参数  参1代表文件参数名，参二代表文件
                                .params("fileName", fileName)
                                .params("fileSize", compressFile.length())
                                .params("type", type)
                                .params("courseId", courseId)
                                .params("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName());
                        postRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    // optString returns an empty string for a missing key, so only
                                    // a code that is exactly "0" counts as success; any other code
                                    // shows the failure tip.
                                    if (StringUtil.isNotEmpty(object.optString("code")) && "0".equals(object.optString("code"))) {
                                        // A "0" code with an empty fileUrl ends the flow here,
                                        // with no tip and nothing sent to the teacher.
                                        if (StringUtil.isNotEmpty(object.optString("fileUrl"))) {
                                            LogUtils.fileI("上传成功，发给老师sendType" + sendType + " 图片地址 " + object.optString("fileUrl") + " fromName " + fromName);
                                            sendPicture(sendType, object.optString("fileUrl"), fromName);
                                        }
                                    } else {
                                        mView.onShowTip("图片上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mView.onShowTip("图片上传失败");
                                    LogUtils.fileI("error:" + e.getMessage());
                                }
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                super.uploadProgress(progress);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                mView.onShowTip("图片上传失败");
                                LogUtils.fileE("图片上传失败！文件名：" + file.getName() + "老师账号：" + CommonDatas.getAccountId() + "  老师姓名：" + CommonDatas.getUserName());
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                        LogUtils.fileE("图片压缩出错！文件名：" + file.getName() + "老师账号：" + CommonDatas.getAccountId() + "  老师姓名：" + CommonDatas.getUserName() + "  err_msg:" + e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    @Override
    public void updateView(String stuId, String imgUrl) {
        String stu_Id = "";
        String img_Url = "";
        if (StringUtil.isNotEmpty(stuId)) {
            stu_Id = new String(stuId);
            // An empty imgUrl is stored as "", so a student can have an entry with no image.
            if (StringUtil.isNotEmpty(imgUrl)) {
                img_Url = new String(imgUrl);
            }
            if (exampleResults == null) {
                exampleResults = new ArrayList<>();
            }
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException; every entry with the same id is removed.
            for (Iterator<ExampleResult> iterator = exampleResults.iterator(); iterator.hasNext(); ) {
                ExampleResult exampleResult = iterator.next();
                if (exampleResult.getStuId().equals(stu_Id)) {
                    iterator.remove();
                }
            }
            ExampleResult result = new ExampleResult();
            result.setStuId(stu_Id);
            result.setImgUrl(img_Url);
            // The new entry is added at the end, so a student who submits again moves to the end:
            // [A, B] updated with A becomes [B, A].
            exampleResults.add(result);
            // The view receives the presenter's own list, not a copy, so later updates change the
            // list the view holds.
            mView.onUpdateViewSuccess(exampleResults);
        }
    }

    /**
     * Created lazily on the first updateView call with a non-empty id.
     */
    private ArrayList<ExampleResult> exampleResults;
    private long startTime;


    /**
     * 上传成功后，作为答题结果发给老师
     */
    private void sendPicture(final String sendType, final String imgUrl, final String fromName) {
        LocalApiStudentSendPic sendpic = new LocalApiStudentSendPic();
        // The leading 0 is the value the success log records as the correction score; the teacher
        // account and the operator's account id come from CommonDatas.
        sendpic.SendPic(0, sendType, imgUrl, CommonDatas.getTeacherAccount(), fromName, CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // A reply whose code is not "0" produces no tip and does not notify the view.
                if (StringUtil.isNotEmpty(data.getCode()) && "0".equals(data.getCode())) {
                    LogUtils.file("学生交卷成功" + " 批改分数：" + 0 + "推送类型：" + sendType + "图片url：" + imgUrl + "操作账号ID：" + CommonDatas.getAccountId());
                    mView.onShowTip("交卷成功");
                    mView.onSendPictureSuccess(sendType);
                }
            }

            @Override
            public void onError(String err_msg) {
                mView.onShowTip("交卷失败");
                LogUtils.file("error，交卷失败   err_msg=" + err_msg + " " + "批改分数：" + 0 + " " + "推送类型=" + sendType + " 图片url=" + imgUrl + " 操作账号ID=" + CommonDatas.getAccountId());
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误");
            }
        });

    }
}
