/*
 * Shows one row per layer group, each with a checkbox for the whole group and a flexbox of student
 * name tiles, and lets the user select students. Selection is kept in several places that the
 * click handlers keep in step: the caller's checkMap keyed by account number, each student's check
 * flag, and the group's election and personal flags. checkStatus caches whether any student in a
 * group is checked. onBindViewHolder rebuilds tiles, counts and arrow state from these values, so
 * each handler changes state and then calls notifyDataSetChanged instead of editing views.
 * Students with a non-empty check task are shown as busy and are never toggled by either handler.
 */
package com.vellenor.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.LayerGroupStudentList;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayerPersonnelAdapter extends RecyclerView.Adapter<LayerPersonnelAdapter.ParamHolderView> {
    private List<LayerGroupInfoListCache> layerGroupInfoList;
    /**
     * Per-position flag for the group checkbox, true when at least one student in that group is
     * checked. It starts false for each index of the list given to the constructor, so its keys
     * cover only that initial size.
     */
    private Map<Integer, Boolean> checkStatus;
    /**
     * Per-position expanded state of the name flexbox, toggled by the arrow row; each group starts
     * collapsed.
     */
    private Map<Integer, Boolean> mapStatus;
    private Context context;
    /**
     * Selection by student account number, held by reference, so each put here is seen by whoever
     * passed the map in. Handlers update only accounts that are already keys, since they find them
     * by iterating the existing entries.
     */
    private HashMap<Integer,Boolean>checkMap;


    public LayerPersonnelAdapter(List<LayerGroupInfoListCache> layerGroupInfoListCaches, Context context, HashMap<Integer, Boolean> checkMap) {
        this.layerGroupInfoList = layerGroupInfoListCaches;
        this.context = context;
        this.checkMap = checkMap;
        checkStatus = new HashMap<>();
        mapStatus = new HashMap<>();
        for (int i = 0; i < layerGroupInfoListCaches.size(); i++) {
            checkStatus.put(i, false);
            mapStatus.put(i, false);
        }
    }


    @Override
    public ParamHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layer_group_personnel, parent, false);
        return new ParamHolderView(view);

    }

    @Override
    public void onBindViewHolder(final ParamHolderView holder, @SuppressLint("RecyclerView") final int position) {
        holder.cb.setText(layerGroupInfoList.get(position).getSubgroupName());
        //在onBindViewHolder有可能走多次，所以会多次addView会导致界面错乱
        //所以在addView之前 让layout remove一下
        holder.flexboxLayout.removeAllViews();
        // Tiles are added in list order, and only when the student list passes
        // EmptyUtils.isNotEmpty.
        if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList())) {
            for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                addChildToFlexboxLayout1(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i),position,holder);
            }
        }
        // The checkbox state comes from checkStatus rather than from the view, because a recycled
        // holder still shows whatever its previous row had.
        holder.cb.setChecked(checkStatus.get(position));
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself, so
                // isChecked() is the new state the user asked for.
                if (holder.cb.isChecked()){
                    checkStatus.put(position,true);
                }else{
                    checkStatus.put(position,false);
                }
                // Applies the group choice to each student without a check task. Checking marks
                // the account in checkMap and on the student, then re-derives the group flags
                // through setLayer. Unchecking marks both false and clears election and personal
                // directly. Students with a task keep their state.
                for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                    for (Map.Entry<Integer,Boolean> entry:checkMap.entrySet() ) {
                        if (entry.getKey()==layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).getAccountNo()){
                            if (StringUtil.isEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).getCheckTask())){
                                if (holder.cb.isChecked()){
                                    checkMap.put(entry.getKey(),true);
                                    layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).setCheck(true);
                                    setLayer(layerGroupInfoList.get(position).getLayerGroupStudentList(),position);
                                }else{
                                    checkMap.put(entry.getKey(),false);
                                    layerGroupInfoList.get(position).setElection(false);
                                    layerGroupInfoList.get(position).setPersonal(false);
                                    layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).setCheck(false);
                                }
                            }
                        }
                    }
                }
                // Recomputes the checkbox from the students instead of trusting the click. If
                // every student has a task, none gets checked, so the box falls back to unchecked.
                boolean flag=false;
                for (int i = 0; i < layerGroupInfoList.get(position).

                        getLayerGroupStudentList().size(); i++) {
                    if ( layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).isCheck()){
                        flag=true;
                        break;
                    }
                    if (i==layerGroupInfoList.get(position).getLayerGroupStudentList().size()-1){
                        flag=false;
                    }
                }
                checkStatus.put(position,flag);
                // A full rebind redraws tiles, counts and checkboxes for every row from the
                // updated state.
                notifyDataSetChanged();
            }
        });
        holder.ll_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only this holder's views and records the choice in mapStatus so that a
                // later rebind restores it.
                if (holder.flexboxLayout.getVisibility() == View.VISIBLE) {
                    holder.iv.setBackgroundResource(R.mipmap.icon_arrow_up);
                    holder.flexboxLayout.setVisibility(View.GONE);
                    mapStatus.put(position, false);
                } else {
                    holder.iv.setBackgroundResource(R.mipmap.icon_arrow_down);
                    holder.flexboxLayout.setVisibility(View.VISIBLE);
                    mapStatus.put(position, true);
                }
            }
        });
        // Counts students with a task (size) and checked students (state). Example: 5 students, 2
        // with tasks and 1 checked, give tv_size "1", tvTotalSize "/5" and a task label with 2,
        // and the checkbox stays enabled because 2 differs from 5.
        if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList())) {
            int state=0;
            int size=0;
            holder.tv_size.setText("");
            holder.tvTotalSize.setText("/" + layerGroupInfoList.get(position).getLayerGroupStudentList().size());
            for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                if (StringUtil.isNotEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).getCheckTask())){
                      size=size+1;
                }
                if (layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).isCheck()){
                     state=state+1;
                }

            }
            holder.tv_size.setText(String.valueOf(state));
            holder.tvTotalSize.setText("/" + layerGroupInfoList.get(position).getLayerGroupStudentList().size());
            if (size == 0) {
                holder.tv_start.setText("");
            } else {
                holder.tv_start.setText("任务进行中:" + size + "人");
            }
            // When every student already has a task, nothing can be selected, so the group
            // checkbox is disabled.
            if (size == layerGroupInfoList.get(position).getLayerGroupStudentList().size()) {
                holder.cb.setEnabled(false);
            }else
                holder.cb.setEnabled(true);
        } else {
            holder.tv_size.setText("0");
            holder.tvTotalSize.setText("/0");
            holder.cb.setEnabled(false);
        }
        // Applied last, after the tiles are rebuilt, so the expand state survives
        // notifyDataSetChanged.
        if (mapStatus.get(position)) {
            holder.iv.setBackgroundResource(R.mipmap.icon_arrow_down);
            holder.flexboxLayout.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setBackgroundResource(R.mipmap.icon_arrow_up);
            holder.flexboxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets election when the checked, task-free students are as many as the whole list, and
     * personal otherwise. Example with 4 task-free students: all 4 checked gives election true,
     * while 3 checked or none checked gives personal true. Students with a task are never counted,
     * so a group that contains one always ends up personal.
     */
    private void setLayer(List<LayerGroupStudentList> layerGroupStudentList, int position) {
        List<Integer>layer=new ArrayList<>();
        for (int i = 0; i < layerGroupStudentList.size(); i++) {
            if (StringUtil.isEmpty(layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).getCheckTask())){
                if (layerGroupStudentList.get(i).isCheck()){
                    layer.add(i);
                }
            }
        }
        if (EmptyUtils.isNotEmpty(layer)){
            //1.选择全部学生
            if (layer.size()==layerGroupStudentList.size()){
                layerGroupInfoList.get(position).setElection(true);
                layerGroupInfoList.get(position).setPersonal(false);
            }else{
                //2.个人
                layerGroupInfoList.get(position).setElection(false);
                layerGroupInfoList.get(position).setPersonal(true);
            }
        }else{
            //2.个人
            layerGroupInfoList.get(position).setElection(false);
            layerGroupInfoList.get(position).setPersonal(true);
        }
    }

    /**
     * Inflates one name tile for a student, styles it and appends it to the holder's flexbox. A
     * student with a check task gets the task style. Otherwise the account's checkMap entry picks
     * the selected style, or the online or offline style when unselected. An account missing from
     * checkMap and without a task keeps the layout's default look.
     */
    private void addChildToFlexboxLayout1(final LayerGroupStudentList item,final int position,final ParamHolderView holder) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layer_personnel, null);
        RoundTextView textView = view.findViewById(R.id.tv_name);
        textView.setText(StoredDatas.getStudentName(item.getAccountNo()));
        RoundViewDelegate delegate = textView.getDelegate();
        if (StringUtil.isNotEmpty(item.getCheckTask())) {
            delegate.setStrokeColor(Color.parseColor("#FFF8EC"));
            delegate.setBackgroundColor(Color.parseColor("#FFF8EC"));
            delegate.setTextPressColor(Color.parseColor("#DFA919"));
            textView.setTextColor(Color.parseColor("#DFA919"));
        }else{
            for (Map.Entry<Integer,Boolean> entry:checkMap.entrySet()) {
                if (entry.getKey()==item.getAccountNo()){
                    if (entry.getValue()) {
                        delegate.setStrokeColor(Color.parseColor("#22AD7E"));
                        delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                        delegate.setTextPressColor(Color.parseColor("#8022AD7E"));
                        textView.setTextColor(Color.parseColor("#22AD7E"));
                    } else {
                        if (item.isOnline()) {
                            delegate.setStrokeColor(Color.parseColor("#a8a8a8"));
                            delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                            delegate.setTextPressColor(Color.parseColor("#80000000"));
                            textView.setTextColor(Color.parseColor("#333333"));
                        } else {
                            delegate.setStrokeColor(Color.parseColor("#a8a8a8"));
                            delegate.setBackgroundColor(Color.parseColor("#f8f8f8"));
                            delegate.setTextPressColor(Color.parseColor("#80999999"));
                            textView.setTextColor(Color.parseColor("#A8A8A8"));
                        }
                    }
                }
            }
        }
        view.setTag(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Only task-free, online students toggle. A click on an offline student leaves its
               // state as it is, but still refreshes the group flags and redraws.
               if (StringUtil.isEmpty(item.getCheckTask())) {
                   for (Map.Entry<Integer,Boolean> entry:checkMap.entrySet()) {
                       if (entry.getKey()==item.getAccountNo()){
                           if (item.isOnline()) {
                               if (entry.getValue()) {
                                   checkMap.put(entry.getKey(),false);
                                   item.setCheck(false);
                               } else {
                                   checkMap.put(entry.getKey(),true);
                                   item.setCheck(true);
                               }
                           }
                       }
                   }
                   // setData must run after the toggle so that the group flags reflect the new
                   // check state.
                   setData(position);
                   boolean flag=false;
                   for (LayerGroupStudentList student : layerGroupInfoList.get(position).getLayerGroupStudentList()) {
                       if (student.isCheck()){
                           flag=true;
                           break;
                       }
                   }
                   checkStatus.put(position,flag);
                   notifyDataSetChanged();
               }
            }
        });
        holder.flexboxLayout.addView(view);
    }

    /**
     * Derives the group flags from the unchecked students, counting every student whether or not
     * it has a task. Example with 4 students: 0 checked leaves 4 unchecked, so election and
     * personal are both false; 2 checked gives personal true; all 4 checked leaves none unchecked,
     * so election is true. An empty student list also gives election true.
     */
    private void setData(int position) {
        List<Integer>layer=new ArrayList<>();
        for (int i = 0; i < layerGroupInfoList.get(position).getLayerGroupStudentList().size(); i++) {
                if (!layerGroupInfoList.get(position).getLayerGroupStudentList().get(i).isCheck()){
                   layer.add(i);
                }
        }
        if (EmptyUtils.isNotEmpty(layer)){
            if (layer.size()==layerGroupInfoList.get(position).getLayerGroupStudentList().size()){
                layerGroupInfoList.get(position).setElection(false);
                layerGroupInfoList.get(position).setPersonal(false);
            }else{
                layerGroupInfoList.get(position).setElection(false);
                layerGroupInfoList.get(position).setPersonal(true);
            }
        }else{
            layerGroupInfoList.get(position).setElection(true);
            layerGroupInfoList.get(position).setPersonal(false);
        }

    }

    @Override
    public int getItemCount() {
        return layerGroupInfoList.size();
    }





    /**
     * Holds the views of one group row. Its fields are filled by ButterKnife.bind through the
     * matching _ViewBinding class.
     */
    class ParamHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.flexbox)
        FlexboxLayout flexboxLayout;
        @BindView(R.id.ll_iv)
        LinearLayout ll_iv;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_total_size)
        TextView tvTotalSize;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.cb)
        CheckBox cb;

        public ParamHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Tags the item view with its holder so that code holding only the view can get back
            // to it.
            view.setTag(this);
        }



    }


}
