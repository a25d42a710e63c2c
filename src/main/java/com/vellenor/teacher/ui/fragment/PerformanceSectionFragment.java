/*
 * Shows one entry of a shared IntegralData list as a twelve-row SmartTable, with six personal rows
 * followed by six group rows and subtotal and total values merged across rows. loadData computes
 * the sums, builds one MergeInfo per row, parses them through AnnotationParser and applies fixed
 * cell merges. The back action, from either ll_back or the back key via onBackClick, pops this
 * fragment from its manager.
 */
package com.vellenor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bin.david.form.core.AnnotationParser;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.table.PageTableData;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.MergeInfo;
import com.vellenor.teacher.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PerformanceSectionFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {

    @BindView(R.id.smartTable)
    SmartTable table;
    @BindView(R.id.ll_back)
    LinearLayout back;
    private AnnotationParser<MergeInfo> annotationParser;
    private List<IntegralData> localData;
    /**
     * Index into localData. Both fields are set only by the two-argument constructor, so the
     * indexed entry must exist when loadData runs.
     */
    private int position;

    public PerformanceSectionFragment() {
    }

    public PerformanceSectionFragment(List<IntegralData> localData, int position) {
        this.localData = localData;
        this.position = position;
    }

    @Override
    protected void loadData() {
        List<MergeInfo> infos = new ArrayList<>();
        IntegralData info = localData.get(position);

        //我的得分
        int stuScore1 = info.getPerTaskCompleScore() + info.getPerTaskNofinshScore();

        // stuScore1 above sums the two personal task scores, this line sums the four other
        // personal scores, and stuScore3 adds both; for example, task scores 3 and 2 give 5,
        // scores 1, 2, 0 and 4 give 7, and the total is 12.
        int stuScore2 = info.getPerBoardScore() + info.getPerExampleScore() + info.getPerAnswerScore() + info.getPerOtherScore();

        int stuScore3 = stuScore1 + stuScore2;

        // Every row carries its own item score plus its subtotal and total, so rows that share a
        // subtotal hold equal values for the merges below to show once; rows 0-1 are the personal
        // task items and rows 2-5 are the other personal items.
        infos.add(new MergeInfo(info.getPerName(), info.getPerTaskName(), info.getPerTaskCompleName(), info.getPerTaskCompleScore(), stuScore1, stuScore3));
        infos.add(new MergeInfo(info.getPerName(), info.getPerTaskName(), info.getPerTaskNofinshName(), info.getPerTaskNofinshScore(), stuScore1, stuScore3));
        infos.add(new MergeInfo(info.getPerName(), info.getPerforName(), info.getPerBoardName(), info.getPerBoardScore(), stuScore2, stuScore3));
        infos.add(new MergeInfo(info.getPerName(), info.getPerforName(), info.getPerExampleName(), info.getPerExampleScore(), stuScore2, stuScore3));
        infos.add(new MergeInfo(info.getPerName(), info.getPerforName(), info.getPerAnswerName(), info.getPerAnswerScore(), stuScore2, stuScore3));
        infos.add(new MergeInfo(info.getPerName(), info.getPerforName(), info.getPeroOtherName(), info.getPerOtherScore(), stuScore2, stuScore3));


        // Group rows repeat the same scheme with the group scores: stuScore1_1 covers the two task
        // items, stuScore2_1 the other four, and stuScore3_1 both.
        int stuScore1_1 = info.getGroupTaskCompleScore() + info.getGroupTaskNofinshScore();

        int stuScore2_1 = info.getGroupBoardScore() + info.getGroupExampleScore() + info.getGroupAnswerScore() + info.getGroupOtherScore();

        int stuScore3_1 = stuScore1_1 + stuScore2_1;

        infos.add(new MergeInfo(info.getGroupName(), info.getGroupTaskName(), info.getGroupTaskCompleName(), info.getGroupTaskCompleScore(), stuScore1_1, stuScore3_1));
        infos.add(new MergeInfo(info.getGroupName(), info.getGroupTaskName(), info.getGroupTaskNofinshName(), info.getGroupTaskNofinshScore(), stuScore1_1, stuScore3_1));
        infos.add(new MergeInfo(info.getGroupName(), info.getGroupforName(), info.getGroupBoardName(), info.getGroupBoardScore(), stuScore2_1, stuScore3_1));
        infos.add(new MergeInfo(info.getGroupName(), info.getGroupforName(), info.getGroupExampleName(), info.getGroupExampleScore(), stuScore2_1, stuScore3_1));
        infos.add(new MergeInfo(info.getGroupName(), info.getGroupforName(), info.getGroupAnswerName(), info.getGroupAnswerScore(), stuScore2_1, stuScore3_1));
        infos.add(new MergeInfo(info.getGroupName(), info.getGroupforName(), info.getGroupOtherName(), info.getGroupOtherScore(), stuScore2_1, stuScore3_1));

        if (annotationParser == null)
            annotationParser = new AnnotationParser<>(table.getConfig().dp10);
        PageTableData<MergeInfo> data = annotationParser.parse(infos);

        List<CellRange> mCellInfos = new ArrayList<>();
        // CellRange takes first row, last row, first column and last column, so these ranges merge
        // column index 4 over rows 0-1, 2-5, 6-7 and 8-11, which are exactly the row groups
        // sharing stuScore1, stuScore2, stuScore1_1 and stuScore2_1.
        mCellInfos.add(new CellRange(0, 1, 4, 4));
        mCellInfos.add(new CellRange(2, 5, 4, 4));
        mCellInfos.add(new CellRange(6, 7, 4, 4));
        mCellInfos.add(new CellRange(8, 11, 4, 4));
        data.setUserCellRange(mCellInfos);

        if (data != null) {
            table.setTableData(data);
        }
        // Hides the title, both sequence bars and the column headers so that only the cells show,
        // then sets cell padding of 60 horizontally and 25 vertically.
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowColumnTitle(false);
        table.getConfig().setHorizontalPadding(60);
        table.getConfig().setVerticalPadding(25);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_performance_section;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, because the table is built entirely from the list passed in.
        return null;
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // ll_back does the same pop as onBackClick but ignores its result.
        FragmentUtils.popFragment(getFragmentManager());
    }

    /**
     * @return true 拦截返回键
     */
    @Override
    public boolean onBackClick() {
        return FragmentUtils.popFragment(getFragmentManager());
    }
}
