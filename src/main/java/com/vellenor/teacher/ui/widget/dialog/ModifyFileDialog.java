/*
 * Shows a modal dialog with a title, an editable name and two spinners, then reports which button
 * was pressed to a listener. Callers configure it through chained setters before show(). show()
 * runs refreshView(), which copies the stored title, labels, name and list data into the views.
 * Each spinner is filled from a display list, while a parallel code list with the same positions
 * supplies the value kept in subjectType or classGrade. The positive button first saves the typed
 * text into name, so the listener can read getName() and the chosen codes. Neither button
 * dismisses the dialog; that is left to the listener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;

import java.util.ArrayList;

/**
 * 移动文件 修改 弹窗
 *
 */
public class ModifyFileDialog extends Dialog {

    /**
     * Receives both button presses. It may stay null, in which case a positive click only saves
     * the name and a negative click does nothing.
     */
    public OnClickBottomListener onClickBottomListener;
    private String title;
    private String name;
    private String positive, negtive;

    private TextView titleTv;
    private Button negtiveBn;
    private Button positiveBn;

    private Spinner spinner_subject;
    private Spinner spinner_grade;

    /**
     * Spinner labels for subjects. type_subject holds the matching code for each position, so
     * index i of both lists describes the same entry.
     */
    private ArrayList<String> data_subject;
    private ArrayList<String> type_subject;
    /**
     * Same pairing for grades: data_grade is shown, and type_grade supplies the value stored in
     * classGrade.
     */
    private ArrayList<String> data_grade;
    private ArrayList<String> type_grade;

    /**
     * Initial spinner selections, applied each time refreshView runs. They must be valid indices
     * into the matching display lists.
     */
    private int subjectPosition;
    private int classPosition;
    private String subjectType;
    private boolean isSingle = false;

    private LimitedEditText tv_name;

    private String classGrade;

    public ModifyFileDialog(Context context) {
        // No views are created here; they exist only after onCreate, which runs when the dialog is
        // first shown.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_dialog_layout);
        // Touches outside the window do not cancel the dialog; back-key cancel is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        // initView must run first because refreshView and initEvent dereference the views it
        // finds.
        initView();
        refreshView();
        initEvent();
    }


    private void initEvent() {
        //确定按钮交给外部定义
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the typed text into name before notifying, so getName() inside
                // onPositiveClick returns the edited value rather than the one passed in.
                setName(tv_name.getText().toString());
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

    /**
     * Pushes the stored configuration into the views. The type lists must be non-null and
     * non-empty, since index 0 of each is read, and the data lists must be set before the adapters
     * are built.
     */
    private void refreshView() {
        //如果用户自定了title
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        //如果设置按钮的文字
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            // Falls back to the default create label when no positive text was set.
            positiveBn.setText("创建");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        // A null or empty name clears the field, so text left over from an earlier showing is not
        // kept.
        if (!TextUtils.isEmpty(getName())) {
            tv_name.setText(getName());
        } else {
            tv_name.setText("");
        }


        ArrayAdapter<String> adapter_subject = new ArrayAdapter<String>(
                getContext(), R.layout.simple_spinner_item, getDataSubject());
        adapter_subject.setDropDownViewResource(android.R.
                layout.simple_spinner_dropdown_item);
        spinner_subject.setAdapter(adapter_subject);
        spinner_subject.setSelection(getSubjectPosition(), true);
        spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Guards against a display list that is longer than its code list: a label with no
                // matching code leaves subjectType unchanged. For example, with 4 labels and 3
                // codes, selecting position 3 keeps the previous value.
                if (position < getTypeSubject().size()) {
                    setSubjectType(getTypeSubject().get(position));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        setSubjectType(getTypeSubject().get(0));


        ArrayAdapter<String> adapter_grade = new ArrayAdapter<String>(
                getContext(), R.layout.simple_spinner_item, getDataGrade());
        adapter_grade.setDropDownViewResource(android.R.
                layout.simple_spinner_dropdown_item);
        spinner_grade.setAdapter(adapter_grade);
        spinner_grade.setSelection(getClassPosition(), true);
        spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position < getTypeGrade().size()) {
                    setClassGrade(getTypeGrade().get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        setClassGrade(getTypeGrade().get(0));
    }

    @Override
    public void show() {
        // On the first call, super.show() triggers onCreate, which already runs refreshView, so
        // the views are filled twice. Later calls re-apply any values changed through the setters
        // since the last showing.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        tv_name = (LimitedEditText) findViewById(R.id.limitedEditText);

        spinner_subject = (Spinner) findViewById(R.id.spinner_subject);
        spinner_grade = (Spinner) findViewById(R.id.spinner_grade);
    }

    /**
     * Setters return this so that configuration can be chained before show().
     */
    public ModifyFileDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public int getSubjectPosition() {
        return subjectPosition;
    }

    public ModifyFileDialog setSubjectPosition(int subjectPosition) {
        this.subjectPosition = subjectPosition;
        return this;
    }

    public int getClassPosition() {
        return classPosition;
    }

    public ModifyFileDialog setClassPosition(int classPosition) {
        this.classPosition = classPosition;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ModifyFileDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getName() {
        return name;
    }

    public ModifyFileDialog setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<String> getDataSubject() {
        return data_subject;
    }

    public ModifyFileDialog setDataSubject(ArrayList<String> data_subject) {
        this.data_subject = data_subject;
        return this;
    }

    public ArrayList<String> getTypeSubject() {
        return type_subject;
    }

    public ModifyFileDialog setTypeSubject(ArrayList<String> type_subject) {
        this.type_subject = type_subject;
        return this;
    }

    public ArrayList<String> getDataGrade() {
        return data_grade;
    }

    public ModifyFileDialog setDataGrade(ArrayList<String> data_grade) {
        this.data_grade = data_grade;
        return this;
    }

    public ArrayList<String> getTypeGrade() {
        return type_grade;
    }

    public ModifyFileDialog setTypeGrade(ArrayList<String> type_grade) {
        this.type_grade = type_grade;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public ModifyFileDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public ModifyFileDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public ModifyFileDialog setSubjectType(String subjectType) {
        this.subjectType = subjectType;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ModifyFileDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public ModifyFileDialog setClassGrade(String classGrade) {
        this.classGrade = classGrade;
        return this;
    }

    public ModifyFileDialog setImageResId(int icon) {
        return this;
    }

    /**
     * Callback for the two buttons; the dialog stays open after either call.
     */
    public interface OnClickBottomListener {
        /**
         * 积极的
         */
        void onPositiveClick();

        /**
         * 消极的
         */
        void onNegtiveClick();
    }
}
