/*
 * Shows a dialog in which the user picks one reward label, filtered by a reward category and by a
 * label type of T01 or T02. The constructor takes the categories and the starting type. onCreate
 * binds the views, and initView then selects the first category, styles the type buttons, fetches
 * labels and sets up a five-column grid. Clicks on the category bar, the type buttons or cancel
 * all go through onClick, which changes categoryId or labelType and fetches again; each fetch
 * replaces the grid contents. Tapping a label hands it and the current type to the registered
 * listener and closes the dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiRewardLabel;
import com.vellenor.teacher.ui.adapter.RewardLabelAdapter;
import com.vellenor.teacher.ui.widget.SelectAwardTypePopupWindow;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardTipDialog extends Dialog {

    /**
     * 标签选择回调
     */
    private ConfirmClickListener listener;

    /**
     * Implemented by the caller and invoked on a label tap, just before the dialog dismisses
     * itself.
     */
    public interface ConfirmClickListener {

        /**
         * 积分提交
         * @param content
         * @param type 奖励(T01)和提升(T02)
         */
        void onConfirmClick(RewardLabelBean.DataDTO.RewardLabelVoListDTO content, String type);
    }

    private Context context;

    /**
     * These fields are filled in by ButterKnife.bind in onCreate and stay null until then, so no
     * method that touches them may run before onCreate.
     */
    @BindView(R.id.rv_label_list)
    RecyclerView rvLabelList;
    @BindView(R.id.tv_category_text)
    TextView tvCategoryText;
    @BindView(R.id.tv_btn_award)
    RoundTextView tvBtnAward;
    @BindView(R.id.tv_btn_improve)
    RoundTextView tvBtnImprove;
    @BindView(R.id.ll_category_type)
    LinearLayout llCategoryType;


    // 奖励类别列表数据
    private List<RewardCategoryBean.DataBean> rewardCategoryList;

    // 列表适配器
    private RewardLabelAdapter awardTipListAdapter;

    // 分类类型id
    private int categoryId;

    // 标签类型 T01 奖励  T02 提升
    private String labelType;

    // 最近一次标签请求序号
    private int labelRequestSeq;

    /**
     * The category list is stored by reference and must hold at least one entry, because initView
     * reads element 0. labelType must be non-null, since changeBtnStyle calls equals on it.
     */
    public AwardTipDialog(Context context, List<RewardCategoryBean.DataBean> rewardCategoryList, String labelType) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.rewardCategoryList = rewardCategoryList;
        this.labelType = labelType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zeroes the decor view padding so the layout is not inset by the window's default
        // padding.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.award_tip_dialog_layout);
        setCanceledOnTouchOutside(false);

        //View绑定初始化
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind because it reads the bound views.
        initView();
    }

    private void initView() {
        changeBtnStyle();
        // 默认选中第一个类别
        tvCategoryText.setText(rewardCategoryList.get(0).getCategoryName());
        categoryId = rewardCategoryList.get(0).getCategoryId();
        // The fetch starts before awardTipListAdapter is created; the callbacks check for a null
        // adapter and skip the update if a response arrives while it is still null.
        getRewardLabelList(categoryId, labelType);
        // 初始化列表adapter
        awardTipListAdapter = new RewardLabelAdapter(context);
        // Five labels per grid row.
        rvLabelList.setLayoutManager(new GridLayoutManager(context, 5));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.reward_label_empty_view, rvLabelList, false);
        // The grid shows this view whenever a response leaves the adapter with an empty list.
        awardTipListAdapter.setEmptyView(emptyView);
        rvLabelList.setAdapter(awardTipListAdapter);

        // The dialog dismisses on any label tap, even when no listener is set, in which case the
        // choice is simply dropped.
        awardTipListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 回调选择的描述
            if (listener != null) {
                listener.onConfirmClick(awardTipListAdapter.getItem(position), labelType);
            }
            dismiss();
        });
    }

    /**
     * 获取奖励标签
     *
     * @param categoryId 类别Id
     * @param labelType 标签类型
     */
    private void getRewardLabelList(int categoryId, String labelType) {
        // Builds the request body. A JSONException is only printed, so the request is still sent
        // with the keys put before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("interUser", "demoUser");
            json.put("interPwd", InterfaceParameters.interPwd);
            json.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            json.put("operateAccountNo", CommonDatas.getAccountId());
            json.put("categoryId", categoryId);
            json.put("labelType", labelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.fileI(json.toString());
        // Each call bumps labelRequestSeq and keeps its own number, and every callback drops its
        // result unless that number is still the latest. For example, pressing T02 sends request
        // 5, then picking a category sends request 6; if request 5 answers last, 5 != 6 and its
        // stale list is ignored.
        final int requestSeq = ++labelRequestSeq;
        new ApiRewardLabel().findRewardLabel(json.toString(), new ApiCallback<RewardLabelBean>() {
            @Override
            public void onSuccess(RewardLabelBean rewardLabelBean) {
                if (requestSeq != labelRequestSeq) {
                    return;
                }
                // A null body, null data, null list or empty list all clear the grid, so labels
                // from the previous category or type are not left on screen.
                if (rewardLabelBean == null ||
                        rewardLabelBean.getData() == null ||
                        rewardLabelBean.getData().getRewardLabelVoList() == null ||
                        rewardLabelBean.getData().getRewardLabelVoList().size() <= 0) {
                    if (awardTipListAdapter != null) {
                        awardTipListAdapter.setNewData(new ArrayList<>());
                    }
                    return;
                }
                if (awardTipListAdapter != null) {
                    List<RewardLabelBean.DataDTO.RewardLabelVoListDTO> data = new ArrayList<>();
                    for (RewardLabelBean.DataDTO.RewardLabelVoListDTO rewardLabelVoListDTO : rewardLabelBean.getData().getRewardLabelVoList()) {
                        // Keeps only labels whose type equals the type this request asked for;
                        // labelType here is the method parameter, not the field. A label with a
                        // null type would throw here.
                        if (rewardLabelVoListDTO.getLabelType().equals(labelType)) {
                            data.add(rewardLabelVoListDTO);
                        }
                    }
                    awardTipListAdapter.setNewData(data);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (requestSeq != labelRequestSeq) {
                    return;
                }
                // Errors show the server message and failures show a fixed text; both then clear
                // the grid, so a failed reload does not leave the previous labels showing.
                ToastUtils.showShortToast(errorMessage);
                if (awardTipListAdapter != null) {
                    awardTipListAdapter.setNewData(new ArrayList<>());
                }
            }

            @Override
            public void onFailure() {
                if (requestSeq != labelRequestSeq) {
                    return;
                }
                ToastUtils.showShortToast("获取标签失败");
                if (awardTipListAdapter != null) {
                    awardTipListAdapter.setNewData(new ArrayList<>());
                }
            }
        });
    }

    private void changeBtnStyle() {
        // The button for the current type gets the first background and text colour pair, and the
        // other button gets the second. Any labelType other than T01 or T02 leaves both buttons as
        // they are.
        if (labelType.equals("T01")) {
            tvBtnAward.getDelegate().setBackgroundColor(Color.parseColor("#22ad7e"));
            tvBtnAward.setTextColor(Color.parseColor("#ffffff"));
            tvBtnImprove.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            tvBtnImprove.setTextColor(Color.parseColor("#1b1b1b"));
        } else if (labelType.equals("T02")) {
            tvBtnImprove.getDelegate().setBackgroundColor(Color.parseColor("#22ad7e"));
            tvBtnImprove.setTextColor(Color.parseColor("#ffffff"));
            tvBtnAward.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            tvBtnAward.setTextColor(Color.parseColor("#1b1b1b"));
        }
    }

    /**
     * Single click entry for the four views wired up by the binding class.
     */
    @OnClick({R.id.ll_category_type, R.id.tv_btn_improve, R.id.tv_btn_award, R.id.iv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_category_type:// 选择筛选
                // A new popup is built on each click. Choosing a category keeps the current
                // labelType and refetches for the new categoryId.
                SelectAwardTypePopupWindow selectRewardTypePopupWindow = new SelectAwardTypePopupWindow(context, rewardCategoryList);
                selectRewardTypePopupWindow.setRewardCategoryItemListener(rewardCategoryListBean -> {
                    tvCategoryText.setText(rewardCategoryListBean.getCategoryName());
                    categoryId = rewardCategoryListBean.getCategoryId();
                    getRewardLabelList(categoryId, labelType);
                });
                selectRewardTypePopupWindow.showAsDropDown(llCategoryType);
                break;
            case R.id.tv_btn_improve:// 提升标签
                // Switching type keeps categoryId, restyles the buttons and then refetches; the
                // refetch happens even if the type was already T02.
                labelType = "T02";
                changeBtnStyle();
                getRewardLabelList(categoryId, labelType);
                break;
            case R.id.tv_btn_award:// 奖励标签
                labelType = "T01";
                changeBtnStyle();
                getRewardLabelList(categoryId, labelType);
                break;
            case R.id.iv_cancel:
                // Cancel closes the dialog without calling the listener.
                dismiss();
                break;
        }
    }

    /**
     * The click handler reads this field on each tap, so the listener can be set or replaced at
     * any time before a label is chosen.
     */
    public void setOnConfirmClickListener(ConfirmClickListener listener) {
        this.listener = listener;
    }
}
