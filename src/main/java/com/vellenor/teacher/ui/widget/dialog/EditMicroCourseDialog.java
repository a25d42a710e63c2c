/*
 * Lets the user rename a micro course and pick one grade and one subject, then passes the three
 * values to a listener set by the caller. The constructor stores the title and the two bean lists.
 * onCreate binds the layout views, and initView fills the name box and wires two horizontal lists.
 * Tapping a grade selects only that grade and swaps the subject list's contents for that grade's
 * own subjects, so the subject choices follow the chosen grade. Confirm checks the name, then the
 * subject, then the grade, and stops with a toast at the first one missing.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;
import com.vellenor.teacher.ui.adapter.EditMicroCourseGradeAdapter;
import com.vellenor.teacher.ui.adapter.EditMicroCourseSubjectAdapter;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 编辑微课对话框
 */

public class EditMicroCourseDialog extends Dialog {

    /**
     * Name input, prefilled with the title; confirm reads its current text both for the empty
     * check and for the value sent to the listener.
     */
    @BindView(R.id.et_advice)
    LimitedEditText etAdvice;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;

    private Activity activity;

    private String title;

    private OnConfirmClickListener listener;

    private EditMicroCourseSubjectAdapter subjectAdapter;
    private EditMicroCourseGradeAdapter gradeAdapter;

    /**
     * Subject list handed to the subject adapter; grade taps clear and refill it in place rather
     * than reassigning it, so the adapter and the confirm scan keep working on the same object.
     */
    private ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean> subjectBeanList;
    /**
     * Grade choices; each bean carries its own select flag and its own list of subjects.
     */
    private ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean> gradeBeanList;

    public EditMicroCourseDialog(Activity activity, String title, ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean> subjectBeanList, ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean> gradeBeanList) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.subjectBeanList = subjectBeanList;
        this.gradeBeanList = gradeBeanList;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be removed before setContentView, because the platform rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.edit_micro_course_dialog_layout);
        // Binding must follow setContentView so the ids are found in the inflated layout; initView
        // then relies on the bound fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        etAdvice.setText(title);
        // Places the cursor after the last character of the prefilled name; title must not be null
        // here or length() throws.
        etAdvice.setSelection(title.length());
        subjectAdapter = new EditMicroCourseSubjectAdapter(subjectBeanList);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-choice sweep: every subject whose type equals the tapped item's type is
                // selected and all others are cleared. With math, Chinese and English, tapping the
                // second leaves only Chinese selected.
                for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean bean : subjectAdapter.getData()) {
                    if (!bean.getSubjectType().equals(subjectAdapter.getItem(position).getSubjectType())) {
                        bean.setSelect(false);
                    } else {
                        bean.setSelect(true);
                    }
                }
                // The whole list is redrawn because any item's flag may have changed.
                subjectAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSubject.setLayoutManager(linearLayoutManager);
        rvSubject.setAdapter(subjectAdapter);

        gradeAdapter = new EditMicroCourseGradeAdapter(gradeBeanList);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice sweep, matched on grade value. With grades A and B, tapping B
                // clears A, marks B, and refills the subject list with B's subjects, which keep
                // whatever select flags they already hold.
                for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean bean : gradeAdapter.getData()) {
                    if (!bean.getClassGrade().equals(gradeAdapter.getItem(position).getClassGrade())) {
                        bean.setSelect(false);
                    } else {
                        bean.setSelect(true);
                        subjectBeanList.clear();
                        subjectBeanList.addAll(bean.getSubjectList());
                        subjectAdapter.notifyDataSetChanged();
                    }
                }
                gradeAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGrade.setLayoutManager(layoutManager);
        rvGrade.setAdapter(gradeAdapter);

    }

    /**
     * The close icon and the cancel text only dismiss. Confirm validates name, subject and grade
     * in that order, so with an empty name only the name toast appears, even if nothing else is
     * chosen.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (StringUtil.isEmpty(etAdvice.getText().toString())) {
                    ToastUtils.showShortToast("请输入微课名称");
                    return;
                }
                boolean isSubjectSelect = false;
                String subjectType = "";
                // Takes the first selected subject in the current list; after a grade tap that
                // list holds the chosen grade's subjects.
                for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean bean : subjectBeanList) {
                    if (bean.isSelect()) {
                        subjectType = bean.getSubjectType();
                        isSubjectSelect = true;
                        break;
                    }
                }
                if (!isSubjectSelect) {
                    ToastUtils.showShortToast("请选择学科");
                    return;
                }
                boolean isGradeSelect = false;
                String classGrade = "";
                for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean bean : gradeBeanList) {
                    if (bean.isSelect()) {
                        classGrade = bean.getClassGrade();
                        isGradeSelect = true;
                        break;
                    }
                }
                if (!isGradeSelect) {
                    ToastUtils.showShortToast("请选择年级");
                    return;
                }
                // The values reach the caller, and the dialog closes, only when a listener is set.
                // Without one, a valid confirm leaves the dialog open.
                if (listener != null) {
                    listener.onConfirm(etAdvice.getText().toString(), subjectType, classGrade);
                    dismiss();
                }
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entered name, the selected subject type and the selected grade value.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String title, String subject, String grade);
    }
}
