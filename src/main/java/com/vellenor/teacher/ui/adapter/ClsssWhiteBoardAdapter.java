/*
 * Backs a ListView of class whiteboard results, with one cell per WhiteBoardResult showing the
 * name, avatar, whiteboard thumbnail and corrector line. Tapping a thumbnail opens SlideActivity.
 * It passes the whole result list, the problem image and the task flags in a Bundle, and the
 * subgroup list goes through StoredDatas. The constructor values stay fixed for the adapter's
 * life, except that two flags in the extras are read from TeaWhiteBoardFragment at click time.
 */
package com.vellenor.teacher.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 班级白板列表主页面适配器
 */
public class ClsssWhiteBoardAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView all index this list directly, so the list decides how many
     * rows there are.
     */
    private List<WhiteBoardResult> boardResults;
    private Activity activity;
    private String originalProblem;
    private boolean isSubmit;
    private boolean isHaveCorrect;
    private String onlineLeaderStr;
    private boolean isLeaderCorrect;
    private boolean isLayer;
    private boolean isLeader;
    private String taskStuList;
    private String uuid;
    /**
     * Null when the shorter constructor is used; that null is what a click then stores in
     * StoredDatas.
     */
    private List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList;

    public ClsssWhiteBoardAdapter(List<WhiteBoardResult> boardResults,
                                  Activity activity,
                                  String originalProblem,
                                  boolean isLeaderCorrect,
                                  boolean isSubmit,
                                  boolean isHaveCorrect,
                                  String onlineLeaderStr,
                                  boolean isLeader,
                                  boolean isLayer,
                                  String taskStuList,
                                  String uuid,
                                  List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList) {
        this.boardResults = boardResults;
        this.activity = activity;
        this.originalProblem = originalProblem;
        this.isLeaderCorrect = isLeaderCorrect;
        this.isSubmit = isSubmit;
        this.isHaveCorrect = isHaveCorrect;
        this.onlineLeaderStr = onlineLeaderStr;
        this.isLeader = isLeader;
        this.isLayer = isLayer;
        this.taskStuList = taskStuList;
        this.uuid = uuid;
        this.subgroupDtoList = subgroupDtoList;
    }

    /**
     * Same as the full constructor but without a subgroup list.
     */
    public ClsssWhiteBoardAdapter(List<WhiteBoardResult> boardResults,
                                  Activity activity,
                                  String originalProblem,
                                  boolean isLeaderCorrect,
                                  boolean isSubmit,
                                  boolean isHaveCorrect,
                                  String onlineLeaderStr,
                                  boolean isLeader,
                                  boolean isLayer,
                                  String taskStuList,
                                  String uuid) {
        this.boardResults = boardResults;
        this.activity = activity;
        this.originalProblem = originalProblem;
        this.isLeaderCorrect = isLeaderCorrect;
        this.isSubmit = isSubmit;
        this.isHaveCorrect = isHaveCorrect;
        this.onlineLeaderStr = onlineLeaderStr;
        this.isLeader = isLeader;
        this.isLayer = isLayer;
        this.taskStuList = taskStuList;
        this.uuid = uuid;
    }

    @Override
    public int getCount() {
        return boardResults.size();
    }

    @Override
    public Object getItem(int position) {
        return boardResults.get(position);
    }

    /**
     * The row ID is just the position, so IDs are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewTag tag = null;
        if (convertView == null) {
            // A new cell and its view holder are created only when no recycled view is offered;
            // otherwise the holder is read back from the view's tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.whiteboard_result_student_view, null);
            tag = new ItemViewTag();
            tag.iv_student_icon = (ImageView) convertView.findViewById(R.id.iv_student_icon);
            tag.student_name = (TextView) convertView.findViewById(R.id.student_name);
            tag.tv_modifier = (TextView) convertView.findViewById(R.id.tv_modifier);   //批改人
            tag.iv_student_whiteboard = (ImageView) convertView.findViewById(R.id.iv_student_whiteboard);
            convertView.setTag(tag);
        } else {
            tag = (ItemViewTag) convertView.getTag();
        }

        // All four views are hidden first, then shown again as needed, so a recycled cell starts
        // from a known state.
        tag.student_name.setVisibility(View.GONE);
        tag.iv_student_whiteboard.setVisibility(View.GONE);
        tag.iv_student_icon.setVisibility(View.GONE);
        tag.tv_modifier.setVisibility(View.GONE);

        // The name view stays GONE when the name is empty.
        if (StringUtil.isNotEmpty(boardResults.get(position).getName())) {
            tag.student_name.setText(boardResults.get(position).getName());
            tag.student_name.setVisibility(View.VISIBLE);
        }

        tag.iv_student_whiteboard.setVisibility(View.VISIBLE);
        ImageLoader.getInstace().loadImg(activity, tag.iv_student_whiteboard, boardResults.get(position).getFileUrl());

        tag.iv_student_icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstace().loadCircleImg(activity, tag.iv_student_icon, boardResults.get(position).getUrl());

        // A new listener is attached on each bind, and it captures the final position of this row.
        tag.iv_student_whiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.file("白板缩略图点击跳转到白板展现页面,是否进行了互批：" + isHaveCorrect);
                // The subgroup list is handed over through StoredDatas instead of the Bundle, so
                // SlideActivity has to read it from there.
                StoredDatas.setSubgroupDtoList(subgroupDtoList);
                Intent intent = new Intent(activity, SlideActivity.class);
                Bundle bundle = new Bundle();
                LogUtils.file("序列化开始时间：" + TimeUtils.getNowSSSString());
                // The whole list is put in so SlideActivity can page through every board. The cast
                // throws ClassCastException if the supplied List implementation is not
                // Serializable.
                bundle.putSerializable("board", (Serializable) boardResults);   //页面传入班级正在展示的白板列表数据
                LogUtils.file("序列化结束时间：" + TimeUtils.getNowSSSString());
                bundle.putString("imgUrl", originalProblem);
                bundle.putString("url", boardResults.get(position).getFileUrl());
                // These two extras come from TeaWhiteBoardFragment's static fields at click time,
                // not from this adapter's constructor values.
                bundle.putBoolean("isSubmit", TeaWhiteBoardFragment.isSubmit);
                bundle.putBoolean("isHaveCorrect", TeaWhiteBoardFragment.isHaveCorrect);
                bundle.putString("onlineLeaderStr", onlineLeaderStr);
                bundle.putBoolean("isLeader", isLeader);
                bundle.putBoolean("isLayer", isLayer);
                bundle.putString("taskStuList", taskStuList);
                bundle.putString("uuid", uuid);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // With isLeaderCorrect, the corrector line is always visible: it is blank for a
        // "studentPush" result and otherwise shows "批改人：" followed by sendType. Without it, the
        // line appears only for results whose sendType is not "studentPush", and stays GONE
        // otherwise.
        if (isLeaderCorrect) {
            tag.tv_modifier.setVisibility(View.VISIBLE);
            if (!"studentPush".equals(boardResults.get(position).getSendType())) {
                tag.tv_modifier.setText("批改人：" + boardResults.get(position).getSendType());
            } else {
                tag.tv_modifier.setText("");
            }
        } else {
            if (!"studentPush".equals(boardResults.get(position).getSendType())) {
                tag.tv_modifier.setVisibility(View.VISIBLE);
                tag.tv_modifier.setText("批改人：" + boardResults.get(position).getSendType());
            }
        }
        return convertView;
    }

    /**
     * View holder stored in the cell's tag so getView avoids repeated findViewById calls.
     */
    class ItemViewTag {
        protected ImageView iv_student_icon;          // 头像
        protected TextView student_name;              // 学生名
        protected ImageView iv_student_whiteboard;    // 白板
        protected TextView tv_modifier;               // 批改人
    }
}
