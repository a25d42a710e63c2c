/*
 * Shows the given reward categories in a single-choice popup list with divider lines. A tap clears
 * the check on every entry with a different category id, checks the tapped entry, redraws the
 * list, reports the entry to the listener if one is set, and closes the popup. The adapter is
 * built on the list passed to the constructor, so the check flags are changed on those same bean
 * objects.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.ui.adapter.RewardCategoryAdapter;

import java.util.List;
import java.util.Objects;

public class SelectAwardTypePopupWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView rvRewardCategory;
    private RewardCategoryAdapter rewardCategoryAdapter;
    private List<RewardCategoryBean.DataBean> rewardCategoryList;
    private ClazzItemListener listener;

    /**
     * The listener may stay null; a selection then only updates the checks and closes the popup.
     */
    public void setRewardCategoryItemListener(ClazzItemListener listener) {
        this.listener = listener;
    }

    public interface ClazzItemListener {
        void onItemClick(RewardCategoryBean.DataBean clazzBean);
    }

    public SelectAwardTypePopupWindow(Context mContext, List<RewardCategoryBean.DataBean> rewardCategoryList) {
        super(mContext);
        this.mContext = mContext;
        this.rewardCategoryList = rewardCategoryList;
        View view = LayoutInflater.from(mContext).inflate(R.layout.reward_category_popup_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //PopupWindow获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        initData();
        // Runs after rewardCategoryList is assigned, because the adapter is built from that field.
        initView(view);
    }

    private void initView(View view) {
        rvRewardCategory = (RecyclerView) view.findViewById(R.id.rv_reward_category);
        rewardCategoryAdapter = new RewardCategoryAdapter(rewardCategoryList);
        rvRewardCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvRewardCategory.setAdapter(rewardCategoryAdapter);
        //分割线
        CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divider_line));
        rvRewardCategory.addItemDecoration(decoration);
        //选择奖励category
        rewardCategoryAdapter.setOnItemClickListener((adapter, view_, position) -> {
            //改变其他选项的状态
            for(RewardCategoryBean.DataBean dataBean:rewardCategoryAdapter.getData()){
                // Compares category ids as int values; for example, tapping an entry with id 3
                // clears entries with ids 1 and 2, and leaves any other entry with id 3 as it was.
                if(dataBean.getCategoryId().intValue()!=Objects.requireNonNull(rewardCategoryAdapter.getItem(position)).getCategoryId().intValue()){
                    dataBean.setCheck(false);
                }
            }
            // The tapped entry is checked after the loop, so it ends up checked even though the
            // loop skipped it.
            Objects.requireNonNull(rewardCategoryAdapter.getItem(position)).setCheck(true);
            // Redraws the whole list because several rows may have changed their check state.
            rewardCategoryAdapter.notifyDataSetChanged();
            if (listener != null)
                listener.onItemClick(rewardCategoryAdapter.getItem(position));
            // The listener runs before the popup is dismissed, so the popup is still showing while
            // it handles the choice.
            dismiss();
        });
    }


    private void initData() {
    }
}
