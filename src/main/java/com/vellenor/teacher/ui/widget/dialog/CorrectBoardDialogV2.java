/*
 * Lets the teacher pick a correction mode from option cards and reports it on confirm. The
 * constructor's taskName decides in initView which cards show: the whole-class and
 * group-leader-push tasks get the class section, and any other task gets the layer section. Card
 * taps record a mode string in currClick and swap backgrounds to highlight the choice. The OK
 * button passes currClick to CorrectBoardListener only once a card has been chosen.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

/**
 * 批改方式选择弹窗
 */

public class CorrectBoardDialogV2 extends Dialog implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor; card taps read drawables through it, so that
     * constructor is needed for selection to work.
     */
    private Context context;
    private LinearLayout cdClass, cdGroup, cdLeder, cdLayer, cdEtherLayer, llClass, llLyer;
    private String taskName;
    /**
     * Selected mode: class, group, leader, layer or ether_layer. Null until a card is tapped, and
     * kept across re-shows of the same instance.
     */
    private String currClick;
    private CorrectBoardListener listener;

    public interface CorrectBoardListener {
        void onCorrect(String type);
    }

    /**
     * Leaves taskName null, while initView calls equals on it, so the other constructor is needed
     * before showing.
     */
    public CorrectBoardDialogV2(Context context) {
        super(context, R.style.CustomDialog);
    }

    public CorrectBoardDialogV2(Context context, String taskName) {
        super(context, R.style.CustomDialog);
        this.taskName = taskName;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.correct_board_dialog_2);
        // Outside taps are ignored.
        setCanceledOnTouchOutside(false);
        initView();
    }


    public void initView() {
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tv_btn_ok).setOnClickListener(this);
        cdClass = findViewById(R.id.cd_correct_class);
        cdGroup = findViewById(R.id.cd_correct_group);
        cdLeder = findViewById(R.id.cd_correct_leader);
        cdLayer = findViewById(R.id.cd_correct_layer);
        cdEtherLayer = findViewById(R.id.cd_correct_ether_layer);
        llClass = findViewById(R.id.ll_class);
        llLyer = findViewById(R.id.ll_layer);
        cdClass.setOnClickListener(this);
        cdGroup.setOnClickListener(this);
        cdLeder.setOnClickListener(this);
        cdLayer.setOnClickListener(this);
        cdEtherLayer.setOnClickListener(this);

        // For the group-leader-push task only the leader card remains in the class section. For
        // the whole-class task the leader card is hidden, and the class and group cards stay as
        // the layout has them.
        if (taskName.equals("全班") || taskName.equals("组长推送")) {
            llClass.setVisibility(View.VISIBLE);
            llLyer.setVisibility(View.GONE);
            if (taskName.equals("组长推送")) {
                cdClass.setVisibility(View.GONE);
                cdGroup.setVisibility(View.GONE);
                cdLeder.setVisibility(View.VISIBLE);
            } else {
                cdLeder.setVisibility(View.GONE);
            }
        } else {
            // Any other task name shows the two layer cards instead.
            llClass.setVisibility(View.GONE);
            llLyer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tv_btn_ok://确定按钮
                // Without a selection, a toast asks the user to choose a correction mode; with a
                // selection but no listener, nothing happens.
                if (StringUtil.isNotEmpty(currClick)) {
                    if (listener != null) {
                        // Dismissed before the callback runs.
                        dismiss();
                        listener.onCorrect(currClick);
                    }
                } else {
                    ToastUtils.showShortToast("请选择批改方式");
                }
                break;
            case R.id.cd_correct_class:
                // The tapped card gets the highlighted background and its class-section siblings
                // get the plain shadow one; for example, tapping group after class sets currClick
                // to group and resets the class card.
                currClick = "class";
                cdClass.setBackground(context.getResources().getDrawable(R.drawable.bg_correct_item_layout));
                cdGroup.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                cdLeder.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                break;
            case R.id.cd_correct_group:
                currClick = "group";
                cdGroup.setBackground(context.getResources().getDrawable(R.drawable.bg_correct_item_layout));
                cdClass.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                cdLeder.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                break;
            case R.id.cd_correct_leader:
                currClick = "leader";
                cdLeder.setBackground(context.getResources().getDrawable(R.drawable.bg_correct_item_layout));
                cdGroup.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                cdClass.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                break;
            case R.id.cd_correct_layer:
                // Layer cards only reset each other, since they sit in a separate section from the
                // class cards.
                currClick = "layer";
                cdLayer.setBackground(context.getResources().getDrawable(R.drawable.bg_correct_item_layout));
                cdEtherLayer.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));

                break;
            case R.id.cd_correct_ether_layer:
                currClick = "ether_layer";
                cdEtherLayer.setBackground(context.getResources().getDrawable(R.drawable.bg_correct_item_layout));
                cdLayer.setBackground(context.getResources().getDrawable(R.drawable.bg_shadow_with_20));
                break;
        }

    }

    public void setCorrectBoardListener(CorrectBoardListener listener) {
        this.listener = listener;
    }

}
