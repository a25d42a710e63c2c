/*
 * Uploads a picture to the local host as a multipart POST and, when the reply has code "0" and a
 * non-empty fileUrl, pushes that URL as an "example" picture through LocalApiSendExample. A
 * successful push then stores a pushWhiteBoard description as class state, may set the award
 * target shared with TeaWhiteBoardFragment, posts an EventBus message carrying the original File,
 * logs a classroom entry and closes the view. The steps are chained through callbacks, so the push
 * only starts after the upload succeeds. The local updates only run after the push succeeds.
 */
package com.vellenor.teacher.presenter;

import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendExample;
import com.vellenor.teacher.presenter.contract.IPhotoViewContract;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IPhotoViewPresenter extends BasePresenter<IPhotoViewContract.View> implements IPhotoViewContract.Presenter{

    public IPhotoViewPresenter(IPhotoViewContract.View v) {
        super(v);
    }



    /**
     * Builds a dedicated client with 60000 ms (60 s) read and write timeouts and a 3000 ms connect
     * timeout. The size is read from file.length() when the request is built. userId joins account
     * id and user name with "_".
     */
    @Override
    public void uploadFile(final File file, String fileName, String type, String courseId) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout( 1000 * 60, TimeUnit.MILLISECONDS);//读取超时
        builder.writeTimeout( 1000 * 60, TimeUnit.MILLISECONDS);//写入超时
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        // The request is tagged with this presenter so OkGo can find it by that tag.
        OkGo.<String>post( CommonDatas.getLocalHost() + "upload").client(builder.build())
                .tag(this)
                .isMultipart(true)
                .params("file", file)
                .params("fileName", fileName)
                .params("fileSize", file.length())
                .params("type", type)
                .params("courseId", courseId)
                .params("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.onShowTip("发送失败");
                        Log.e("PhotoView", "失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a JSON body whose code is exactly "0" and whose fileUrl is
                        // non-empty continues to the push. Any other reply ends here with no tip.
                        // A body that is not JSON only prints a stack trace.
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (StringUtil.isNotEmpty(json.optString("code"))) {
                                if ("0".equals(json.optString("code"))) {
                                    if (StringUtil.isNotEmpty(json.optString("fileUrl"))) {
                                        // The sender name comes from the view's student name. The
                                        // File is passed along so the later EventBus message can
                                        // carry it.
                                        sendPicture("example",json.optString("fileUrl"),mView.getStuName(),file);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }
                });
    }

    /**
     * 推送图片
     */
    private void sendPicture(final String sendType, final String imgUrl, final String fromName, final File file) {
        new LocalApiSendExample().SendPic(sendType, imgUrl, CommonDatas.getAccountId(),fromName ,StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse entity) {
                        // A reply with any code other than "0" is ignored, with no tip and no
                        // state change.
                        if (StringUtil.isNotEmpty(entity.getCode()) && "0".equals(entity.getCode())) {
                            mView.onShowTip("发送成功");
                            JSONObject json = new JSONObject();
                            try {
                                json.put("action", "pushWhiteBoard");
                                json.put("sendType", sendType);
                                json.put("teacherId", CommonDatas.getAccountId());
                                json.put("fromName", fromName);
                                json.put("imgUrl", imgUrl);
                                json.put("tchCourseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Saves the JSON under the class-state key "board". If a put failed,
                            // the object keeps only the fields added before the failure.
                            LocalControlUtils.saveClassState("board", json.toString());

                            // Runs only when the view reports a non-empty student id string. The
                            // static award target is set to one result holding fromName and that
                            // id string.
                            if(StringUtil.isNotEmpty(mView.getStuIds())) {
                                List<WhiteBoardResult> list=new ArrayList<>();
                                WhiteBoardResult whiteBoardResult=new WhiteBoardResult();
                                whiteBoardResult.setName(fromName);
                                whiteBoardResult.setStuId(mView.getStuIds());
                                list.add(whiteBoardResult);
                                TeaWhiteBoardFragment.whiteBoardResultAward=list.get(0);
                            }

                            // Subscribers receive SWITCH_PUSHEXAMPLE_WIED with the uploaded File
                            // as payload.
                            EventBus.getDefault().post(new EventBusMsg(Constants.SWITCH_PUSHEXAMPLE_WIED,file));


                            LocalControlUtils.addClassroomDetailInfo("O12", "", "老师推送范例：" + fromName);

                            // onFinish comes last, after all local state has been written.
                            mView.onFinish();
                        }


                    }

                    // Server errors show their message. onFailure shows nothing.
                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }
}
