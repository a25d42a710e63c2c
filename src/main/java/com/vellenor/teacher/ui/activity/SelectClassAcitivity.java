/*
 * Lets a teacher pick one class from tabs grouped by grade subject, then opens the main screen.
 * initView builds the load-state wrapper, the empty pager and the header, and initData asks the
 * class presenter for the school's classes. Each successful result adds one SelectClassFragment
 * tab per subject, and taps inside those fragments go through clickItem, which records the choice
 * in currentIndex and currentChildPosition. The confirm button copies the chosen class into
 * CommonDatas and asks the student presenter for that class's students. Only after that request
 * succeeds does the activity start MainActivity and close itself.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.entity.MySection;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IClassStuPresenter;
import com.vellenor.teacher.presenter.ISelectClassPresenter;
import com.vellenor.teacher.presenter.contract.IClassStuContract;
import com.vellenor.teacher.presenter.contract.ISelectClassContract;
import com.vellenor.teacher.ui.adapter.TitlePagerAdapter;
import com.vellenor.teacher.ui.fragment.SelectClassFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级界面
 */

public class SelectClassAcitivity extends BaseActivity<ISelectClassPresenter> implements ISelectClassContract.View, IClassStuContract.View {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_select_class)
    Button btnSelectClass;

    private String className="";//班级名称
    private String schoolId="";//班级所在学校
    private String classId="";//班级id
    private String gradeSubject="";//年级学科名
    private String subjectType="";//学科类型
    private String termType="";//学期类型

    /**
     * Wraps this activity's content so it can switch between the empty view and the loaded tabs.
     */
    private LoadService loadService;

    /**
     * Runs parallel to titles: position i in both lists comes from the same DataBean, and the
     * pager adapter reads both lists.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();//fragment集合

    private List<String> titles = new ArrayList<>();//年级学科集合

    /**
     * Set only by a non-empty load result. The button handler reads it only after the index check,
     * and that check needs a prior tap on a fragment built from this list.
     */
    private List<GetSchoolClassResponse.DataBean> dataBeanList;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_class;
    }

    @Override
    protected ISelectClassPresenter createPresenter() {
        return new ISelectClassPresenter(this);
    }

    private TitlePagerAdapter titlePagerAdapter;

    private IClassStuPresenter mClassStuPresenter;

    @Override
    public void initView() {
        mClassStuPresenter = new IClassStuPresenter(this);
        // Tapping retry on a state view requests the class list again.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getSchoolClass();
            }
        });

        // The adapter is given the still-empty lists, so tabs appear only after
        // initializeFragments fills them and notifies it.
        titlePagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpContent.setAdapter(titlePagerAdapter);
        tabLayout.setupWithViewPager(vpContent);

        tvName.setText(CommonDatas.getUserName());
        if (StringUtil.isNotEmpty(CommonDatas.getIconUrl())){
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), ivAvatar, CommonDatas.getIconUrl());
        }else{
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), ivAvatar,"");
        }
    }

    /**
     * Appends one title and one fragment per subject. The lists are not cleared first, so each
     * successful load adds to the tabs already there.
     */
    private void initializeFragments(List<GetSchoolClassResponse.DataBean> list){

        for(int i=0;i<list.size();i++){
            GetSchoolClassResponse.DataBean dataBean = list.get(i);
            titles.add(dataBean.getSubjectName());
            // Each fragment gets its own copy of the subject's class list plus its tab position i.
            fragmentList.add(SelectClassFragment.getInstance(new ArrayList<>(dataBean.getSubjectClass()),i));
        }
        titlePagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        mPresenter.getSchoolClass();
    }

    @OnClick({R.id.tv_back, R.id.btn_select_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_select_class:
                progressHUD.setMessage("正在进入课堂...");

                // Blocks entry when nothing is selected (either index -1, for example after a
                // second tap on the same item) or when the tab index is beyond the loaded data;
                // the HUD then fails with the empty-class message.
                if (currentIndex < 0 || currentChildPosition < 0 || currentIndex >= dataBeanList.size()) {
                    progressHUD.dismissWithFailure("班级信息为空");
                    return;
                }
                GetSchoolClassResponse.DataBean dataBean = dataBeanList.get(currentIndex);
                GetSchoolClassResponse.DataBean.SubjectClassBean subjectClassBean =
                        dataBean.getSubjectClass().get(currentChildPosition);

                className = subjectClassBean.getClassName();
                schoolId = subjectClassBean.getSchoolId();
                classId = subjectClassBean.getClassId();
                gradeSubject = dataBean.getSubjectName();
                subjectType = subjectClassBean.getSubjectType();
                termType = subjectClassBean.getTermType();

                // Publishing the choice through CommonDatas lets later screens read the selected
                // class without intent extras.
                CommonDatas.setClassName(className);
                CommonDatas.setSubjectType(subjectType);
                CommonDatas.setClassId(classId);
                CommonDatas.setTermType(termType);
                CommonDatas.setBelongSchoolId(schoolId);
                CommonDatas.setSubjectName(gradeSubject);

                // The outcome arrives in onSuccessCallBack or onErrorCallBack, which close the HUD
                // either way.
                mClassStuPresenter.getClassStu(false);
                break;
        }
    }


    //获取班级信息成功
    @Override
    public void onSchoolClassSuccess(List<GetSchoolClassResponse.DataBean> list) {
        // A null or empty list shows the empty state and leaves the tabs and dataBeanList
        // untouched.
        if (list == null || list.isEmpty()) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        dataBeanList = list;
        initializeFragments(list);
        loadService.showSuccess();
    }

    //班级信息为空
    @Override
    public void onEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onShowTip(String text) {
        ToastUtils.showShortToast(text);
    }

    //获取班级学生数据成功
    @Override
    public void onSuccessCallBack() {
        progressHUD.dismissWithSuccess("");
        // Navigation waits for the student data, so MainActivity opens only after that fetch
        // succeeds.
        selectClass();
    }

    @Override
    public void onErrorCallBack(String msg) {
        progressHUD.dismissWithFailure(msg);
        showToast(msg);
    }

    private void selectClass() {
        // className is filled only by the button handler, so an empty name means no class was
        // confirmed.
        if (!StringUtil.isEmpty(className)) {
            Constants.isListeningInfo = false;
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the picker from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        } else {
            showToast("未选择班级");
        }
    }

    /**
     * Nothing is done with the section list here; navigation depends only on onSuccessCallBack.
     */
    @Override
    public void onSuccess(List<MySection> mySections) {

    }

    @Override
    public void onFailureCallBack() {

    }


    /**
     * 当前索引
     */
    private int currentIndex = -1;

    /**
     * 当前点击的Item索引
     */
    private int currentChildPosition = -1;

    /**
     * 更新被点击了的item状态
     *
     * @param index      父View的索引
     * @param childIndex 子View的索引
     */
    public void clickItem(int index, int childIndex) {
        // Tapping the selected item again clears it but keeps its tab index. For example, from
        // (1,1), tapping (1,1) calls select(-1) on fragment 1 and leaves the state at (1,-1).
        if (currentIndex == index && currentChildPosition == childIndex) {
            SelectClassFragment fragment = (SelectClassFragment) fragmentList.get(index);
            fragment.select(-1);
            currentIndex = index;
            currentChildPosition = -1;
        } else if (currentIndex < 0 || currentChildPosition < 0) {
            SelectClassFragment fragment = (SelectClassFragment) fragmentList.get(index);
            fragment.select(childIndex);
            currentIndex = index;
            currentChildPosition = childIndex;
        } else {
            // A tap in another tab first clears the old tab's mark. From (0,2), tapping (1,1)
            // calls select(-1) on fragment 0, then select(1) on fragment 1, giving (1,1).
            if (currentIndex != index) { // 当前点击条目与上次被点击的不是同一个父View
                SelectClassFragment fragmentGone = (SelectClassFragment) fragmentList.get(currentIndex);
                fragmentGone.select(-1);
                currentIndex = index;
                currentChildPosition = -1;
            }
            SelectClassFragment fragment = (SelectClassFragment) fragmentList.get(index);
            fragment.select(childIndex);
            currentIndex = index;
            currentChildPosition = childIndex;
        }
    }
}
