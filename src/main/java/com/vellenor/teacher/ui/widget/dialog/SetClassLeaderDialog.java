/*
 * Builds a student action dialog with toggles for monitor and leader, entries for view and notify,
 * and a close icon. initSetClassLeaderDialog inflates the layout and picks which role toggles
 * appear from the user's cadre type. It then marks the student's current roles and badge from the
 * student's cadre type, identity type and online state, sets the head image and VIP badge, and
 * returns a new Dialog. This object handles every click and forwards it to SetClassLeaderListener.
 * The caller must show the returned dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.utils.StoredDatas;

public class SetClassLeaderDialog implements View.OnClickListener {

    /**
     * Set only at the end of initSetClassLeaderDialog. onClick dismisses it, so clicks assume that
     * method has already returned a dialog.
     */
    private Dialog dialog;
    private SetClassLeaderListener setClassLeaderListener;

    /**
     * Returns null when context is null. userCadreType and the student's cadre type, identity
     * type, sex, student id and stored VIP status must be non-null, because equals and switch are
     * called on them directly.
     */
    public Dialog initSetClassLeaderDialog(Context context, Student student, String userCadreType,
                                           SetClassLeaderListener setClassLeaderListener) {
        if (context == null) {
            return null;
        }
        this.setClassLeaderListener = setClassLeaderListener;
        View v = LayoutInflater.from(context).inflate(
                R.layout.setclass_leader_dialog, null);
        ImageView close = (ImageView) v.findViewById(R.id.close);
        RadioButton iv_set_monitor = (RadioButton) v.findViewById(R.id.set_monitor);
        RadioButton iv_set_leader = (RadioButton) v.findViewById(R.id.set_leader);
        // "Headmaster" shows both toggles, "HeadmasterNoGroup" hides the leader toggle, and any
        // other value hides the monitor toggle. INVISIBLE keeps the hidden toggle's space in the
        // layout.
        if (userCadreType.equals("Headmaster")) {
            iv_set_monitor.setVisibility(View.VISIBLE);
            iv_set_leader.setVisibility(View.VISIBLE);
        } else if (userCadreType.equals("HeadmasterNoGroup")) {
            iv_set_monitor.setVisibility(View.VISIBLE);
            iv_set_leader.setVisibility(View.INVISIBLE);
        } else {
            iv_set_monitor.setVisibility(View.INVISIBLE);
            iv_set_leader.setVisibility(View.VISIBLE);
        }
        iv_set_monitor.setOnClickListener(this);
        iv_set_leader.setOnClickListener(this);
        close.setOnClickListener(this);
        v.findViewById(R.id.ll_look).setOnClickListener(this);
        v.findViewById(R.id.ll_notify).setOnClickListener(this);

        ImageView stu_pic = (ImageView) v.findViewById(R.id.iv_pic);
        View iv_leader_group = v.findViewById(R.id.iv_leader_group);
        View iv_leader_class_group = v.findViewById(R.id.iv_leader_class_group);
        View dotted_line = v.findViewById(R.id.dotted_line);
        View dotted_vip = v.findViewById(R.id.dotted_vip);

        TextView tv_stu_name = (TextView) v.findViewById(R.id.tv_name);
        String cadreType = student.getCadreType();
        String identityType = student.getIdentityType();
        String sex = student.getSex();
        tv_stu_name.setText(student.getName());

        // The four branches cover every combination of cadre type T02 and identity type I02. Both
        // give the combined badge, exactly one gives the single badge with its own image, and
        // neither shows the dotted line instead. Each image has an online and an offline variant.
        if (cadreType.equals("T02") && identityType.equals("I02")) {
            iv_set_monitor.setChecked(true);
            iv_set_leader.setChecked(true);
            iv_leader_class_group.setVisibility(View.VISIBLE);
            iv_leader_group.setVisibility(View.GONE);
            dotted_line.setVisibility(View.GONE);
            iv_leader_class_group.setBackgroundResource(student.isOnline() ? R.mipmap.icon_class_group_online: R.mipmap.icon_class_group_offline);
        } else if (identityType.equals("I02") && !cadreType.equals("T02")) {
            iv_set_leader.setChecked(true);
            iv_leader_class_group.setVisibility(View.GONE);
            iv_leader_group.setVisibility(View.VISIBLE);
            dotted_line.setVisibility(View.GONE);
            iv_leader_group.setBackgroundResource(student.isOnline() ? R.mipmap.icon_group_online: R.mipmap.icon_group_offline);
        } else if (cadreType.equals("T02") && !identityType.equals("I02")) {
            iv_set_monitor.setChecked(true);
            iv_leader_class_group.setVisibility(View.GONE);
            iv_leader_group.setVisibility(View.VISIBLE);
            dotted_line.setVisibility(View.GONE);
            iv_leader_group.setBackgroundResource(student.isOnline() ? R.mipmap.icon_class_online: R.mipmap.icon_class_offline);
        } else if (!cadreType.equals("T02") && !identityType.equals("I02")) {
            iv_set_monitor.setChecked(false);
            iv_set_leader.setChecked(false);
            iv_leader_class_group.setVisibility(View.GONE);
            iv_leader_group.setVisibility(View.GONE);
            dotted_line.setVisibility(View.VISIBLE);
            dotted_line.setBackgroundResource(student.isOnline() ? R.drawable.dot_online_view:R.drawable.dot_offline_view);
        }
        // Any sex value other than the exact string compared here gets the second head image.
        if (sex.equals("男")) {
            stu_pic.setImageResource(R.mipmap.icon_default_head_man_online);
        } else {
            stu_pic.setImageResource(R.mipmap.icon_default_head_women_online);
        }

        // Throws NumberFormatException when the student id is not a decimal integer.
        int stuID = Integer.parseInt(student.getStuID());
        String studnetVip = StoredDatas.getStudentVip(stuID);
        // Values other than the three listed cases leave the VIP view as the layout defines it.
        switch (studnetVip) {
            case "S00":
                dotted_vip.setVisibility(View.GONE);
                break;
            case "S01":
                dotted_vip.setVisibility(View.VISIBLE);
                dotted_vip.setBackgroundResource(R.mipmap.icon_vip);
                break;
            case "S02":
                dotted_vip.setVisibility(View.VISIBLE);
                dotted_vip.setBackgroundResource(R.mipmap.icon_vip_status_pass);
                break;
        }
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(v);
        // Allows the back key to cancel the dialog.
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_monitor:
                // The four action entries dismiss the dialog only when a listener is present; with
                // no listener it stays open. The close icon always dismisses.
                if (setClassLeaderListener != null) {
                    setClassLeaderListener.onSetMonitor();
                    dialog.dismiss();
                }
                break;
            case R.id.set_leader:
                if (setClassLeaderListener != null) {
                    setClassLeaderListener.onSetLeader();
                    dialog.dismiss();
                }
                break;
            case R.id.ll_look:
                if (setClassLeaderListener != null) {
                    setClassLeaderListener.onLook();
                    dialog.dismiss();
                }
                break;
            case R.id.ll_notify:
                if (setClassLeaderListener != null) {
                    setClassLeaderListener.onNotify();
                    dialog.dismiss();
                }
                break;
            case R.id.close:
                dialog.dismiss();
        }
    }

    public interface SetClassLeaderListener {
        void onSetMonitor();

        void onSetLeader();

        void onLook();

        void onNotify();
    }
}
