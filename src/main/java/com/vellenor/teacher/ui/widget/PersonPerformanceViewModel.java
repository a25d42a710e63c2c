/*
 * Drives a points ranking screen inside a fragment. It binds the views, fills a list of
 * IntegralData, shows a header card for the logged-in account, and lets the user re-sort the list
 * by personal, group or total score. initializeView must run first, because it binds the views and
 * creates the adapter that every other method uses; onDestroy releases the bindings. setPersonData
 * is the entry point for fresh data: it ends the refresh spinner, switches between the empty page
 * and the list, and clears all three sort flags. Item clicks, pull-to-refresh and retry taps go to
 * the listener given to setOnPerformanceListener, and are ignored while it is null.
 */
package com.vellenor.teacher.ui.widget;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.SortComparator;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.listener.OnViewPerformanceListener;
import com.vellenor.teacher.ui.adapter.PersonPerformanceAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class PersonPerformanceViewModel {
    @BindView(R.id.refresh_person)
    SwipeRefreshLayout refreshPerson;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.ll_person_container)
    View llPersonContainer;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.ll_list_header)
    LinearLayout llListHeader;
    @BindView(R.id.tv_performance_name)
    TextView tvHeadName;
    @BindView(R.id.tv_performance_rank)
    TextView tvHeadRank;
    @BindView(R.id.tv_performance_total)
    TextView tvHeadTotal;
    @BindView(R.id.tv_person_score)
    TextView tvHeadPersonScore;
    @BindView(R.id.tv_group_score)
    TextView tvHeadGroupScore;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_person_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Holds the displayed list; sorting works on the adapter's own list in place, so positions
     * reported to the listener follow the current sort order.
     */
    PersonPerformanceAdapter personAdapter;
    private Fragment fragment;
    private Unbinder bind;
    private OnViewPerformanceListener onPerformanceListener;
    /**
     * One direction flag per sortable column, each toggled only by its own header tap and all
     * cleared by setPersonData; for example, the first tap on the personal column sets
     * personIsAscend to true, and a second tap sets it back to false.
     */
    private boolean personIsAscend;
    private boolean groupIsAscend;
    private boolean totalIsAscend;

    /**
     * Must be called before any other method: it assigns every bound field from contentView and
     * creates personAdapter.
     */
    public void initializeView(View contentView, Fragment fragment) {
        this.fragment = fragment;
        bind = ButterKnife.bind(this, contentView);
        rvPerson.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts without data; setPersonData supplies the list later through
        // setNewData.
        personAdapter = new PersonPerformanceAdapter(null);
        rvPerson.setAdapter(personAdapter);
        // The reload text stays hidden; a retry comes from tapping the whole empty layout, and the
        // arrow jumps to the account's own row.
        tvReload.setVisibility(View.GONE);
        ivArrow.setVisibility(View.VISIBLE);
        tvMyScore.setText("我的积分");
        initializeListener();
    }

    //======初始化监听=====
    private void initializeListener() {
        // Forwards the tapped adapter position, which reflects any re-sort done through the column
        // headers.
        rvPerson.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onPerformanceListener != null) {
                    onPerformanceListener.onItemClick(view, position);
                }
            }
        });
        refreshPerson.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPerformanceListener != null) {
                    onPerformanceListener.onRefresh();
                }
            }
        });
        //点击重新加载事件
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty page asks for the same reload as pull-to-refresh.
                if (onPerformanceListener != null) {
                    onPerformanceListener.onRefresh();
                }
            }
        });
        //点击箭头，按自身所处位置触发条目点击
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPerformanceListener != null) {
                    // findSelfPosition returns -1 when the account is not in the list, so the
                    // arrow tap then does nothing.
                    int selfPosition = findSelfPosition();
                    if (selfPosition >= 0) {
                        if (onPerformanceListener != null) {
                            onPerformanceListener.onItemClick(v, selfPosition);
                        }
                    }
                }
            }
        });
        //个人排名
        llPerson.setOnClickListener(new OnSortClickListener());
        //小组排名
        llGroup.setOnClickListener(new OnSortClickListener());
        //总排名
        llTotal.setOnClickListener(new OnSortClickListener());
    }

    //======显示视图======
    public void showView() {
        llPersonContainer.setVisibility(View.VISIBLE);
    }

    //======隐藏视图======
    public void hideView() {
        llPersonContainer.setVisibility(View.GONE);
    }

    //======设置数据======
    public void setPersonData(List<IntegralData> data) {
        // Stopping the spinner before branching ends the refresh for both empty and non-empty
        // results.
        refreshPerson.setRefreshing(false);
        if (EmptyUtils.isEmpty(data)) {
            showEmpty(true);
        } else {
            showEmpty(false);
            // Runs after showEmpty(false), which makes clRoot visible, so that handleHeadData can
            // hide the card again when the account is not in the list; it also runs before
            // setNewData, so the rank comes from the incoming order.
            handleHeadData(data);
            //恢复默认
            personAdapter.setAscent(false);
            // With every flag cleared, the first tap on any column header sorts that column
            // ascending.
            personIsAscend = false;
            groupIsAscend = false;
            totalIsAscend = false;
            personAdapter.setNewData(data);
        }
    }

    //======处理头部信息======
    private void handleHeadData(List<IntegralData> data) {
        IntegralData dataBean = findSelfData(data);
        if (EmptyUtils.isEmpty(dataBean)) {
            clRoot.setVisibility(View.GONE);
        } else {
            int personTotalScore = dataBean.getPersonTotalScore();
            int groupTotalScore = dataBean.getGroupTotalScore();
            // Negative scores are shown as 0 and count as 0 in the total; for example, a personal
            // score of -5 and a group score of 12 display as personal 0 and total 12.
            if (personTotalScore < 0) personTotalScore = 0;
            if (groupTotalScore < 0) groupTotalScore = 0;
            clRoot.setVisibility(View.VISIBLE);
            tvHeadName.setText(dataBean.getName());
            // Groups digits in threes, so 1234567 is shown as 1,234,567.
            DecimalFormat df = new DecimalFormat("###,###,###");
            tvHeadTotal.setText("总得分：" + df.format(personTotalScore + groupTotalScore));
            // The rank is the position in the list as received plus one, so the third entry shows
            // as rank 3, whatever order the table is later sorted into.
            tvHeadRank.setText("第" + (data.indexOf(dataBean) + 1) + "名");
            tvHeadPersonScore.setText("个人：" + df.format(personTotalScore));
            tvHeadGroupScore.setText("小组：" + df.format(groupTotalScore));
        }
    }

    //======查找自身积分======
    private IntegralData findSelfData(final List<IntegralData> datas) {
        // getId() is turned into a string with + "", so the comparison works whatever type the id
        // has; the first matching entry wins.
        String uuid = CommonDatas.getAccountId();
        for (IntegralData d : datas) {
            if (uuid.equals(d.getId() + "")) {
                return d;
            }
        }
        return null;
    }

    //======查找自身所处的位置======
    private int findSelfPosition() {
        // Searches the adapter's current list rather than the list first received, so after a sort
        // the returned index is the sorted row.
        List<IntegralData> data = personAdapter.getData();
        if (EmptyUtils.isNotEmpty(data)) {
            String uuid = CommonDatas.getAccountId();
            for (int i = 0; i < data.size(); i++) {
                IntegralData d = data.get(i);
                if (uuid.equals(d.getId() + "")) {
                    return i;
                }
            }
        }
        return -1;
    }

    //======显示空数据页面======
    private void showEmpty(boolean empty) {
        // The empty page and the three content views are always shown in opposite states.
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        clRoot.setVisibility(empty ? View.GONE : View.VISIBLE);
        llListHeader.setVisibility(empty ? View.GONE : View.VISIBLE);
        rvPerson.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    //======获取个人积分排行榜======
    public List<IntegralData> getPersonDataList() {
        return personAdapter.getData();
    }

    //======获取指定位置的个人积分数据======
    public IntegralData getPersonDataByPosition(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position < 0 || position >= personAdapter.getData().size()) return null;
        return personAdapter.getData().get(position);
    }

    //======处理错误======
    public void handleError() {
        // The fields are set to null by unbind, so an error that arrives after onDestroy returns
        // here without touching a view.
        if (refreshPerson == null) return;
        refreshPerson.setRefreshing(false);
    }

    //======释放资源======
    public void onDestroy() {
        if (bind != null) bind.unbind();
    }

    //======是否未绑定view======
    private boolean isBind() {
        return bind == null;
    }

    //======设置监听器======
    public void setOnPerformanceListener(OnViewPerformanceListener onPerformanceListener) {
        this.onPerformanceListener = onPerformanceListener;
    }

    //======点击事件======
    private class OnSortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // All three headers share this class and are told apart by view id; each column flips
            // only its own flag, so tapping person, then group, then person again sorts person
            // ascending, group ascending, then person with its flag false.
            switch (v.getId()) {
                case R.id.ll_person://个人
                    personIsAscend = !personIsAscend;
                    sortInternal(new PersonComparator(personIsAscend));
                    break;
                case R.id.ll_group://小组
                    groupIsAscend = !groupIsAscend;
                    sortInternal(new GroupComparator(groupIsAscend));
                    break;
                case R.id.ll_total://总积分
                    totalIsAscend = !totalIsAscend;
                    sortInternal(new TotalComparator(totalIsAscend));
                    break;
            }
        }
    }

    //======个人积分排行======
    private class PersonComparator extends SortComparator<IntegralData> {
        public PersonComparator(boolean ascend) {
            super(ascend);
        }

        @Override
        public int compare(IntegralData o1, IntegralData o2) {
            // The direction comes from the flag given to the constructor and is applied by
            // SortComparator.sort.
            return sort(o1.getPersonTotalScore(), o2.getPersonTotalScore());
        }
    }

    //======小组积分排行======
    private class GroupComparator extends SortComparator<IntegralData> {
        public GroupComparator(boolean ascend) {
            super(ascend);
        }

        @Override
        public int compare(IntegralData o1, IntegralData o2) {
            return sort(o1.getGroupTotalScore(), o2.getGroupTotalScore());
        }
    }

    //======总积分排行======
    private class TotalComparator extends SortComparator<IntegralData> {
        public TotalComparator(boolean ascend) {
            super(ascend);
        }

        @Override
        public int compare(IntegralData o1, IntegralData o2) {
            // Compares the plain sum of the two scores, without the clamping to zero that the
            // header applies.
            return sort(o1.getPersonTotalScore() + o1.getGroupTotalScore(), o2.getPersonTotalScore() + o2.getGroupTotalScore());
        }
    }

    //======内部排序======
    private void sortInternal(SortComparator<IntegralData> comparator) {
        // Sorts the adapter's list in place, passes the direction to the adapter, then gives the
        // same list back through setNewData so the rows redraw.
        List<IntegralData> data = personAdapter.getData();
        // With no data there is nothing to sort, and the adapter's direction is left as it was.
        if (EmptyUtils.isNotEmpty(data)) {
            Collections.sort(data, comparator);
            personAdapter.setAscent(comparator.isAscend());
            personAdapter.setNewData(data);
        }
    }
}
