/*
 * Shows a list of classes an item can be shared to, each with a check flag, and reports the
 * confirmed selection. Callers set the class data, the ids to precheck, the labels and a listener
 * before the first show. initView builds the RecyclerView adapter and its check list once, while
 * refreshView re-applies the title and button labels on every show. On confirm, the checked ids
 * are joined into classId and the listener is notified, so it can read getClassId().
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.MicroBonusInfo;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;
import com.vellenor.teacher.ui.adapter.MicroShareAdapter;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MicroShareDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    private TextView titleTv;
    private TextView positiveBn;
    private TextView negtiveBn;
    private String title;
    /**
     * Class records shown in the list. They must be set before the first show, because initView
     * reads them during onCreate.
     */
    private List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean> mData;
    private String positive;
    private String negtive;
    private MicroShareAdapter mAdapter;
    private boolean isSingle = false;
    private String classId;
    /**
     * This list is only read in initView, so changing it after creation does not recheck any rows.
     */
    private List<Integer> classIdList;//分享的班级id列表

    /**
     * Scratch holder for the entry built for each class in initView's inner loop.
     */
    private MicroBonusInfo bonus;//班级信息

    public MicroShareDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_dialog_layout);
        this.setCanceledOnTouchOutside(false);

        initView();
        refreshView();
        initEvent();
    }

    //初始化点击事件
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the id of every checked entry with '|'. Example: checked ids 12 and 15
                // give "12|15|", and cutting the last character leaves "12|15". With nothing
                // checked, classId becomes an empty string.
                String result = "";
                for (int i = 0; i < mAdapter.checkList.size(); i++) {
                    if (mAdapter.checkList.get(i).isBo()) {
                        result += mAdapter.checkList.get(i).getId() + "|";
                    }
                }
                if (StringUtil.isEmpty(result)) {
                    setClassId("");
                } else {
                    setClassId(result.substring(0, result.length() - 1));
                }

                // classId is set before the listener is notified, so the listener sees the current
                // selection. The dialog stays open unless the listener dismisses it.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }

            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }

            }
        });
    }

    //通过构建者给控件赋值
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("创建");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
    }


    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on first use. Refreshing afterwards means later shows
        // reflect a new title or new labels, but not new data.
        refreshView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the data list, and then a check list built below with one entry per
        // class in the same order.
        mAdapter = new MicroShareAdapter(getData());
        rv.setAdapter(mAdapter);


        ArrayList<MicroBonusInfo> checkList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            // When preselected ids are given, each class is compared with them using equals. The
            // first match marks the class checked and stops the inner loop; otherwise it stays
            // unchecked. Example: classes 3 and 5 with preselected [5] give 3 unchecked and 5
            // checked.
            if (EmptyUtils.isNotEmpty(getClassList())) {
                for (int j = 0; j < getClassList().size(); j++) {
                    if (getData().get(i).getClassId().equals(getClassList().get(j))) {
                        bonus = new MicroBonusInfo(getData().get(i).getClassId() + "", true);
                        break;
                    } else if (!getData().get(i).getClassId().equals(getClassList().get(j))) {
                        bonus = new MicroBonusInfo(getData().get(i).getClassId() + "", false);
                    }
                }
                checkList.add(bonus);

            } else {
                // With no preselected ids, every class starts unchecked.
                checkList.add(new MicroBonusInfo(getData().get(i).getClassId() + "", false));
            }
        }

        mAdapter.setCheckList(checkList);

    }


    public MicroShareDialog setImageResId(int imageResId) {
        return this;
    }

    /**
     * 设置dialog中的‘取消’‘确定’按钮的回调事件
     *
     * @param onClickBottomListener
     * @return
     */
    public MicroShareDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MicroShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getClassId() {
        return classId;
    }

    public MicroShareDialog setClassId(String classId) {
        this.classId = classId;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public MicroShareDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public MicroShareDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public List<Integer> getClassList() {
        return classIdList;
    }

    public MicroShareDialog setClassList(List<Integer> classList) {
        this.classIdList = classList;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public MicroShareDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }


    public List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean> getData() {
        return mData;
    }

    public MicroShareDialog setData(List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean> mData) {
        this.mData = mData;
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }
}
