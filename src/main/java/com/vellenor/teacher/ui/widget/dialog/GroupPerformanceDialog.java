/*
 * Shows one group's name and total score, with a vertical list of the members' point entries.
 * Unlike the other dialogs, every constructor inflates and binds the views through initialize, so
 * they exist as soon as the object is built and setGroupData can be called before show. The close
 * icon dismisses the dialog only while it is showing.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.ui.adapter.GroupPerformanceItemAdapter;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

public class GroupPerformanceDialog extends Dialog {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Last data accepted by setGroupData.
     */
    private GroupIntegralData groupData;
    private GroupPerformanceItemAdapter itemAdapter;

    public GroupPerformanceDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        initialize(context);
    }

    public GroupPerformanceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initialize(context);
    }

    protected GroupPerformanceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initialize(context);
    }

    /**
     * The order matters: content is set, then views are bound, then the list is given its layout
     * manager and adapter, and finally the close listener is attached to the bound icon.
     */
    private void initialize(Context context) {
        setContentView(R.layout.dialog_group_performance_layout);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list starts with no rows until setGroupData supplies them.
        itemAdapter = new GroupPerformanceItemAdapter(null);
        rvList.setAdapter(itemAdapter);
        this.initializeListener();
    }

    public void setGroupData(GroupIntegralData groupData) {
        // Data that EmptyUtils reports as empty is ignored, and whatever was shown before stays.
        if (EmptyUtils.isEmpty(groupData)) {
            return;
        }
        this.groupData = groupData;
        List<IntegralData> list = groupData.getPersonIntegralList();
        this.itemAdapter.setNewData(list);
        this.tvName.setText(groupData.getName());
        // Negative totals are shown as zero: -5 displays 0, while 12 displays 12.
        this.tvScore.setText("小组总得分：" + (groupData.getScore() < 0 ? 0 : groupData.getScore()) + "");
    }

    private void initializeListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard makes a tap on an already-closed dialog do nothing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
