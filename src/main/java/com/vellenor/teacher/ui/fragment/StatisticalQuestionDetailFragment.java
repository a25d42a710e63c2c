/*
 * Screen with a back button and a two-tab segment bar. getInstance puts a type and an auto flag
 * into the arguments, and initView reads them back, falling back to type 1 and auto true when
 * there are no arguments. The back button pops the fragment through FragmentUtils. The tab titles
 * come from titles, in array order.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.FragmentUtils;

public class StatisticalQuestionDetailFragment extends BaseFragment {
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Default used when the fragment was created without arguments.
     */
    private int type = 1;
    private boolean autoQuestion = true;

    private String[] titles={"试题","统计"};

    /**
     * Creating through this method is what puts type and auto into the arguments that initView
     * reads.
     */
    public static StatisticalQuestionDetailFragment getInstance(int type, boolean autoQuestion) {
        StatisticalQuestionDetailFragment fragment = new StatisticalQuestionDetailFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putBoolean("auto", autoQuestion);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statistical_question_detail_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // When arguments exist but lack a key, the Bundle getters return 0 and false, not the
        // field defaults.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            autoQuestion = getArguments().getBoolean("auto");
        }

        // Runs after the arguments are read, so it sees the final type and autoQuestion.
        initializeFragments();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.popFragment(getFragmentManager());
            }
        });
        //设置Tab数据
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initializeFragments() {
        // Each branch only copies the flag into a local, so neither changes any field.
        if (type == 1) {
            boolean autoQuestion = this.autoQuestion;
        } else {
            boolean autoQuestion = this.autoQuestion;
        }
    }
}
