/*
 * Lists classes with a checkbox each and keeps the checked state in the parallel checkList,
 * indexed by layout position. setCheckList must therefore be given one entry per class before rows
 * are bound. Toggling a box writes straight into that list, which callers read through the public
 * field.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.MicroBonusInfo;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 开放微课堂 Adapter
 */
public class MicroShareAdapter extends BaseQuickAdapter<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean, BaseViewHolder> {

    public ArrayList<MicroBonusInfo> checkList;

    public MicroShareAdapter(@Nullable List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean> data) {
        super(R.layout.item_micro_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean item) {
        helper.setText(R.id.tv_name, item.getClassName());//获取班级名称
        ((CheckBox) helper.getView(R.id.example_function)).setChecked(checkList.get(helper.getLayoutPosition()).isBo());
        ((CheckBox) helper.getView(R.id.example_function)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at toggle time, not captured at bind time, so the entry
                // updated matches where the row currently sits.
                if (isChecked) {//选中
                    checkList.get(helper.getLayoutPosition()).setBo(true);
                } else {//未选中
                    checkList.get(helper.getLayoutPosition()).setBo(false);
                }
            }
        });
    }

    public void setCheckList(ArrayList<MicroBonusInfo> checkList) {
        this.checkList = checkList;
    }
}
