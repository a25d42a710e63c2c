/*
 * Lists students who answered a quick-response round, showing each one's avatar, name and answer
 * time in seconds, with a badge by place. The adapter reads straight from the list given to the
 * constructor, so the caller's order is the place order. The first three rows get the first,
 * second and third place backgrounds. ViewHolder looks up the three views once per inflated row.
 */
package com.vellenor.teacher.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ResponderStudent;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ResponderAdapter extends RecyclerView.Adapter<ResponderAdapter.ViewHolder> {

    private Activity activity;

    private List<ResponderStudent> respondeStudentList;


    /**
     * Two fixed decimals for the seconds value, for example 1.234 is shown as "1.23".
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    public ResponderAdapter(Activity context, List<ResponderStudent> responseStudentList) {
        this.activity = context;

        this.respondeStudentList = responseStudentList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.responder_student_view, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ImageLoader.getInstace().loadCircleImg(activity, holder.iv_student_icon, respondeStudentList.get(position).getUrl());

        // A missing name is written as an empty string, so a recycled row never keeps another
        // student's name.
        if (StringUtil.isNotEmpty(respondeStudentList.get(position).getName())) {
            holder.student_name.setText(respondeStudentList.get(position).getName());
        } else {
            holder.student_name.setText("");
        }

        if (StringUtil.isNotEmpty(respondeStudentList.get(position).getTime() + "")) {

            // The time is divided by 1000 and shown with an "s" suffix, so it is held in
            // thousandths of a second; 850 becomes "0.85s".
            String time = df.format(Double.parseDouble(respondeStudentList.get(position).getTime() + "") / 1000);

            holder.responder_time.setText(time + "s");
        }

        // Positions 0, 1 and 2 get the first, second and third place backgrounds; every later row
        // gets the plain one.
        if (position == 0) {
            holder.responder_time.setBackgroundResource(R.mipmap.responde_no1);
        } else if (position == 1) {
            holder.responder_time.setBackgroundResource(R.mipmap.responde_no2);
        } else if (position == 2) {
            holder.responder_time.setBackgroundResource(R.mipmap.responde_no3);
        } else {
            holder.responder_time.setBackgroundResource(R.mipmap.responde_no0);
        }

    }


    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return respondeStudentList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv_student_icon;

        private TextView student_name;

        private TextView responder_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_student_icon = itemView.findViewById(R.id.iv_student_icon);
            student_name = itemView.findViewById(R.id.student_name);
            responder_time = itemView.findViewById(R.id.responder_time);
        }
    }

}
