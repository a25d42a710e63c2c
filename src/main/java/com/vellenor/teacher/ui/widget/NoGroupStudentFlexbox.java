/*
 * Builds a wrapping panel with one inflated item per ungrouped student, showing the name, head
 * icon, VIP badge and online marker. getStudentFlexbox stores the fragment, activity and list in
 * fields that createNewFlexItemTextView and the click callbacks read later, so it must run before
 * any item is built. Tapping an item opens SetClassLeaderDialog only when the teacher type
 * contains "T01". The dialog's callbacks set a monitor through StudentFragment on the UI thread,
 * open LookActivity for an online student, or send a reminder.
 */
package com.vellenor.teacher.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.ui.activity.LookActivity;
import com.vellenor.teacher.ui.fragment.StudentFragment;
import com.vellenor.teacher.ui.widget.dialog.SetClassLeaderDialog;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class NoGroupStudentFlexbox {

    private List<Student> studentList;
    private int forInt;
    private Activity context;
    private StudentFragment studentFragment;

    public View getStudentFlexbox(StudentFragment studentFragment, Activity context, List<Student> noGroupList) {
        // Returns null for a missing activity or for a null or empty list, so callers must handle
        // a null view.
        if (context == null || noGroupList == null || noGroupList.size() == 0) {
            return null;
        } else {
            this.studentFragment = studentFragment;
            this.context = context;
            this.studentList = noGroupList;
            View view = LayoutInflater.from(context).inflate(R.layout.no_group_student_flexbox_view, null);
            FlexboxLayout flexboxLayout = view.findViewById(R.id.flexbox);
            // Items are added in list order, so each child's index in the panel matches the
            // student's list index.
            for (int i = 0; i < noGroupList.size(); i++) {
                flexboxLayout.addView(createNewFlexItemTextView(noGroupList, i));
            }
            LogUtils.fileI("flexboxLayout size = " + flexboxLayout.getFlexItemCount());

            return view;
        }
    }

    private View createNewFlexItemTextView(List<Student> noGroupList, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.not_grouped_student_view, null);
        ImageView studentIcon = view.findViewById(R.id.student_icon);
        ImageView studentOnline = view.findViewById(R.id.student_online);
        TextView studentName = view.findViewById(R.id.student_name);
        ImageView studentVip = view.findViewById(R.id.student_vip);

        // An empty or missing name leaves the label's layout text as it is.
        if (StringUtil.isNotEmpty(noGroupList.get(i).getName())) {
            studentName.setText(noGroupList.get(i).getName());
        }

        Utils.setHead(studentIcon,noGroupList.get(i).getCadreType(),noGroupList.get(i).getIdentityType(),noGroupList.get(i).getSex());

        // The stored VIP code for the parsed stuID picks the badge. stuID must be numeric text, or
        // parseInt throws NumberFormatException, and a null code would throw NullPointerException
        // from the string switch.
        switch (StoredDatas.getStudentVip(Integer.parseInt(noGroupList.get(i).getStuID()))) {
            case "S00":
                studentVip.setVisibility(View.GONE);
                break;
            case "S01":
                studentVip.setVisibility(View.VISIBLE);
                studentVip.setBackgroundResource(R.mipmap.icon_vip);
                break;
            case "S02":
                studentVip.setVisibility(View.VISIBLE);
                studentVip.setBackgroundResource(R.mipmap.icon_vips);
                break;
            // Any other code leaves the badge with the visibility set in the layout.
            default:
                break;
        }
        if (noGroupList.get(i).isOnline()) {
            studentOnline.setVisibility(View.VISIBLE);
        } else {
            studentOnline.setVisibility(View.GONE);
        }

        // The listener captures noGroupList and i and reads the student only when the item or a
        // dialog action is used, so the list must still hold that index at that time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For other teacher types the tap does nothing.
                if (Constants.teacherType.contains("T01")) {
                    new SetClassLeaderDialog().initSetClassLeaderDialog(context, noGroupList.get(i),
                            "HeadmasterNoGroup", new SetClassLeaderDialog.SetClassLeaderListener() {
                                @Override
                                public void onSetMonitor() {
                                    // The fragment update is posted through runOnUiThread, so it
                                    // runs on the main thread whatever thread invokes
                                    // onSetMonitor.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            studentFragment.setNoGroupOperClass(noGroupList.get(i).getStuID(),
                                                    noGroupList.get(i).getSeqId());
                                        }
                                    });
                                }

                                @Override
                                public void onSetLeader() {

                                }

                                @Override
                                public void onLook() {
                                    Student student = noGroupList.get(i);
                                    // A null student or an empty stuID shows a toast and opens
                                    // nothing; an offline student gets a toast instead of
                                    // LookActivity.
                                    if (student != null && StringUtil.isNotEmpty(student.getStuID())) {
                                        if (student.isOnline()) {
                                            context.startActivity(LookActivity.getIntent(context, student));
                                        } else {
                                            ToastUtils.showShortToast("该学生不在线");
                                        }
                                    } else {
                                        ToastUtils.showShortToast("你还没有选择学生！");
                                    }
                                }

                                @Override
                                public void onNotify() {
                                    Student student = noGroupList.get(i);
                                    if (student != null && StringUtil.isNotEmpty(student.getStuID())) {
                                        // The reminder is sent only when isClickAllowed returns true;
                                        // otherwise the too-fast toast is shown.
                                        if (Utils.isClickAllowed()) {
                                            // Only an online student is reminded, and the reminder
                                            // is also recorded as classroom detail entry "O24",
                                            // with text built from the student's name.
                                            if (student.isOnline()) {
                                                LocalControlUtils.remindStudent(student.getStuID(), student.getName());
                                                LocalControlUtils.addClassroomDetailInfo("O24", "",
                                                        student.getName() + "被老师提醒");
                                            } else {
                                                ToastUtils.showShortToast("该学生不在线");
                                            }
                                        } else {
                                            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                                        }
                                    } else {
                                        ToastUtils.showShortToast("你还没有选择学生！");
                                    }
                                }
                            }).show();
                }
            }
        });
        return view;
    }
}
