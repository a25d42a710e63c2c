/*
 * Shows a two-level board browser: a 4-column grid of folders from getClassDataGroupByTeacher and,
 * once a folder is tapped, a paged 4-column grid of entries fetched by that folder's batchNo. The
 * presenter answers through the on* callbacks, which switch visibility between the folder grid,
 * the entry grid, the back control and the retry/empty area. The click, load-more, delete and
 * callback paths share mNextIndex, batchNo and teachingDataBean. A folder tap resets the page to 1
 * before the first fetch, and each load-more adds one.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.IStudentBoardPresenter;
import com.vellenor.teacher.presenter.contract.IStudentBoardContract;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.adapter.WhiteBoardFolderAdapter;
import com.vellenor.teacher.ui.adapter.WhiteBoardStudentAdapter;
import com.vellenor.teacher.ui.widget.ShadowLayout;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.yinghe.whiteboardlib.widget.dialog.WhiteBoardHandleDialog;

import java.util.Date;
import java.util.List;

public class StudentBoardFragment extends BaseFragment<IStudentBoardPresenter> implements IStudentBoardContract.View {

    @BindView(R.id.rv_folder)
    RecyclerView rv_folder;
    @BindView(R.id.rv_next)
    RecyclerView mRvNext;
    @BindView(R.id.tv_black)
    ShadowLayout tv_black;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private WhiteBoardFolderAdapter folderAdapter;

    private WhiteBoardStudentAdapter mNextAdapter;

    /**
     * 1-based page number for the entry request. It is reset to 1 on a folder tap and after a
     * delete, and the callbacks test it against 1 to choose between replacing and appending the
     * list.
     */
    private int mNextIndex = 1;

    /**
     * Batch of the folder tapped last. It stays null until the first tap, and load-more and
     * delete-reload reuse it.
     */
    private String batchNo;

    /**
     * Teacher entry built from the tapped folder. It stays null until a folder is tapped, and
     * onEmpty3 branches on that null.
     */
    private GetInClassInfoResponse.DataBean.ClassTeachingDataBean teachingDataBean;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_stu_board;
    }

    @Override
    protected IStudentBoardPresenter createPresenter() {
        return new IStudentBoardPresenter(this);
    }


    @Override
    public void initView(View view) {
        rv_folder.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Both adapters start with no data and are filled only from presenter callbacks.
        folderAdapter = new WhiteBoardFolderAdapter(null);
        rv_folder.setAdapter(folderAdapter);

        mRvNext.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mNextAdapter = new WhiteBoardStudentAdapter(null);
        mRvNext.setAdapter(mNextAdapter);

    }

    @Override
    public void initData() {
        // Only the folder list is requested up front; entries wait for a folder tap.
        mPresenter.getClassDataGroupByTeacher();

    }

    @Override
    public void initListener() {
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                batchNo = folderAdapter.getData().get(position).getBatchNo();
                mNextIndex = 1;
                // A new teacher entry is built on each tap so that the previous folder's name, URL
                // and date do not carry over. The date is wrapped in a Date and formatted by
                // TimeUtils.
                teachingDataBean = new GetInClassInfoResponse.DataBean.ClassTeachingDataBean();
                teachingDataBean.setName("教师" + folderAdapter.getItem(position).getName());
                teachingDataBean.setDataUrl(folderAdapter.getItem(position).getDataUrl());

                teachingDataBean.setCreateDate(TimeUtils.date2String(new Date(folderAdapter.getItem(position).getCreateDate())));
                teachingDataBean.setTeacher(true);
                rv_folder.setVisibility(View.GONE);
                mRvNext.setVisibility(View.VISIBLE);
                tv_black.setVisibility(View.VISIBLE);
                // Old entries are cleared before the request so that the previous folder's items
                // are not shown while it loads.
                mNextAdapter.getData().clear();
                mNextAdapter.notifyDataSetChanged();
                mPresenter.getStudentWhiteBroad(batchNo,mNextIndex);

            }
        });

        mNextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete goes through a confirm dialog. Confirming sends the entry's seqId as a
                // string along with its position, and onDeleteSuccess then reloads from page 1.
                if (view.getId() == R.id.iv_delete){
                    WhiteBoardHandleDialog handleDialog = new WhiteBoardHandleDialog(getContext(),"是否永久删除" + mNextAdapter.getItem(position).getClassTeachingData().getName()+"的内容？","取消","确认",R.drawable.icon_warm_image);
                    handleDialog.setOnConfirmClickListener(new WhiteBoardHandleDialog.ConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            mPresenter.deleteBoard(String.valueOf(mNextAdapter.getItem(position).getClassTeachingData().getSeqId()),"A03",position);
                        }
                    });
                    handleDialog.show();

                }else if (view.getId() == R.id.iv){

                    // Tapping the image opens the entry's dataUrl under its name.
                    PhotoBaiBanActivity.newIntent(getActivity(),mNextAdapter.getItem(position).getClassTeachingData().getDataUrl(),mNextAdapter.getItem(position).getClassTeachingData().getName());
                }
            }
        });

        mNextAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number rises before the request. For example, after page 1 is shown,
                // the first load-more asks for page 2.
                mNextIndex++;
                mPresenter.getStudentWhiteBroad(batchNo,mNextIndex);
            }
        }, mRvNext);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClassDataGroupTeacherSuccess(List<GetClassDataGroupByTeacherResponse.DataBean> data) {
        // A null or empty folder list shows the retry area with the empty text and hides both
        // grids.
        if (EmptyUtils.isEmpty(data)){
            ll_retry.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
            rv_folder.setVisibility(View.GONE);
            mRvNext.setVisibility(View.GONE);
        }else {
            ll_retry.setVisibility(View.GONE);
            rv_folder.setVisibility(View.VISIBLE);
            mRvNext.setVisibility(View.GONE);
            folderAdapter.setNewData(data);
        }
    }

    @Override
    public void onEmpty() {
        ll_retry.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.VISIBLE);
        rv_folder.setVisibility(View.GONE);
        mRvNext.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty3() {
        // With no folder chosen yet, only the retry area shows, without the empty text.
        if (teachingDataBean == null){
            ll_retry.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            rv_folder.setVisibility(View.GONE);
            mRvNext.setVisibility(View.GONE);
        }else {
            // Only an empty first page shows the teacher entry alone. An empty later page only
            // ends load-more.
            if (mNextIndex == 1) {
                mNextAdapter.getData().clear();
                // The teacher entry is wrapped in a DataBean because the entry adapter holds
                // DataBean items.
                GetInClassInfoResponse.DataBean gfyBean = new GetInClassInfoResponse.DataBean();
                gfyBean.setClassTeachingData(teachingDataBean);
                mNextAdapter.addData(gfyBean);
                mNextAdapter.notifyDataSetChanged();
            }
            // Stops further load-more requests for the current folder.
            mNextAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        ll_retry.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.VISIBLE);
        rv_folder.setVisibility(View.GONE);
        mRvNext.setVisibility(View.GONE);
    }

    @Override
    public void onFailure3() {
        // Same as onFailure, except that the empty text stays hidden.
        ll_retry.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        rv_folder.setVisibility(View.GONE);
        mRvNext.setVisibility(View.GONE);
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);

    }


    @Override
    public void onGetStudentSuccess(GetInClassInfoResponse response) {
        List<GetInClassInfoResponse.DataBean> data = response.getData();
        if (EmptyUtils.isEmpty(data)){
            ll_retry.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            rv_folder.setVisibility(View.GONE);
            mRvNext.setVisibility(View.GONE);
        }
        ll_retry.setVisibility(View.GONE);
        rv_folder.setVisibility(View.GONE);
        mRvNext.setVisibility(View.VISIBLE);
        // Page 1 replaces the list. Later pages append and finish the pending load-more.
        if (mNextIndex == 1) {
            mNextAdapter.setNewData(data);

        } else {
            mNextAdapter.addData(data);
            mNextAdapter.loadMoreComplete();
        }
        // The total is read as a page count. For example, a total of "3" ends load-more once
        // mNextIndex reaches 3. Integer.parseInt throws on a non-numeric total.
        if (StringUtil.isNotEmpty(response.getTotal())) {

            if (mNextIndex >= Integer.parseInt(response.getTotal())) {
                mNextAdapter.loadMoreEnd(true);
            }
        }
        // Runs after every page, appended ones included, and is passed the adapter together with
        // the current teacher entry.
        mPresenter.sort(mNextAdapter,teachingDataBean);

    }

    @Override
    public void onDeleteSuccess(String type, int position) {
        // The list is rebuilt from page 1 so that it reflects the deletion.
        mNextIndex = 1;
        mPresenter.getStudentWhiteBroad(batchNo,mNextIndex);
    }

    @OnClick(R.id.tv_black)
    public void onViewClicked(View view) {
        // Back returns to the folder grid. The entry list, batchNo and page stay as they are until
        // the next folder tap replaces them.
        switch (view.getId()) {
            case R.id.tv_black:
                tv_black.setVisibility(View.GONE);
                rv_folder.setVisibility(View.VISIBLE);
                mRvNext.setVisibility(View.GONE);
                break;
        }
    }
}
