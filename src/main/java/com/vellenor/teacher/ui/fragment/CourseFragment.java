/*
 * Shows the teacher's courses as a paged list, with a term filter panel that slides over the list.
 * loadData, the load-more listener and the OK button set mIndex and then ask the presenter for a
 * page. The presenter answers through onSuccess or onEmpty. onSuccess reads mIndex to decide
 * whether to replace or append the list. The header row toggles the filter panel, and OK turns the
 * selected term into termType before reloading from page 1. Tapping a course stores its ids in
 * CommonDatas, swaps ClassDetailFragment in over this fragment and tells the presenter the course
 * was opened.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CourseFilterSectionItem;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.presenter.ICoursePresenter;
import com.vellenor.teacher.presenter.contract.ICourseContract;
import com.vellenor.teacher.ui.adapter.CourseFilterAdapter;
import com.vellenor.teacher.ui.adapter.CourseFilterContentAdapter;
import com.vellenor.teacher.ui.adapter.CourseListAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseFragment extends BaseFragment<ICoursePresenter>
        implements ICourseContract.View {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private CourseListAdapter mAdapter;
    /**
     * 1-based page number, shared by every request path and by onSuccess. It must be set before
     * each request, because onSuccess uses it to choose between replacing and appending the list.
     */
    private int mIndex = 1;
    @BindView(R.id.ll_course_filter)
    LinearLayout llCourseFilter;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.rv_section)
    RecyclerView rvSection;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_filter_view)
    LinearLayout llFilterView;
    @BindView(R.id.view_black)
    View viewBlack;

    /**
     * Term choices for the section grid; their names are matched again in onClick to build
     * termType.
     */
    private List<CourseFilterSectionItem> courseFilterSectionItems;
    private List<CourseFilterSectionItem> courseFilterContentItems;

    private CourseFilterAdapter courseFilterAdapter;
    private CourseFilterContentAdapter courseFilterContentAdapter;
    // 学期类型筛选: T01,T02(1上学期、2下学期)
    private String termType = "";

    /**
     * Mirrors llFilterView's visibility so the header toggle stays in step after cancel, OK or a
     * backdrop tap hides the panel.
     */
    private boolean isShowFilterView = false;

    @Override
    protected ICoursePresenter createPresenter() {
        return new ICoursePresenter(this);
    }

    @Override
    protected void loadData() {
        // Resetting to 1 makes onSuccess replace the list instead of appending to stale rows.
        mIndex = 1;
        mPresenter.getCourse(termType, mIndex);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with no data; onSuccess fills it.
        mAdapter = new CourseListAdapter(null);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. For example, after page 1 is shown,
                // reaching the bottom sets mIndex to 2 and the result is appended.
                mIndex++;
                mPresenter.getCourse(termType, mIndex);
            }
        }, mRv);
        initFilterView();

        llCourseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowFilterView) {
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llFilterView.setVisibility(View.GONE);
                }

                isShowFilterView = !isShowFilterView;
            }
        });
    }

    private void initFilterView() {
        //第一个RecyclerView的初始化组装数据
        courseFilterSectionItems = new ArrayList<>();
        // "全部" starts selected, which matches the empty default termType, meaning no term filter.
        courseFilterSectionItems.add(new CourseFilterSectionItem("全部", true));
        courseFilterSectionItems.add(new CourseFilterSectionItem("上学期", false));
        courseFilterSectionItems.add(new CourseFilterSectionItem("下学期", false));


        //第二个RecyclerView的初始化组装数据
        courseFilterContentItems = new ArrayList<>();
        courseFilterContentItems.add(new CourseFilterSectionItem("备课", false));
        courseFilterContentItems.add(new CourseFilterSectionItem("课件", false));
        courseFilterContentItems.add(new CourseFilterSectionItem("任务", false));
        courseFilterContentItems.add(new CourseFilterSectionItem("试卷", false));
        courseFilterContentItems.add(new CourseFilterSectionItem("分层", false));

        courseFilterAdapter = new CourseFilterAdapter(courseFilterSectionItems);
        // Three columns, so the three term choices fit on one row.
        rvSection.setLayoutManager(new MyGridLayoutManger(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvSection.setAdapter(courseFilterAdapter);

        // Keeps at most one term selected. Every other item is cleared, then the tapped item is
        // toggled, so tapping the selected term again leaves none selected. OK rejects that state
        // with a toast.
        courseFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (CourseFilterSectionItem item : courseFilterAdapter.getData()) {
                if (!item.getName().equals(((CourseFilterSectionItem) adapter.getItem(position)).getName())) {
                    item.setSelect(false);
                }
            }
            ((CourseFilterSectionItem) adapter.getItem(position)).setSelect(!((CourseFilterSectionItem) adapter.getItem(position)).isSelect());
            courseFilterAdapter.notifyDataSetChanged();
        });

        courseFilterContentAdapter = new CourseFilterContentAdapter(courseFilterContentItems);
        rvContent.setLayoutManager(new MyGridLayoutManger(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvContent.setAdapter(courseFilterContentAdapter);
        // Content items toggle independently, so several can be selected at once.
        courseFilterContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((CourseFilterSectionItem) adapter.getItem(position)).setSelect(!((CourseFilterSectionItem) adapter.getItem(position)).isSelect());
            courseFilterContentAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids go into CommonDatas before the detail fragment is added, so they are
                // already stored when it opens.
                CommonDatas.saveCourseId("" + mAdapter.getItem(position).getTchCourseInfo()
                        .getTchCourseId());
                // 相关课程ID———Relation
                CommonDatas.setRelationCourseId( mAdapter.getItem(position).getTchCourseInfo()
                        .getRelationCourseId());

                CommonDatas.setSysCourseId( mAdapter.getItem(position).getTchCourseInfo().getSysCourseId());

                // Hides this fragment and adds the detail into fl_content of the parent fragment's
                // child manager. This requires the fragment to be nested inside a parent fragment.
                FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(),
                        CourseFragment.this,
                        ClassDetailFragment.getInstance(mAdapter.getItem(position)
                        .getTchCourseInfo().getCourseName()), R.id.fl_content, false, true);

                // The ids are turned into strings with "" + concatenation before they reach the
                // presenter.
                mPresenter.openCourse("" + mAdapter.getItem(position).getTchCourseInfo()
                        .getTchCourseId(),"" + mAdapter.getItem(position).getTchCourseInfo()
                        .getRelationCourseId(),"" + mAdapter.getItem(position).getTchCourseInfo().getSysCourseId());
            }
        });
    }

    @Override
    public void onEmpty() {
        // The presenter may call back after the fragment is detached, so view updates are skipped
        // then.
        if (!isAdded()) return;
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(GetCourseInfoResponse response) {
        if (!isAdded()) return;
        mLlEmpty.setVisibility(View.GONE);
        // Page 1 replaces the rows. Later pages append and then clear the adapter's load-more
        // spinner.
        if (mIndex == 1) {
            mAdapter.setNewData(response.getData());
        } else {
            mAdapter.addData(response.getData());
            mAdapter.loadMoreComplete();
        }
        // total is parsed as a page count and compared with the current page. With total "3",
        // after page 3 mIndex is 3, which is at least 3, so loadMoreEnd stops further requests.
        if (mIndex >= Integer.valueOf(response.getTotal())) {
            mAdapter.loadMoreEnd();
        }
        // When no course id is stored yet, the first course of the response becomes the current
        // course and is broadcast as a LAYER_SEND_COURSE event. This reads element 0 of the data.
        if (StringUtil.isEmpty(CommonDatas.getCourseId())) {
            if (EmptyUtils.isNotEmpty(response.getData().get(0).getTchCourseInfo())) {
                CommonDatas.saveCourseId("" + response.getData().get(0).getTchCourseInfo().getTchCourseId());
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_SEND_COURSE, response.getData().get(0).getTchCourseInfo()
                        .getTchCourseId()));
            }
        }
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.course_fragment;
    }

    /**
     * 打开课程详情
     */
    public void openCourseDetails(String id,String relationCourseId,String sysCourseId) {
        // saveCourseId runs first, so if either parseInt below throws, the course id stays saved.
        // The exception is only logged and no navigation happens.
        try {
            CommonDatas.saveCourseId(id);
            // 相关课程ID———Relation
            CommonDatas.setRelationCourseId(Integer.parseInt(relationCourseId));
            CommonDatas.setSysCourseId(Integer.parseInt(sysCourseId));
            // Pops back to CourseFragment first, so the new detail opens above the list rather
            // than above an earlier detail.
            FragmentUtils.popToFragment(getParentFragment().getChildFragmentManager(), CourseFragment.class,false);
            FragmentUtils.hideAddFragment(getParentFragment().getChildFragmentManager(),
                    CourseFragment.this,
                    new ClassDetailFragment(), R.id.fl_content, false, true);
        } catch (Exception e) {
            LogUtils.fileE("openCourseDetails 转换错误");
        }
    }

    @OnClick({R.id.view_black,R.id.tv_ok,R.id.tv_cancel,R.id.ll_bottom})
    public void onClick(View v){
        // ll_bottom is bound but does nothing when clicked.
        switch (v.getId()){
            case R.id.ll_bottom:
                break;
            case R.id.tv_cancel:
            case R.id.view_black:
                // Cancel and the dark backdrop both close the panel without touching termType or
                // reloading.
                isShowFilterView = false;
                llFilterView.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                String sectionName = "";
                // The last selected term wins; the section grid's click handler allows at most
                // one.
                for (CourseFilterSectionItem item : courseFilterAdapter.getData()) {
                    if (item.isSelect()) {
                        sectionName = item.getName();
                    }
                }
                if (StringUtil.isEmpty(sectionName)) {
                    ToastUtils.showShortToast("请选择学期");
                    return;
                }
                isShowFilterView = false;
                llFilterView.setVisibility(View.GONE);
                // Maps the Chinese labels to server term codes. "全部" and any unknown name send an
                // empty code, meaning all terms.
                if (sectionName.equals("全部")) {
                    termType = "";
                } else if (sectionName.equals("上学期")) {
                    termType = "T01";
                } else if (sectionName.equals("下学期")) {
                    termType = "T02";
                } else {
                    termType = "";
                }
                // Restarting at page 1 makes onSuccess replace the list with the filtered results.
                mIndex = 1;
                mPresenter.getCourse(termType, mIndex);
                break;
        }
    }
}
