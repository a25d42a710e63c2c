/*
 * Builds a wrapping panel with one item per ungrouped student, showing only the name and a head
 * icon, with no VIP badge, online marker or click handling. The icon is chosen from cadre type,
 * identity type and sex: a sex equal to "男" selects the male resource and any other value selects
 * the female one.
 */
package com.vellenor.teacher.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.utils.StringUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class NoGroupStudentLayerFlexbox {

    private Activity context;

    public View getStudentFlexbox( Activity context, List<Student> noGroupList) {
        // Returns null for a missing activity or for a null or empty list, so callers must handle
        // a null view.
        if (context == null || noGroupList == null || noGroupList.size() == 0) {
            return null;
        } else {
            // Stored so that createNewFlexItemTextView can inflate items with it; it must be set
            // before the loop.
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.no_group_student_flexbox_view, null);
            FlexboxLayout flexboxLayout = view.findViewById(R.id.flexbox);
            for (int i = 0; i < noGroupList.size(); i++) {
                flexboxLayout.addView(createNewFlexItemTextView(noGroupList, i));
            }

            return view;
        }
    }

    private View createNewFlexItemTextView(List<Student> noGroupList, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.not_grouped_layer_view, null);
        ImageView studentIcon = view.findViewById(R.id.student_icon);
        TextView studentName = view.findViewById(R.id.student_name);

        // An empty or missing name leaves the label's layout text as it is.
        if (StringUtil.isNotEmpty(noGroupList.get(i).getName())) {
            studentName.setText(noGroupList.get(i).getName());
        }

        // Example: cadreType "T02" with an empty identityType passes this check, fails the
        // combined test and the "I02" test, and ends on male_squad or female_squad according to
        // sex. getSex is dereferenced on every path, so a null sex throws NullPointerException.
        if (StringUtil.isNotEmpty(noGroupList.get(i).getCadreType()) || StringUtil.isNotEmpty(noGroupList.get(i).getIdentityType())) {
            if ("T02".equals(noGroupList.get(i).getCadreType()) &&
                    "I02".equals(noGroupList.get(i).getIdentityType())) {
                //既是小队长又是领导
                if (noGroupList.get(i).getSex().equals("男")) {
                    studentIcon.setBackgroundResource(R.mipmap.male_student);
                } else {
                    studentIcon.setBackgroundResource(R.mipmap.female_student);
                }
            } else if ("I02".equals(noGroupList.get(i).getIdentityType())) {
                //领导学生
                if (noGroupList.get(i).getSex().equals("男")) {
                    studentIcon.setBackgroundResource(R.mipmap.male_leader);
                } else {
                    studentIcon.setBackgroundResource(R.mipmap.female_leader);
                }
            } else if ("T02".equals(noGroupList.get(i).getCadreType())) {
                //小队长学生
                if (noGroupList.get(i).getSex().equals("男")) {
                    studentIcon.setBackgroundResource(R.mipmap.male_squad);
                } else {
                    studentIcon.setBackgroundResource(R.mipmap.female_squad);
                }
            } else if (noGroupList.get(i).getSex().equals("男")) {
                // Types that are set but match neither "T02" nor "I02" end on the plain icon here
                // or on the line below, the same as in the outer else.
                studentIcon.setBackgroundResource(R.mipmap.male_icon);
            } else {
                studentIcon.setBackgroundResource(R.mipmap.female_icon);
            }
        } else {
            if (noGroupList.get(i).getSex().equals("男")) {
                studentIcon.setBackgroundResource(R.mipmap.male_icon);
            } else {
                studentIcon.setBackgroundResource(R.mipmap.female_icon);
            }
        }
        return view;
    }
}
