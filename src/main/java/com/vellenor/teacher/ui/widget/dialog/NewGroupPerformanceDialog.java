/*
 * Shows one group's score details: the rank, the group name, a grid of members and the summed
 * group score. Ranks 1 to 3 appear as a medal image and other ranks as a number. Every constructor
 * runs initialize(), which sets the layout and binds the views, so setGroupData can fill the views
 * before the dialog is shown. setGroupData sorts the member list with the presenter's
 * ScoreComparator, hands it to the grid adapter and totals the members' group scores. The close
 * icon dismisses the dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.presenter.ClassPerformancePresenter;
import com.vellenor.teacher.ui.adapter.NewGroupPerformanceItemAdapter;
import com.vellenor.teacher.ui.widget.TopGridDecoration;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.Collections;
import java.util.List;

/**
 * 小组积分详情Dialog
 */
public class NewGroupPerformanceDialog extends Dialog {
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_rank)
    ImageView ivRank;

    private NewGroupPerformanceItemAdapter itemAdapter;
    private GroupIntegralData groupData;


    public NewGroupPerformanceDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);

        initialize(context);
    }

    public NewGroupPerformanceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        initialize(context);
    }

    protected NewGroupPerformanceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initialize(context);
    }

    // 初始化弹框
    private void initialize(Context context) {
        setContentView(R.layout.dialog_new_group_performance_layout);
        // Binds the annotated fields. It must follow setContentView so the ids can be found among
        // the window's views.
        ButterKnife.bind(this);

        // Members are laid out five per row.
        rvList.setLayoutManager(new GridLayoutManager(context, 5));
        rvList.addItemDecoration(new TopGridDecoration(20, 35, 30, 5));
        // Starts with no data; setGroupData supplies the list through setNewData.
        itemAdapter = new NewGroupPerformanceItemAdapter(null);
        rvList.setAdapter(itemAdapter);

        initializeListener();
        initializeDialog(context);
    }

    private void initializeDialog(Context context) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    // 设置组数据
    public void setGroupData(GroupIntegralData groupData, int rank) {
        // Leaves the current views unchanged when EmptyUtils reports the group as empty.
        if (EmptyUtils.isEmpty(groupData)) {
            return;
        }
        // Ranks above 3 show the text rank and hide the image; ranks 1 to 3 show a medal image
        // chosen below. For example, rank 5 shows "5", and rank 2 shows the second-place image.
        tvRank.setVisibility(rank > 3 ? View.VISIBLE : View.GONE);
        ivRank.setVisibility(rank > 3 ? View.GONE : View.VISIBLE);

        switch (rank) {
            case 1:
                ivRank.setImageResource(R.mipmap.icon_first_image);
                 break;
            case 2:
                ivRank.setImageResource(R.mipmap.icon_second_image);
                break;
            case 3:
                ivRank.setImageResource(R.mipmap.icon_third_image);
                break;
        }
        tvRank.setText(String.valueOf(rank));
        this.groupData = groupData;
        List<IntegralData> integralDatas = groupData.getPersonIntegralList();
        // 排序
        if (integralDatas != null) {
            // Sorts the list returned by getPersonIntegralList in place, so the grid shows members
            // in comparator order.
            Collections.sort(integralDatas, new ClassPerformancePresenter.ScoreComparator());
        }
        itemAdapter.setNewData(integralDatas);
        tvName.setText(groupData.getName());
        int score = 0;
        // Sums each member's group total score, and a negative sum is displayed as 0. For example,
        // scores 5 and -8 give -3, and the label shows 0.
        if (EmptyUtils.isNotEmpty(groupData.getPersonIntegralList())) {
            for (IntegralData data : groupData.getPersonIntegralList()) {
                score += data.getGroupTotalScore();
            }
        }

        tvScore.setText("小组总得分：" + (score < 0 ? 0 : score) + "");
    }

    private void initializeListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
