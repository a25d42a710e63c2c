/*
 * Shows a course-picking dialog: a spinner filled with course names from a list of course records,
 * plus confirm and cancel buttons whose clicks are passed to an OnClickBottomListener. Callers
 * chain setters (data, title, button texts, listener) and then call show(). onCreate finds the
 * views, refreshView fills them, and initEvent wires the buttons. Picking a spinner row copies
 * that course's three ids into fields, which the listener can read back through the getters.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseDialog extends Dialog {

    private RoundTextView positiveBn;
    private RoundTextView negtiveBn;
    private TextView titleTv;
    public OnClickBottomListener onClickBottomListener;
    private String title;
    private String name;
    /**
     * Course records backing the spinner. Row i of the spinner shows the course name of element i,
     * so the data and the name list stay index-aligned.
     */
    private List<GetCourseInfoResponse.DataBean> mData;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    /**
     * Ids of the currently picked course. They are written by the spinner's selection listener in
     * refreshView or by the setters, and read back by the caller after a click.
     */
    private int tchCourseId;
    private int sysCourseId;
    private int relationSeqId;
    private int toPackageId;

    private Spinner spinner_course;
    private ArrayList<String> courseNameList;

    public MicroCourseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        this.setContentView(R.layout.course_dialog_layout);
        // Touching outside the dialog does not close it.
        this.setCanceledOnTouchOutside(false);

        // Views must be found before refreshView touches them and before initEvent attaches
        // listeners, so this order matters.
        initView();
        refreshView();
        initEvent();
    }

    //初始化点击事件
    private void initEvent() {
        // Button clicks only notify the listener. The dialog does not dismiss itself, so the
        // listener must call dismiss() if it wants to close it.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // An empty or null title hides the title view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }


        // If the caller gave no text, each button falls back to a fixed default label.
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
        // The name list is rebuilt from scratch on each call, so a later refresh after new setData
        // replaces the entries rather than appending to them.
        courseNameList=new ArrayList<>();
        // With no course data, a short toast is shown and the spinner gets no new adapter. The
        // selected ids keep their earlier values.
        if (EmptyUtils.isEmpty(getData())){
            ToastUtils.showShortToast("找不到课程信息！");
            return;
        }
        for (int i=0;i<getData().size();i++){
            // Each record's display name comes from its nested teacher course info object.
            courseNameList.add(getData().get(i).getTchCourseInfo().getCourseName());
        }
        ArrayAdapter spinnerAdapter_course = new ArrayAdapter<>(getContext(), com.vellenor.teacher.R.layout.simple_spinner_item, courseNameList);
        spinnerAdapter_course.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_course.setAdapter(spinnerAdapter_course);
        // The spinner starts on the first course.
        spinner_course.setSelection(0, true);
        spinner_course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bound check keeps the position inside the name list, which has the same
                // length as the data list, before indexing the data. Example: with three courses,
                // choosing row 2 copies the ids of the third record.
                if (position < courseNameList.size()) {
                    setTchCourseId(getData().get(position).getTchCourseInfo().getTchCourseId());
                    setSysCourseId(getData().get(position).getTchCourseInfo().getSysCourseId());
                    // The relation course id is stored under relationSeqId.
                    setRelationSeqId(getData().get(position).getTchCourseInfo().getRelationCourseId());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first show, and onCreate already calls refreshView.
        // Calling it again here means every later show also picks up values set through the
        // setters since the previous show.
        super.show();
        refreshView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        spinner_course=findViewById(R.id.spinner_course);



        titleTv = findViewById(R.id.title);
    }


    public MicroCourseDialog setImageResId(int imageResId) {


        return this;
    }

    /**
     * 设置dialog中的‘取消’‘确定’按钮的回调事件
     *
     * @param onClickBottomListener
     * @return
     */
    public MicroCourseDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public MicroCourseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getToPackageId() {
        return toPackageId;
    }

    public MicroCourseDialog setToPackageId(int toPackageId) {
        this.toPackageId = toPackageId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MicroCourseDialog setName(String name) {
        this.name = name;
        return this;
    }

    public List<GetCourseInfoResponse.DataBean> getData() {
        return mData;
    }

    public MicroCourseDialog setData(List<GetCourseInfoResponse.DataBean> mData) {
        this.mData = mData;
        return this;
    }

    public int getTchCourseId() {
        return tchCourseId;
    }

    public MicroCourseDialog setTchCourseId(int tchCourseId) {
        this.tchCourseId = tchCourseId;
        return this;
    }

    public int getSysCourseId() {
        return sysCourseId;
    }

    public MicroCourseDialog setSysCourseId(int sysCourseId) {
        this.sysCourseId = sysCourseId;
        return this;
    }

    public int getRelationSeqId() {
        return relationSeqId;
    }

    public MicroCourseDialog setRelationSeqId(int relationSeqId) {
        this.relationSeqId = relationSeqId;
        return this;
    }


    public String getPositive() {
        return positive;
    }

    public MicroCourseDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public MicroCourseDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public MicroCourseDialog setSingle(boolean single) {
        isSingle = single;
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
