/*
 * Keeps a 7-column grid of student entries ordered by time for the group data the fragment was
 * given. A caller passes an account number and time to updateData, which has transformData append
 * an entry for each matching student in that data. updateData then sorts the list ascending by
 * time and sends a message to a background HandlerThread, which forwards it to a handler on the
 * fragment's constructing thread that refreshes the adapter. initView must run before updateData,
 * because the background handler is only created there.
 */
package com.vellenor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ResponderStudent;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.ui.adapter.ResponderAdapter;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The group data comes through the constructor and is kept in the arguments too, which a fragment
 * the system recreates through the no-argument constructor reads back in initView.
 */
@SuppressLint("ValidFragment")
public class ResponderFragment extends BaseFragment{
    @BindView(R.id.ll_begin)
    RelativeLayout ll_begin;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private List<ResponderStudent> respondeStudentList = new ArrayList<>();
    private ResponderAdapter recyclerViewAdapter;
    private DecimalFormat df = new DecimalFormat("0.00");
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;

    public ResponderFragment( ) {
    }

    /**
     * Keeps the list in the field for immediate use and in the arguments so a recreated instance
     * can restore it.
     */
    public ResponderFragment(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        this.schoolSubGroupStudent = schoolSubGroupStudent;
        Bundle args = new Bundle();
        // Stores an ArrayList copy so the bundle holds a Serializable list; a null list is stored
        // as null.
        args.putSerializable("schoolSubGroupStudent", schoolSubGroupStudent == null ? null : new ArrayList<>(schoolSubGroupStudent));
        setArguments(args);
    }



    @Override
    public void initView(View view) {
        // The field is only null here when the no-argument constructor was used, so the arguments
        // are the only source then.
        if (schoolSubGroupStudent == null && getArguments() != null) {
            schoolSubGroupStudent = (List<StudentDataResponse.DataBean>) getArguments().getSerializable("schoolSubGroupStudent");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        recyclerViewAdapter = new ResponderAdapter(getActivity(), respondeStudentList);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        // Each initView starts a new thread; onDestroyView quits its looper, so later messages
        // sent to this handler are not delivered.
        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A fresh Message is needed because the one being dispatched is still in use and
                // cannot be sent again; only arg1 is carried over.
                Message msg1 = new Message();
                msg1.arg1 = msg.arg1;
                handlerMain.sendMessage(msg1);
            }
        };

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Quitting the looper ends the HandlerThread started in initView.
        handler.getLooper().quit();
    }

    private Handler handler;
    /**
     * Synchronized so concurrent callers cannot interleave their appends and sorts on the shared
     * list.
     */
    public synchronized void updateData(String accountNo, int time) {
        // An empty account number leaves the list unchanged and sends no refresh.
        if (StringUtil.isEmpty(accountNo)) {
            return;
        }
        transformData(accountNo, time);
        // Bubble sort ascending by time; the strict greater-than leaves equal times in arrival
        // order, e.g. times 5, 3, 3 become 3, 3, 5.
        for (int i = 0; i < respondeStudentList.size() - 1; i++) {
            for (int j = 0; j < respondeStudentList.size() - i - 1; j++) {
                if (respondeStudentList.get(j).getTime() > respondeStudentList.get(j + 1).getTime()) {
                    // Swaps the name, ID, URL and time values between the two entries in place
                    // instead of moving the entry objects.
                    String name = respondeStudentList.get(j + 1).getName();
                    String stuID = respondeStudentList.get(j + 1).getStuID();
                    String url = respondeStudentList.get(j + 1).getUrl();
                    int time1 = respondeStudentList.get(j + 1).getTime();
                    /*替换*/
                    String name1 = respondeStudentList.get(j).getName();
                    String stuID1 = respondeStudentList.get(j).getStuID();
                    String url1 = respondeStudentList.get(j).getUrl();
                    int time2 = respondeStudentList.get(j).getTime();

                    respondeStudentList.get(j + 1).setName(name1);
                    respondeStudentList.get(j + 1).setStuID(stuID1);
                    respondeStudentList.get(j + 1).setUrl(url1);
                    respondeStudentList.get(j + 1).setTime(time2);
                    respondeStudentList.get(j).setName(name);
                    respondeStudentList.get(j).setStuID(stuID);
                    respondeStudentList.get(j).setUrl(url);
                    respondeStudentList.get(j).setTime(time1);
                }
            }
        }
        Message msg = new Message();
        msg.arg1 = 1;
        // Goes through the background handler, which then posts to handlerMain for the adapter
        // refresh.
        handler.sendMessage(msg);
    }

    /**
     * 转换数据
     * @param accountNo
     * @param time
     */
    public void transformData(String accountNo, int time) {
        // With no group data, nothing is appended; the dialog's button posts a STOPPUSH event on
        // the default EventBus and the failure is logged.
        if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
            new AlertDialog.Builder(getActivity()).setMessage("获取班级分组信息失败，请检查网络并重新登录").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new EventBusMsg(Constants.STOPPUSH, null));
                        }
                    }).create().show();

            LogUtils.fileI("学生分组信息获取失败，值为空");
            return;
        }
        // Scans every group and every student in it, so an account found more than once, or passed
        // to updateData again, yields more than one entry.
        for (int j = 0; j < schoolSubGroupStudent.size(); j++)
            if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null) {
                for (int k = 0; k < schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); k++) {
                    if (accountNo.equals(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo())) {
                        ResponderStudent responderStudent = new ResponderStudent(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getStudentName(),
                                schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getAccountNo(),
                                schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(k).getIconUrl(), time, false);
                        respondeStudentList.add(responderStudent);
                    }
                }
            }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so notifyDataSetChanged runs
     * there.
     */
    private Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            recyclerViewAdapter.notifyDataSetChanged();
            // Returning false lets the Handler go on to its own handleMessage, which this instance
            // does not override.
            return false;
        }
    });

    @OnClick(R.id.close)
    public void onViewClicked() {
        // Closing removes only this fragment from its manager.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.responder_fragment_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }
}
