/*
 * Shows the teacher's micro-lesson packages as a four-column paged grid, filtered by school, grade
 * and subject spinners and an optional search keyword. Startup asks the presenter for school info,
 * and its success fills the school spinner and cascades through setGradeData and setSubjectData,
 * so the first grade and subject are chosen and page 1 is requested. Every list request passes
 * through getMicroCoursePackageList, which records the keyword and arms the spinner listeners. The
 * presenter reports back through the success, empty, error and failure callbacks. Item taps open
 * the create, share, edit, delete or record flows, and each successful change, as well as a delete
 * event from EventBus, reloads page 1.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.EmptyMicroCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageList;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;
import com.vellenor.teacher.presenter.IMicroLessonDirectoryPresenter;
import com.vellenor.teacher.presenter.contract.IMicroLessonDirectoryContract;
import com.vellenor.teacher.ui.adapter.MicroLessonDirectoryAdapter;
import com.vellenor.teacher.ui.widget.dialog.AddMicroCourseDialog;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.ui.widget.dialog.EditMicroCourseDialog;
import com.vellenor.teacher.ui.widget.dialog.MicroShareDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLessonDirectoryActivity extends BaseActivity<IMicroLessonDirectoryPresenter> implements
        IMicroLessonDirectoryContract.View {

    /**
     * Stays false until the first list request, so spinner selection callbacks that arrive while
     * the spinners are being filled neither change the filters nor reload the list.
     */
    private boolean isSpinner = false;
    /**
     * 1-based page index of the latest list request; load-more raises it, every fresh query resets
     * it to 1, and a failed later page rolls it back.
     */
    private int mIndex = 1;
    /**
     * Keyword of the latest request, reused by load-more so later pages match the first; reloads
     * after changes pass an empty keyword and so clear it.
     */
    private String mKeyword = "";
    /**
     * Type code of the selected grade, taken from typeGrade rather than the display names in
     * dataGrade; it is sent with every list request and passed to the recording screen.
     */
    private String ClassGrade;
    /**
     * Type code of the selected subject, taken from typeSubject and used the same way as
     * ClassGrade.
     */
    private String subject;
    private ArrayAdapter<String> subjectAdapter;
    private List<GetMicroCoursePackageList.DataBean> mData;
    /**
     * Names and IDs of the loaded packages, kept index-aligned and handed to the recording screen
     * as extras.
     */
    private ArrayList<String> packageList;
    private ArrayList<Integer> packageIdList;
    /**
     * Belonging-school ID for each school spinner position; poiSchool holds indexes into the
     * school-info data list, and only its first entry is read.
     */
    private ArrayList<String> typeSchool;
    private ArrayList<Integer> poiSchool;
    /**
     * Grade display names shown in the spinner, with the grade type codes at the same index in
     * typeGrade.
     */
    private ArrayList<String> dataGrade;
    private ArrayList<String> typeGrade;
    /**
     * Subject display names shown in the spinner, with the subject type codes at the same index in
     * typeSubject.
     */
    private ArrayList<String> dataSubject;
    private ArrayList<String> typeSubject;
    /**
     * Spinner position of the selected subject, reset to 0 whenever the subject list is rebuilt.
     */
    private int subjectPosition;
    /**
     * Switches the grid between the loading, empty and content views; it is created in
     * initListener.
     */
    private LoadService loadService;
    /**
     * Classes of the selected subject, offered as share targets in the share dialog.
     */
    private List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean.ClassListBean> classList;
    //保存年纪数据，用于修改微课包重新构造数据
    private ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean> gradeBeanList = new ArrayList<>();
    /**
     * Subjects of the package being edited, rebuilt from gradeBeanList each time the edit dialog
     * opens.
     */
    private ArrayList<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean> subjectBeanList = new
            ArrayList<>();

    @Override
    protected IMicroLessonDirectoryPresenter createPresenter() {
        return new IMicroLessonDirectoryPresenter(this);
    }

    @BindView(R.id.ed_service)
    EditText ed_service;
    @BindView(R.id.spinner_subject)
    Spinner spinner_subject;
    @BindView(R.id.spinner_school)
    Spinner spinnerSchool;
    @BindView(R.id.spinner_grade)
    Spinner spinnerGrade;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private MicroLessonDirectoryAdapter mAdapter;

    @Override
    public void initView() {
        // Four columns, vertical; the adapter starts with no data until page 1 arrives.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(manager);
        mAdapter = new MicroLessonDirectoryAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so MICRO_DEL events reach onEvent only
        // while the activity is alive.
        registerEventBus(this);
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_VIDEO);//设置录制视频保存路径
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);//设置微课合成视频片段保存路径
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO);//设置微课视频保存路径
        // Starts the cascade: the success callback fills the spinners and issues the first list
        // request.
        mPresenter.getMySchoolInfo();
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Share: the dialog lists the selected subject's classes with the package's
                // current class IDs pre-checked, and confirming sends the checked class IDs with
                // the package name and ID.
                if (view.getId() == R.id.iv_shared) {
                    final MicroShareDialog shareDialog = new MicroShareDialog(MicroLessonDirectoryActivity.this);
                    shareDialog.setTitle("微课共享")
                            .setPositive("确定")
                            .setNegtive("取消")
                            .setData(classList)
                            .setClassList(mAdapter.getItem(position).getClassIdList())//注入已勾选班级ID设置班级选择框的勾选状态
                            .setOnClickBottomListener(new MicroShareDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    mPresenter.shareMicro(mAdapter.getItem(position).getPackageName(), mAdapter.getItem(position).getPackageId(),
                                            shareDialog.getClassId());//调用接口
                                    shareDialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    shareDialog.dismiss();
                                }
                            }).show();
                } else if (view.getId() == R.id.iv_modify) {//修改微课包
                    // 标记该微课包所属年级为选中，并取出该年级的科目
                    for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean classGradeListBean : gradeBeanList){
                        if (mAdapter.getItem(position).getClassGrade().equals(classGradeListBean.getClassGrade())){
                            classGradeListBean.setSelect(true);
                            subjectBeanList.clear();
                            subjectBeanList.addAll(classGradeListBean.getSubjectList());
                        }else {
                            classGradeListBean.setSelect(false);
                        }
                        if (subjectBeanList.isEmpty()){
                            subjectBeanList.addAll(gradeBeanList.get(0).getSubjectList());
                        }
                    }
                    // 根据修改后对应的科目选中结果
                    for (MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean subjectListBean : subjectBeanList){
                        if (mAdapter.getItem(position).getSubjectType().equals(subjectListBean.getSubjectType())){
                            subjectListBean.setSelect(true);
                        }else {
                            subjectListBean.setSelect(false);
                        }
                    }
                    EditMicroCourseDialog dialog = new EditMicroCourseDialog(MicroLessonDirectoryActivity.this,
                            mAdapter.getItem(position).getPackageName(), subjectBeanList, gradeBeanList);
                    // Confirming sends the edited name, subject and grade with the package's ID,
                    // and sends its existing class ID list back as it is.
                    dialog.setOnConfirmClickListener(new EditMicroCourseDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(String packageName, String subjectType, String classGrade) {
                            mPresenter.modiftyMicro(packageName, mAdapter.getItem(position).getPackageId(), subjectType,
                                    classGrade, mAdapter.getItem(position).getClassIdList());
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.iv_delete) {//删除微课包
                    CommonTipDialog dialog = new CommonTipDialog(MicroLessonDirectoryActivity.this, "是否删除微课包：" +
                            mAdapter.getItem(position).getPackageName() + "?", "取消", "确认", true);
                    dialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Only a package with no resources is deleted; one that still holds
                            // resources gets a toast and no request is made.
                            if (mAdapter.getItem(position).getResourceCount() == 0) {
                                mPresenter.deleteMicro(mAdapter.getItem(position).getPackageId(), position);
                            } else {
                                showToast("请先删除该微课包里面的所有微课！");
                            }

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is treated as the create-package tile, so it opens the name dialog
                // instead of opening a package.
                if (position == 0) {
                    AddMicroCourseDialog dialog = new AddMicroCourseDialog(MicroLessonDirectoryActivity.this, "新建微课包");
                    dialog.setOnConfirmClickListener(new AddMicroCourseDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(String packageName) {
                            mPresenter.addMicroCoursePackage(packageName);
                        }
                    });
                    dialog.show();
                } else {
                    // Any other tile opens recording for that package, carrying the name and ID
                    // lists of all loaded packages and the current grade and subject codes.
                    Intent intent = new Intent(MicroLessonDirectoryActivity.this, MicroLessonRecordVideoActivity.class);
                    intent.putExtra("packageId", mAdapter.getItem(position).getPackageId());
                    intent.putExtra("packageList", packageList);
                    intent.putExtra("packageIdList", packageIdList);
                    intent.putExtra("ClassGrade", ClassGrade);
                    intent.putExtra("subject", subject);
                    startActivity(intent);

                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the next page with the keyword of the last request and the
                // current subject and grade.
                mIndex++;
                getMicroCoursePackageList(mKeyword, subject, ClassGrade, mIndex);
            }
        }, mRv);

        // Retry from the empty view shows loading and requests page 1 with no keyword, so a search
        // typed earlier is dropped.
        this.loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                getMicroCoursePackageList("", subject, ClassGrade, mIndex);
            }
        });
        ed_service.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key event; any other action
                // returns false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MicroLessonDirectoryActivity.this.getCurrentFocus().getWindowToken()
                            , InputMethodManager.HIDE_NOT_ALWAYS);
                    // A search always restarts at page 1, with the typed text as the keyword.
                    mIndex = 1;
                    getMicroCoursePackageList(ed_service.getText().toString(), subject, ClassGrade, mIndex);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getClassGrade() {
        return ClassGrade;
    }

    @Override
    public void onMySchoolInfoEmpty(String message) {
        showToast(message);
        LogUtils.fileE(message);
        finish();
    }

    @Override
    public void onMySchoolInfoSuccess(ArrayList<String> schoolNames, ArrayList<String> typeSchool,
                                      ArrayList<Integer> poiSchool, final List<MySchoolInfoResponse.DataBean> data) {
        // Both lists are kept for the school listener, which uses typeSchool for the school ID and
        // the first poiSchool entry to pick the data entry that holds the school list.
        this.typeSchool = typeSchool;
        this.poiSchool = poiSchool;
        ArrayAdapter<String> adapterschool = new ArrayAdapter<>(this, R.layout.simple_spinner_item, schoolNames);
        adapterschool.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSchool.setAdapter(adapterschool);
        spinnerSchool.setSelection(0, true);
        spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips positions beyond typeSchool. Choosing school 2, for
                // example, reads data.get(poiSchool.get(0)).getSchoolList().get(2) and rebuilds
                // its grades, subjects and list.
                if (isSpinner && position < MicroLessonDirectoryActivity.this.typeSchool.size()) {
                    CommonDatas.setBelongSchoolId(MicroLessonDirectoryActivity.this.typeSchool.get(position));
                    setGradeData(data.get(MicroLessonDirectoryActivity.this.poiSchool.get(0)).getSchoolList().get(position).getClassGradeList());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // 初始化
        CommonDatas.setBelongSchoolId(MicroLessonDirectoryActivity.this.typeSchool.get(0));
        // Set-up for the first school runs directly here, since listener callbacks are ignored
        // until isSpinner is set.
        setGradeData(data.get(this.poiSchool.get(0)).getSchoolList().get(0).getClassGradeList());
    }

    /**
     * Rebuilds the grade spinner from one school's grades and replaces gradeBeanList with a new
     * list, then picks the first grade and cascades into setSubjectData, which requests page 1. It
     * expects at least one grade, as it reads the first.
     */
    private void setGradeData(final List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean> classGradeList) {
        dataGrade = new ArrayList<>();
        typeGrade = new ArrayList<>();
        gradeBeanList = new ArrayList<>();
        for (int k = 0; k < classGradeList.size(); k++) {
            typeGrade.add(classGradeList.get(k).getClassGrade());
            dataGrade.add(classGradeList.get(k).getClassGradeName());
        }
        // 保存年级数据
        gradeBeanList.addAll(classGradeList);
        ArrayAdapter<String> adaptergrade = new ArrayAdapter<>(this, R.layout.simple_spinner_item, dataGrade);
        adaptergrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGrade.setAdapter(adaptergrade);
        spinnerGrade.setSelection(0, true);
        spinnerGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The new grade code is stored before setSubjectData runs, because that method's
                // list request reads ClassGrade.
                if (isSpinner && position < MicroLessonDirectoryActivity.this.typeGrade.size()) {
                    ClassGrade = MicroLessonDirectoryActivity.this.typeGrade.get(position);
                    setSubjectData(classGradeList.get(position).getSubjectList());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // 初始化
        ClassGrade = classGradeList.get(0).getClassGrade();
        setSubjectData(classGradeList.get(0).getSubjectList());
    }

    /**
     * Rebuilds the subject spinner for one grade, then picks its first subject and that subject's
     * classes and requests page 1. It expects at least one subject, as it reads the first.
     */
    private void setSubjectData(final List<MySchoolInfoResponse.DataBean.SchoolListBean.ClassGradeListBean.SubjectListBean> subjectList) {
        dataSubject = new ArrayList<>();
        typeSubject = new ArrayList<>();
        for (int k = 0; k < subjectList.size(); k++) {
            dataSubject.add(subjectList.get(k).getSubjectName());
            typeSubject.add(subjectList.get(k).getSubjectType());
        }
        subjectAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, dataSubject);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_subject.setAdapter(subjectAdapter);
        spinner_subject.setSelection(0, true);
        spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A subject change updates the share classes and the subject code, then restarts
                // at page 1 with no keyword.
                if (isSpinner && position < MicroLessonDirectoryActivity.this.typeSubject.size()) {
                    classList = subjectList.get(position).getClassList();
                    subject = MicroLessonDirectoryActivity.this.typeSubject.get(position);
                    subjectPosition = position;
                    mIndex = 1;
                    getMicroCoursePackageList("", subject, ClassGrade, mIndex);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // 初始化
        classList = subjectList.get(0).getClassList();
        subjectPosition = 0;
        subject = typeSubject.get(0);
        mIndex = 1;
        // This initial request is what sets isSpinner, so spinner changes take effect only after
        // this point.
        getMicroCoursePackageList("", subject, ClassGrade, mIndex);
    }

    @Override
    public void onMicroCoursePackageListEmpty() {
        // No packages match the filter, so the empty view replaces the grid.
        loadService.showCallback(EmptyMicroCallback.class);
    }

    @Override
    public void onMicroCoursePackageListSuccess(GetMicroCoursePackageList response) {
        mData = response.getData();
        // Page 1 replaces the grid contents; a later page is appended and closes the pending
        // load-more.
        if (mIndex == 1) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(mData);
            mAdapter.loadMoreComplete();
        }
        // total is compared with the page index, so it is read as a page count: with total "3",
        // the page 3 response ends load-more and no further pages are requested.
        if (mIndex >= Integer.parseInt(response.getTotal())) {//最后一页
            mAdapter.loadMoreEnd(true);
        }
        loadService.showSuccess();
        // Rebuilt on page 1 and extended with each later page, as two parallel lists. A name and
        // an ID at the same index belong together, and packages with an empty name are left out of both.
        if (mIndex == 1) {
            packageList = new ArrayList<>();
            packageIdList = new ArrayList<>();
        }
        for (int i = 0; i < mData.size(); i++) {
            if (StringUtil.isNotEmpty(mData.get(i).getPackageName())) {
                packageList.add(mData.get(i).getPackageName());
                packageIdList.add(mData.get(i).getPackageId());
            }
        }
    }

    @Override
    public void onMicroCoursePackageListError(String message) {
        showToast(message);
        // A failed later page rolls mIndex back so the next load-more asks for the same page: if
        // page 3 fails, mIndex returns to 2 and the retry requests 3 again. The grid keeps the
        // pages it already loaded.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        // On page 1, errors and failures both show the empty view. An error also shows its message.
        loadService.showCallback(EmptyMicroCallback.class);
    }

    @Override
    public void onMicroCoursePackageListFailure() {
        // Same rollback as onMicroCoursePackageListError, but no message is shown.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        loadService.showCallback(EmptyMicroCallback.class);
    }

    @Override
    public void onShowTips(String message) {
        // Presenter messages are both shown to the user and written to the file log.
        showToast(message);
        LogUtils.fileE(message);
    }

    @Override
    public void onModiftySuccess() {
        // Reloads from page 1 with no keyword.
        mIndex = 1;
        getMicroCoursePackageList("", subject, ClassGrade, mIndex);
    }

    @Override
    public void onDeleteMicroSuccess(int packageId, int position) {
        // Reloads page 1 with no keyword instead of removing the row locally.
        mIndex = 1;
        getMicroCoursePackageList("", subject, ClassGrade, mIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareMicroSuccess() {
        // Reloads page 1 so the grid and each item's class ID list, used to pre-check the next
        // share dialog, come from the fresh response.
        ToastUtils.showShortToast("操作成功！");
        mIndex = 1;
        getMicroCoursePackageList("", subject, ClassGrade, mIndex);
    }

    private void getMicroCoursePackageList(String keyword, String subject, String classGrade, int index) {
        // Single path for every list request: it sets isSpinner so spinner changes take effect
        // from now on, and stores the keyword that load-more reuses. The page index is not stored
        // here, so callers set mIndex before calling.
        isSpinner = true;
        mKeyword = keyword;
        mPresenter.getMicroCoursePackageList(keyword, subject, classGrade, index);
    }

    /**
     * Delivered on the main thread, so it can touch the adapter; a MICRO_DEL event reloads page 1
     * with no keyword, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case Constants.MICRO_DEL:
                mIndex = 1;
                getMicroCoursePackageList("", subject, ClassGrade, mIndex);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initData, so no events arrive after the activity is
        // destroyed.
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_micro_lesson_directory;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
