/*
 * Lists each layer group read-only: a title with the group name and score range, a student count,
 * and the student names laid out in a flexbox with separators between them. onBindViewHolder
 * stores the current holder in holders before calling addChildToFlexboxLayout1. That helper
 * appends to the stored holder instead of taking one as an argument, so it gives the right result
 * only when called during that bind.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.LayerGroupInfoListBean;
import com.vellenor.teacher.entity.LayerGroupStudentListBean;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class LayerSituationAdapter extends RecyclerView.Adapter<LayerSituationAdapter.ParamHolderView> {
    private Context mContext;
    private List<LayerGroupInfoListBean> layerGroupInfoList;
    /**
     * The most recently bound holder, set at the start of each bind and read by
     * addChildToFlexboxLayout1.
     */
    private ParamHolderView holders;

    public LayerSituationAdapter(List<LayerGroupInfoListBean> layerGroupInfoList, Context mContext) {
        this.layerGroupInfoList = layerGroupInfoList;
        this.mContext = mContext;
    }

    @Override
    public ParamHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layer_situation, parent, false);
        return new ParamHolderView(view);
    }

    @Override
    public void onBindViewHolder(ParamHolderView holder, int position) {
        this.holders=holder;
        // The title reads the name, then the end score, a dash and the start score inside
        // full-width parentheses. For example, a group ending at 100 and starting at 90 yields
        // name（100-90分）.
        String sb=layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupName()+"（"+layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupScoreEnd()+"-"+layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupScoreStart()+"分）";
        holder.tv_layer_situation.setText(sb);
        // Cleared before adding so that a recycled holder does not keep names from an earlier row.
        holders.flexboxLayout.removeAllViews();
        if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList()))
        {
            holder.tv_size.setText(layerGroupInfoList.get(position).getLayerGroupStudentList().size()+"人:");
            for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                // Passes true only for the last student. With 3 students, the first two names get
                // a separator and the third gets none.
                if (i==layerGroupInfoList.get(position).getLayerGroupStudentList().size()-1){
                    addChildToFlexboxLayout1(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i),true);
                }else{
                    addChildToFlexboxLayout1(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i),false);
                }
            }
        } else {
            holder.tv_size.setText("");
        }
        // The item view's tag is replaced here with the position, overwriting the holder set in
        // the ParamHolderView constructor.
        holders.itemView.setTag(position);
    }

    /**
     * The boolean is true only for the final student of the list, as onBindViewHolder passes it.
     */
    private void addChildToFlexboxLayout1(final LayerGroupStudentListBean layerGroupStudentListBean,boolean position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, null);
        RoundTextView textView = view.findViewById(R.id.tv_name);
      // the last name gets no separator
      if (position){
          textView.setText(StoredDatas.getStudentName(layerGroupStudentListBean.getAccountNo()));
      }else{
          textView.setText(StoredDatas.getStudentName(layerGroupStudentListBean.getAccountNo()) + "、");
      }
        view.setTag(layerGroupStudentListBean);
        holders.flexboxLayout.addView(view);
    }
    @Override
    public int getItemCount() {
        return layerGroupInfoList.size();
    }

    class ParamHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_layer_situation)
        TextView tv_layer_situation;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.ll_title)
        LinearLayout ll_title;
        @BindView(R.id.flexbox)
        FlexboxLayout flexboxLayout;

        public ParamHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
