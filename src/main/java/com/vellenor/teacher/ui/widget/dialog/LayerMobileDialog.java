/*
 * Lets the user pick a target layer group from a spinner and reports the two bottom buttons to a
 * listener. The caller passes the groups with setData before showing. refreshView turns them into
 * parallel name and id lists, fills the spinner and keeps toLayerId in step with the selection.
 * The first show builds the views in onCreate, which itself runs refreshView, and show then runs
 * it again, so each show reflects the latest setData. The buttons only call the listener; closing
 * the dialog is left to it.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下拉框
 **/

public class LayerMobileDialog extends Dialog {

    private Spinner spinner_move;
    private RoundTextView negtiveBn, positiveBn;
    /**
     * Public and may stay null; each button click checks it before calling.
     */
    public OnClickBottomListener onClickBottomListener;
    private List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList;
    /**
     * Filled together in refreshView, so index i of nameList and idList refer to the same group.
     */
    private ArrayList<String> nameList;
    private ArrayList<Integer> idList;
    //layerGroupId移动目标id
    private int toLayerId;

    public LayerMobileDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_move_dialog_layout);
        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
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

    private void refreshView() {

        idList = new ArrayList<>();
        nameList = new ArrayList<>();
        // Reads layerGroupInfoList directly, so setData must have been called with a list before
        // the first show.
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            nameList.add(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName());
            idList.add(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupId());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, nameList);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到spinner中
        spinner_move.setAdapter(adapter);
        //设置默认值
        spinner_move.setSelection(0, true);
        //添加事件Spinner事件监听
        spinner_move.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards the lookup so a position outside the built lists leaves toLayerId
                // unchanged.
                if (position < nameList.size()) {
                    setToLayerId(idList.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets the default id directly so getToLayerId matches the first shown item even if no
        // selection event arrives; with an empty list toLayerId keeps its previous value.
        if (EmptyUtils.isNotEmpty(idList)) {
            setToLayerId(idList.get(0));
        }

    }

    @Override
    public void show() {
        // On first use super.show creates the dialog and runs onCreate before this refresh.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (RoundTextView) findViewById(R.id.negtive);
        positiveBn = (RoundTextView) findViewById(R.id.positive);
        spinner_move = (Spinner) findViewById(R.id.spinner_move);
    }

    public LayerMobileDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> getData() {
        return layerGroupInfoList;
    }

    public LayerMobileDialog setData(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList) {
        this.layerGroupInfoList = layerGroupInfoList;
        return this;
    }

    public int getToLayerId() {
        return toLayerId;
    }

    /**
     * Also called from the spinner listener; returns this for chaining.
     */
    public LayerMobileDialog setToLayerId(int toLayerId) {
        this.toLayerId = toLayerId;
        return this;
    }
}
