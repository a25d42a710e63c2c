/*
 * Lets a student answer on a child whiteboard fragment placed in fl_main, upload the drawing
 * through the presenter, and view the teacher's pushed image, their own answer or a list of
 * examples. setWhiteBoardInfo must run first: it sets tchCourseId and correctFile and loads the
 * pushed image onto the board. After that the whiteboard callback handles the student's own
 * submission, and stopCommit forces one when the teacher ends the round. The alreadyCommit flag
 * links the two paths, so that a round is uploaded once. Example results come back through
 * onUpdateViewSuccess after examplePicList sends updateView to a pool thread.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.presenter.IListeningWhiteBoardPresenter;
import com.vellenor.teacher.presenter.contract.IListeningWhiteBoardContract;
import com.vellenor.teacher.ui.adapter.ExampleAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.ToastUtils;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ListeningWhiteBoardFragment extends BaseFragment<IListeningWhiteBoardPresenter> implements IListeningWhiteBoardContract.View {
    /**
     * Both directories are created, if absent, in initView before the whiteboard is added.
     */
    private String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoCloud-Teacher/" + "/temp/";
    private String pathDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoCloud-Teacher/" + "/whiteBoard";

    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    private WhiteBoardFragment whiteBoardFragment;
    private ExampleAdapter exampleAdapter;
    private ArrayList<ExampleResult> exampleResults;

    private String picName;
    private String tchCourseId;
    /**
     * Set by the student's own submit (status 0) and cleared by a teacher push or by the next
     * stopCommit; stopCommit uploads only while it is false.
     */
    private boolean alreadyCommit = false;
    /**
     * Holds the path of the last submitted or force-captured image; lookMyAnswer shows it only
     * when it is non-empty.
     */
    private String myAnswerPath = "";
    /**
     * Holds the image last passed to setWhiteBoardInfo, which lookExample shows again on request.
     */
    private File correctFile;
    private String correctingAnswer;
    @Override
    protected IListeningWhiteBoardPresenter createPresenter() {
        return new IListeningWhiteBoardPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.white_board_fragment_listening;
    }

    @Override
    protected void loadData() {

    }

    private boolean correctNot = false;
    /**
     * Flips on each lookMyAnswer call, so the first call shows the student's answer, the second
     * shows correctingAnswer, and so on alternately.
     */
    private boolean isAnswer = false;
    @Override
    public void initView(View view) {
        FileUtils.createOrExistsDir(pathDir);
        FileUtils.createOrExistsDir(rootDir);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        whiteBoardFragment = WhiteBoardFragment.newInstance(new WhiteBoardFragment.SendTeacherBtnCallback() {
            @Override
            public void onSendBtnClick(File img, int status) {
                // A missing or non-file image ends the callback after the toast, so the board is
                // not closed and nothing is uploaded.
                if (img == null || !img.isFile()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("未知错误！");
                        }
                    });
                    return;
                }
                //提交按钮
                if (status == 0) {
                    alreadyCommit = true;
                    // Placeholders stand in for an empty class or account ID, so the name keeps
                    // all its segments: an empty class ID and account "42" give
                    // "classId_<listening type>_42_<role>_<course>_whiteBoard" plus a 14-digit
                    // yyyyMMddHHmmss stamp and ".jpg".
                    String classId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
                    String userId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();

                    picName = classId + "_" + CommonDatas.getListeningSubjectType() + "_" + userId + "_" + CommonDatas.getRoleType() + "_" + tchCourseId
                            + "_whiteBoard" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
                    myAnswerPath = img.getAbsolutePath();
                    // The picture name is saved as finished before the upload is started.
                    CommonDatas.saveBoardFinsh(picName, true);
                    LogUtils.file("学生交卷，文件上传到主控机然后交给老师" + "用户名：" + CommonDatas.getUserName() + "图片名称:" + picName + "type:" + "whiteboard" + "班级ID：" + CommonDatas.getClassId() + "sendType:" + "studentPush");
                    // Uses the sendType "studentPush", the same value stopCommit uses for a forced
                    // submission.
                    mPresenter.uploadFile(CommonDatas.getUserName(), img, picName, "whiteboard", tchCourseId, "studentPush");
                }

                // Runs for any status once the image is valid, not only for a submit.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whiteBoardFragment.closeBai();
                    }
                });
            }

            @Override
            public void lookMyAnswer() {
                if (!isAnswer){
                    isAnswer = true;
                    if (StringUtil.isNotEmpty(myAnswerPath)){
                        whiteBoardFragment.addPhotoNoByPath(myAnswerPath);
                    }
                } else {
                    isAnswer = false;
                    if (StringUtil.isNotEmpty(correctingAnswer)){
                        whiteBoardFragment.addPhotoNoByPath(correctingAnswer);
                    }
                }
            }

            @Override
            public void lookExample() {
                if (correctFile != null && StringUtil.isNotEmpty(correctFile.getPath())){
                    whiteBoardFragment.addPhotoNoByPath(correctFile.getPath());
                }
            }

            @Override
            public void lockExampleList() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fl_main.setVisibility(View.GONE);
                        ll_title.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void examplePush(File img, int status) {
            }
        });


        // The board is added under the tag "wb" only after the callback object exists, so every
        // button on it reaches the handlers above.
        transaction.add(R.id.fl_main, whiteBoardFragment, "wb").commit();

        tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_main.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @Override
    public void onSendPictureSuccess(String sendType) {
        whiteBoardFragment.closeSendTeacher(sendType);
        whiteBoardFragment.closeBai();
    }

    @Override
    public void onUpdateViewSuccess(ArrayList<ExampleResult> exampleResult) {
        // Posted to the UI thread because the request starts on a pool thread in examplePicList,
        // and the list and adapter may only be changed on the main thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ListeningWhiteBoardFragment.this.exampleResults = exampleResult;
                //获取EXAMPLE
                whiteBoardFragment.ExampleListOpen();
                // Lays the examples out in four columns.
                mRv.setLayoutManager(new MyGridLayoutManger(getContext(), 4, 1, false));
                exampleAdapter = new ExampleAdapter(exampleResult, false);
                mRv.setAdapter(exampleAdapter);
            }
        });
    }

    /**
     * Acts only after examples have been received; an adapter built on null data empties the list
     * before the board's example list is closed.
     */
    public void closeExample() {
        if (exampleResults != null) {
            mRv.setLayoutManager(new MyGridLayoutManger(getContext(), 4, 1, false));
            exampleAdapter = new ExampleAdapter(null, false);
            mRv.setAdapter(exampleAdapter);
            //关闭EXAMPLE
            whiteBoardFragment.ExampleListClose();
        }
    }

    /**
     * Forced submission when the teacher stops the round: it returns early if the fragment is
     * detached, dismisses any open static send dialog, and uploads the current board only if the
     * student has not already submitted.
     */
    public void stopCommit() {
        if(!isAdded()){
            LogUtils.file("学生页面已被系统销毁，Fragment对象未能关联到activity");
            return;
        }
        if (WhiteBoardFragment.dialogSendTeacher != null && WhiteBoardFragment.dialogSendTeacher.isShowing()) {
            WhiteBoardFragment.dialogSendTeacher.dismiss();
        }
        if (!alreadyCommit) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    whiteBoardFragment.closeSendTeacher("studentPush");
                }
            });
            // Captures whatever is drawn on the board now as the answer image.
            File pic = whiteBoardFragment.getWBPic();
            myAnswerPath = pic.getAbsolutePath();

            String classId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
            String userId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
            // subjectId only goes into the log line; the picture name uses the listening subject
            // type, as in the manual submit.
            String subjectId = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
            picName = classId + "_" + CommonDatas.getListeningSubjectType() + "_" + userId + "_" + CommonDatas.getRoleType() + "_" + tchCourseId
                    + "_whiteBoard" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
            LogUtils.file("教师端通知学生停止白板作答，强制交卷课程ID：" + tchCourseId + "班级ID：" + classId + "账户ID：" + userId + subjectId + "图片名称：" + picName);
            LogUtils.file("白板强制交卷用户名:" + CommonDatas.getUserName() + "文件：" + pic + "文件名：" + picName + "type:" + "whiteboard" + "班级ID：" + CommonDatas.getClassId() + "sendType:" + "studentPush");
            mPresenter.uploadFile(CommonDatas.getUserName(), pic, picName, "whiteboard", tchCourseId, "studentPush");
        } else {
            // A manual submit already uploaded this round, so no upload is made; the flag is reset
            // so the next round starts as unsubmitted.
            alreadyCommit = false;
        }
    }

    public void examplePicList(final String fromId, final String path) {
        // The presenter request runs on a pooled thread so the caller is not blocked.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateView(fromId, path);
            }
        });
    }

    /**
     * Synchronized so that several pool tasks call the presenter one at a time.
     */
    public synchronized void updateView(String fromId, String path) {
        mPresenter.updateView(fromId, path);
    }

    public void setWhiteBoardInfo(File file, String fromName, String fromId, String type, String imgName, String courseId) {
        if(!isAdded()){
            LogUtils.fileE("学生页面已被系统销毁，Fragment对象未能关联到activity");
            return;
        }
        // An empty courseId falls back to the stored course ID; it is set before the file check,
        // so later picture names use it even when no image arrives.
        tchCourseId = StringUtil.isEmpty(courseId) ? CommonDatas.getCourseId() : courseId;
        correctFile = file;
        // The image is shown only if the board exists and a file was given; otherwise only a log
        // line is written.
        if (whiteBoardFragment != null && file != null) {
            whiteBoardFragment.addPhotoNoByPath(file.getPath());
            // A class-wide teacher push starts a new round: it clears alreadyCommit, labels the
            // source, opens the send dialog and closes the add function on the board.
            if ("teacherPush".equals(type)) {
                alreadyCommit = false;
                whiteBoardFragment.setFrom("来自：" + fromName + "老师" );
                whiteBoardFragment.openSendTeacher();
                whiteBoardFragment.closeAdd();
                LogUtils.fileI("接收老师发过来的全班白板推送:" + fromName + "老师");
            } else if ("example".equals(type)) {
                whiteBoardFragment.setExampleFrom(fromName);
                LogUtils.fileI("接收老师发过来的范例推送:" + fromName);
            } else{
                LogUtils.fileI("sendType状态错误：" + type);
            }
        } else {
            LogUtils.fileI("白板文件为空   白板类型：" + type );
        }
    }
}
