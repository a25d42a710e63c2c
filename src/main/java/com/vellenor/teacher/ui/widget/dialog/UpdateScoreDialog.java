/*
 * Shows a dialog that lets the user edit a list of score layers, add rows up to six, delete rows
 * and confirm or cancel. The caller passes the list with setData, then calls show, which points
 * the working list at that same list object and rebuilds the RecyclerView adapter over it. Adding
 * a row or deleting one changes that shared list in place and rebuilds the adapter. The confirm
 * button checks each neighbouring pair of rows before handing the list to the listener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.ui.adapter.UpdateScoreAdapter;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新分层分数的dialog
 */

public class UpdateScoreDialog extends Dialog {

    private RoundTextView negtiveBn, positiveBn, tv_add;
    private RecyclerView mRv;

    /**
     * mData holds what setData stored; layerGroupInfoList is the list the adapter shows and the
     * buttons edit, and after show both refer to the same object.
     */
    private List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> mData, layerGroupInfoList;
    private UpdateScoreAdapter mAdapter;
    /**
     * Stays null until setOnClickBottomListener is called; every button checks for null before
     * calling it.
     */
    public OnClickBottomListener onClickBottomListener;

    public UpdateScoreDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_score_dialog_layout);
        setCanceledOnTouchOutside(false);
        // initView must run before refreshView, because refreshView uses mRv, which initView finds
        // in the inflated layout.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener((v) -> {
            // Set when any check fails, so the listener is only called when every row passes.
            boolean toastStatu = false;
            int firstStartSource = layerGroupInfoList.get(0).getLayerGroupInfo().getSubgroupScoreStart();
            for (int i = 0; i < layerGroupInfoList.size(); i++) {
                if (i != 0) {
                    int startSource = layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreStart();
                     // Rows run from high to low scores, each start being its upper bound and each
                     // end its lower bound. For example, A 100–80 and B 79–60 pass, but a B that
                     // starts at 80 overlaps A's end and is reported here.
                     if (startSource >= layerGroupInfoList.get(i - 1).getLayerGroupInfo().getSubgroupScoreEnd()) {
                         toastStatu = true;
                         ToastUtils.showShortToast(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName() + "和"
                                 + layerGroupInfoList.get(i - 1).getLayerGroupInfo().getSubgroupName() + "的分数重复了，请检查分数");
                         break;
                     } else if (layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreStart() <= layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreEnd()) {
                         toastStatu = true;
                         ToastUtils.showShortToast(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName() + "分数段设置错误，请检查分数");
                         break;
                    } else if (layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreStart() < (layerGroupInfoList.get(i - 1).getLayerGroupInfo().getSubgroupScoreEnd() - 1)) {
                         toastStatu = true;
                         ToastUtils.showShortToast("目前分层存在遗漏情况，请检查分数");
                         break;
                    }
                } else {
                    if (layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreStart() != firstStartSource) {
                        toastStatu = true;
                        ToastUtils.showShortToast("请确认" + layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName() + "正确的分数范围");
                        break;
                    }
                }
            }

            if (!toastStatu) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(layerGroupInfoList);
                }
            }

        });
        negtiveBn.setOnClickListener((v) -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick(mData);
            }
        });
        tv_add.setOnClickListener((v) -> {
            // Caps the list at six rows; the click only shows a message once six exist.
            if (layerGroupInfoList.size() >= 6) {
                ToastUtils.showShortToast("该分层最多添加6层");
            } else {
                List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean> studenList = new ArrayList<>();
                GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupInfoBean layerInfo = new GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupInfoBean();
                GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean layerGroup = new GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean();

                // The label follows the row count after adding, so a third row is named C and a
                // sixth F; other counts leave the name unset.
                switch (layerGroupInfoList.size() + 1) {
                    case 3:
                        layerInfo.setSubgroupName("C层");
                        break;
                    case 4:
                        layerInfo.setSubgroupName("D层");
                        break;
                    case 5:
                        layerInfo.setSubgroupName("E层");
                        break;
                    case 6:
                        layerInfo.setSubgroupName("F层");
                        break;
                }
                layerGroup.setLayerGroupInfo(layerInfo);
                // The new row gets an empty, non-null student list.
                layerGroup.setLayerGroupStudentList(studenList);
                layerGroupInfoList.add(layerGroup);
                updateAdapter();
            }
        });

    }
    /**
     * Builds a new adapter over the current list each time and attaches the delete handler again,
     * so every later click uses the rebuilt adapter.
     */
    private void updateAdapter(){
        mAdapter = new UpdateScoreAdapter(layerGroupInfoList, this.getContext());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new UpdateScoreAdapter.OnClickListener() {
            @Override
            public void onDeleteClick(View view, int postion) {
                // Removes by object, which takes out the first element equal to the row at that
                // position.
                layerGroupInfoList.remove(layerGroupInfoList.get(postion));
                mAdapter.notifyItemRemoved(postion);
                //如果移除的是最后一个，忽略
                if (postion != layerGroupInfoList.size()) {
                    mAdapter.notifyItemRangeChanged(postion, layerGroupInfoList.size() - postion);
                }
                updateAdapter();
            }
        });
        mAdapter.notifyDataSetChanged();
    }
    private void refreshView() {
        // Unlike updateAdapter, this also sets the layout manager, so it must run before the list
        // is first shown.
        mRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mAdapter = new UpdateScoreAdapter(layerGroupInfoList, this.getContext());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new UpdateScoreAdapter.OnClickListener() {
            @Override
            public void onDeleteClick(View view, int postion) {
                layerGroupInfoList.remove(layerGroupInfoList.get(postion));
                mAdapter.notifyItemRemoved(postion);
                //如果移除的是最后一个，忽略
                if (postion != layerGroupInfoList.size()) {
                    mAdapter.notifyItemRangeChanged(postion, layerGroupInfoList.size() - postion);
                }
                updateAdapter();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which calls onCreate on the first show, so the adapter is built
        // again over the list from setData.
        layerGroupInfoList = mData;
        refreshView();
    }

    private void initView() {
        negtiveBn = (RoundTextView) findViewById(R.id.negtive);
        positiveBn = (RoundTextView) findViewById(R.id.positive);
        mRv = (RecyclerView) findViewById(R.id.rv);
        tv_add = (RoundTextView) findViewById(R.id.tv_add);
    }

    public UpdateScoreDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    /**
     * onPositiveClick receives the working list only after every check passes; onNegtiveClick
     * receives the list from setData.
     */
    public interface OnClickBottomListener {
        void onPositiveClick(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList);

        void onNegtiveClick(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList);
    }

    public List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> getData() {
        return layerGroupInfoList;
    }

    /**
     * Only stores the list; the dialog shows it at the next show call.
     */
    public UpdateScoreDialog setData(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> data) {
        mData = data;
        return this;
    }


}
