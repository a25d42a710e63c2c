/*
 * Lets the user pick a target package from a spinner and reports the choice. The constructor takes
 * two parallel lists of names and ids, where index i in one matches index i in the other. onCreate
 * binds the views through ButterKnife, and refreshView fills the spinner and sets the default
 * choice. Confirm passes the current name and id to the listener; cancel only notifies it.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;

import java.util.ArrayList;

public class MicroMoveDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    @BindView(R.id.spinner_move)
    Spinner spinnerMove;
    private Context context;
    private Integer packageId;
    private String packageName;

    private ArrayList<String> packageList ;
    /**
     * Package ids, matched by position to the names in packageList.
     */
    private ArrayList<Integer> packageIdList;

    public MicroMoveDialog(Context context,ArrayList<String> packageList, ArrayList<Integer>packageIdList) {
        super(context, R.style.CustomDialog);
        this.context=context;
        this.packageList=packageList;
        this.packageIdList=packageIdList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.move_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        // Binding needs the content view set first, because the spinner and buttons are looked up
        // in the inflated layout.
        ButterKnife.bind(this);
        refreshView();
    }
    //通过构建者给控件赋值
    private void refreshView() {

        try {
            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, packageList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMove.setAdapter(spinnerAdapter);
            spinnerMove.setSelection(0, true);
            spinnerMove.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Name and id are read from both lists at the same position so they stay in
                    // step. The check skips rows that have no matching id.
                    if (position < packageIdList.size()) {
                        packageId=packageIdList.get(position);
                        packageName=packageList.get(position);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults the choice to the first package, so confirming without touching the spinner
        // still reports a name and an id.
        packageId=packageIdList.get(0);
        packageName=packageList.get(0);
    }

    /**
     * 设置dialog中的‘取消’‘确定’按钮的回调事件
     *
     * @param onClickBottomListener
     */
    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Both buttons route here. Neither one dismisses the dialog, so the listener decides whether
     * to close it.
     */
    @OnClick({R.id.negtive, R.id.positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.negtive:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
                break;
            case R.id.positive:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(packageName, packageId);
                }
                break;
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         * @param name
         * @param packageId
         */
        public void onPositiveClick(String name, Integer packageId);

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }
}
