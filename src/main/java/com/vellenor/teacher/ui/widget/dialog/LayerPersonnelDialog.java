/*
 * Lets the user tick students from cached layer groups and reports the choice as a flat list and
 * grouped by layer group, with a send-range label and a type code. On first show onCreate runs
 * initView, which loads the groups from StoredDatas, clears their flags and builds a map from
 * account number to checked state. That map is handed to the adapter, and the positive handler
 * later reads the choices from the same map. initView runs only in onCreate and refreshView does
 * nothing, so ticks survive later shows. setLayerSource derives the label and type from each
 * group's election and personal flags.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.ui.adapter.LayerPersonnelAdapter;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayerPersonnelDialog extends Dialog {

    private RecyclerView mRv;

    private RoundTextView negtiveBn, positiveBn;

    public LayerPersonnelDialog.OnClickBottomListener onClickBottomListener;

    private LayerPersonnelAdapter mAdapter;

    private List<LayerGroupInfoListCache> layerGroupInfoList;

    private String sendRange = "";

    /**
     * Keyed by account number, so a student listed in two groups shares one entry and counts as
     * checked in both.
     */
    private HashMap<Integer, Boolean> map;

    /**
     * Set by setLayerSource to T01, T02 or T03 alongside sendRange.
     */
    private String type;

    public LayerPersonnelDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_personne_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {

        positiveBn.setOnClickListener(view -> {
            //获取选中的学生
            List<SubgroupDtoListBean> subgroupDtoList = new ArrayList<>();
            //returnId学生返回id
            List<Integer> returnId;


            for (int i = 0; i < layerGroupInfoList.size(); i++) {
                //选中的层组
                SubgroupDtoListBean subgroupDtoListBean = new SubgroupDtoListBean();
                subgroupDtoListBean.setSubGroupId(layerGroupInfoList.get(i).getSubGroupId());
                subgroupDtoListBean.setSubGroupName(layerGroupInfoList.get(i).getSubgroupName());
                List<Integer> studentId = new ArrayList<>();
                //选中的学生id
                for (int i1 = 0; i1 < layerGroupInfoList.get(i).getLayerGroupStudentList().size(); i1++) {
                    if (EmptyUtils.isNotEmpty(map)) {
                        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                            if (((int) entry.getKey()) == (layerGroupInfoList.get(i).getLayerGroupStudentList().get(i1).getAccountNo()) && entry.getValue()) {
                                studentId.add(entry.getKey());
                            }
                        }
                    }
                }

                //当层组下有选中学生，层组返回
                if (EmptyUtils.isNotEmpty(studentId)) {
                    subgroupDtoListBean.setStudentDtoList(studentId);
                    subgroupDtoList.add(subgroupDtoListBean);
                }
            }

            //分层返回的id
             returnId = new ArrayList<Integer>();
            //将选中学生放入
            if(EmptyUtils.isNotEmpty(map)){
                // Iterates in HashMap order, so returnId does not follow the order of the group
                // list.
                for (Map.Entry<Integer,Boolean> entry : map.entrySet()){
                    if (entry.getValue()){
                        returnId.add(entry.getKey());
                    }
                }
            }

            //判断发送范围
            setLayerSource();

            // With nothing checked the user sees a toast and the listener is not called.
            if(EmptyUtils.isEmpty(returnId)){
                ToastUtils.showShortToast("请选中分层学生");
                return;
            }
            if (onClickBottomListener != null) {
                // Java evaluates arguments left to right, so setLayerSource runs before type is
                // read and the two always match.
                onClickBottomListener.onPositiveClick(returnId,subgroupDtoList,setLayerSource(),type);
            }
        });


        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }



    /**
     * Tests three cases in order and returns the label it also keeps in sendRange. Example: with
     * groups A and B where only A is elected and neither is personal, the first loop adds B, the
     * second adds nothing, and the result is "A " with type T02.
     */
    private String setLayerSource() {
        //全部发送
        List<Integer> sendAll = new ArrayList<>();
        //选中个人
        List<Integer> personnelAll = new ArrayList<>();

        sendRange = "";
        type = "";
        //学生范围
        //判断是否全布分层
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            if(!layerGroupInfoList.get(i).isElection()){
                sendAll.add(i);
            }
        }

        // Every group elected, which includes an empty group list, gives the whole-class case T01.
        if(EmptyUtils.isEmpty(sendAll)){
            sendRange = "全班_分层";
            type = "T01";
            return sendRange;
        }

        //判断个人分层
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            if(layerGroupInfoList.get(i).isPersonal()){
                personnelAll.add(i);
            }
        }

        // Any personal group takes precedence over the group names and gives T03.
        if(EmptyUtils.isNotEmpty(personnelAll)){
            sendRange = "个人";
            type = "T03";
            return sendRange;
        }

        //判断层组
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            if(layerGroupInfoList.get(i).isElection()&&!layerGroupInfoList.get(i).isPersonal()){
                // Each name is followed by one space, including the last.
                sendRange += layerGroupInfoList.get(i).getSubgroupName() +" ";
            }
        }
        type = "T02";
        return sendRange;
    }

    @Override
    public void show() {
        super.show();
        // refreshView is empty, so showing again changes nothing on screen.
        refreshView();
    }

    private void initView() {
        negtiveBn = (RoundTextView) findViewById(R.id.negtive);
        positiveBn = (RoundTextView) findViewById(R.id.positive);
        mRv = (RecyclerView) findViewById(R.id.rv);
        sendRange = "";
        map = new HashMap<>();
        // Flags are reset on the returned objects themselves before the adapter sees them; each
        // student starts unchecked both in the map and in its own check flag.
        layerGroupInfoList = StoredDatas.getLayerGroupInfoCaches();
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            layerGroupInfoList.get(i).setElection(false);
            layerGroupInfoList.get(i).setPersonal(false);
            for (int i1 = 0; i1 < layerGroupInfoList.get(i).getLayerGroupStudentList().size(); i1++) {
                map.put(layerGroupInfoList.get(i).getLayerGroupStudentList().get(i1).getAccountNo(), false);
                layerGroupInfoList.get(i).getLayerGroupStudentList().get(i1).setCheck(false);
            }
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LayerPersonnelAdapter(layerGroupInfoList,getContext(),map);
        mRv.setAdapter(mAdapter);

    }

    public LayerPersonnelDialog setOnClickBottomListener(LayerPersonnelDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    private void refreshView() {

    }


    public interface OnClickBottomListener {
        void onPositiveClick(List<Integer> checkedStudent,List<SubgroupDtoListBean> checkedLayerGroup,String sendExpand,String type);

        void onNegtiveClick();
    }
}
