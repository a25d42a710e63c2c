/*
 * Shows each layer group as a list row with its score range, name, student count and one tappable
 * name chip per student in a wrapping flex layout. Chip colours come from a shared map of account
 * number to checked state, passed in at construction or through setMobileData. When editing is
 * allowed, tapping a chip flips that student's checked flag in the map and rebinds every row so
 * the colours follow. Tapping a row title goes to the registered OnClickListener with the row
 * position.
 */
package com.vellenor.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.LayerGroupInfoBean;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LayerGroupAdapter extends RecyclerView.Adapter<LayerGroupAdapter.ParamHolderView> {

    /**
     * item点击接口
     */
    public interface OnClickListener {

        void onClick(View view, int position);
    }

    /**
     * Null until setOnClickListener is called; title taps are ignored while it is null.
     */
    private OnClickListener mOnClickListener = null;
    private Context context;
    private int positions;
    /**
     * Last bound position and holder. addChildToFlexboxLayout1 adds chips to holders, so it must
     * only run after onBindViewHolder has set holders to the row being bound.
     */
    private ParamHolderView holders;
    /**
     * Also picks the range text colour at bind time.
     */
    private boolean isModity;//是否可修改

    class ParamHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_layer_situation)
        TextView tv_layer_situation;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.ll_title)
        LinearLayout ll_title;
        @BindView(R.id.flexbox)
        FlexboxLayout flexboxLayout;
        @BindView(R.id.tv_layer)
        TextView tv_layer;

        public ParamHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Once the row is bound, this holder tag is replaced by the Integer position.
            view.setTag(this);
        }
    }

    private List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList;
    /**
     * Keyed by account number. A student with no entry keeps the chip's layout colours and cannot
     * be toggled.
     */
    private HashMap<Integer, LayerGroupInfoBean> map;

    public LayerGroupAdapter(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> map, boolean isModity, Context context) {
        this.layerGroupInfoList = layerGroupInfoList;
        this.map = map;
        this.isModity = isModity;
        this.context = context;
    }

    @Override
    public ParamHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layer_group, parent, false);
        return new ParamHolderView(view);
    }

    @Override
    public void onBindViewHolder(final ParamHolderView holder, @SuppressLint("RecyclerView") final int position) {
        positions = position;
        holders = holder;
        // The end score comes first, so end 90 and start 80 display as "（90-80分）".
        String situation = "（" + layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupScoreEnd() + "-" + layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupScoreStart() + "分）";
        holder.tv_layer_situation.setText(situation);
        holder.tv_layer.setText(layerGroupInfoList.get(position).getLayerGroupInfo().getSubgroupName());
        // Recycled holders still carry the previous row's chips, so those are removed before this
        // row's students are added.
        holders.flexboxLayout.removeAllViews();
        if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList())) {
            // The count is the list size followed by the suffix, so three students show "3人:". A
            // list that EmptyUtils reports as empty shows zero.
            holder.tv_size.setText(layerGroupInfoList.get(position).getLayerGroupStudentList().size() + "人:");
            for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                if (i == layerGroupInfoList.get(position).getLayerGroupStudentList().size() - 1) {
                    addChildToFlexboxLayout1(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i), true);
                } else {
                    addChildToFlexboxLayout1(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i), false);
                }
            }
        } else {
            holder.tv_size.setText("0人:");
        }
        if (isModity) {
            holder.tv_layer_situation.setTextColor(context.getResources().getColor(R.color.menu_color));
        } else {
            holder.tv_layer_situation.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // position is captured when the row is bound, so it is the row's position as
                    // of its last bind.
                    mOnClickListener.onClick(holder.itemView, position);
                }
            }
        });

        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return layerGroupInfoList.size();
    }

    /**
     * Replaces the colour source without refreshing anything; chips keep their colours until rows
     * are rebound.
     */
    public void setMobileData(HashMap<Integer, LayerGroupInfoBean> map) {
        this.map = map;
    }

    private void addChildToFlexboxLayout1(final GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean layerGroupStudentListBean, boolean isLast) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
        RoundTextView textView = view.findViewById(R.id.tv_name);
        textView.setText(StoredDatas.getStudentName(layerGroupStudentListBean.getAccountNo()));
        RoundViewDelegate delegate = textView.getDelegate();
        // Scans every map entry for the student's account number. The matching entry's checked
        // flag picks either the highlighted or the plain fill and text colour.
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((int) entry.getKey() == layerGroupStudentListBean.getAccountNo()){
                if (((LayerGroupInfoBean) entry.getValue()).isChecked()) {
                    delegate.setBackgroundColor(Color.parseColor("#22ad7e"));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    delegate.setBackgroundColor(Color.parseColor("#f8f8f8"));
                    textView.setTextColor(Color.parseColor("#626464"));
                }
            }
        }

        // The chip's root view carries the student bean as its tag.
        view.setTag(layerGroupStudentListBean);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless editing is allowed. The flag is read at tap time, so
                // setModity affects existing chips immediately.
                if (isModity) {
                    Iterator iter = map.entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        if ((int) entry.getKey() == layerGroupStudentListBean.getAccountNo()) {
                            if (((LayerGroupInfoBean) entry.getValue()).isChecked()) {
                                ((LayerGroupInfoBean) entry.getValue()).setChecked(false);
                            } else {
                                ((LayerGroupInfoBean) entry.getValue()).setChecked(true);
                            }
                            // Replacing the value of an existing key is not a structural change to
                            // the HashMap, so the ongoing iteration continues.
                            map.put((Integer) entry.getKey(), (LayerGroupInfoBean) entry.getValue());
                        }
                    }
                    // Rebinding every row recreates all chips, which is how the new checked colour
                    // gets shown.
                    notifyDataSetChanged();
                }
            }
        });

        // The chip goes into the flex layout of the holder currently being bound.
        holders.flexboxLayout.addView(view);
    }

    /**
     * The range text colour changes only when rows are rebound, while chip taps see the new value
     * right away.
     */
    public void setModity(boolean isModity) {
        this.isModity = isModity;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
