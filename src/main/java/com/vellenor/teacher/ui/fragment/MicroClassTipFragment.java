/*
 * Shows a paged list of appraisal entries for one task and applies presenter results back onto the
 * adapter's data. initView builds the layout manager and adapter, initData requests page 1, and
 * initListener wires paging plus per-row child clicks for likes, annotation, top/essence/delete
 * menus, score changes and comment navigation. Presenter callbacks either edit the tapped row in
 * place and refresh it, or remove it, reset mIndex to 1 and reload. EventBus messages, registered
 * in initView and unregistered in onDestroy, patch single rows or trigger the same reload. Playing
 * videos are released on pause or when the fragment is hidden.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;
import com.vellenor.teacher.presenter.IGetAppraisePresenter;
import com.vellenor.teacher.presenter.contract.IGetAppraiseContract;
import com.vellenor.teacher.ui.activity.CommentActivity;
import com.vellenor.teacher.ui.activity.RichTextActivity;
import com.vellenor.teacher.ui.adapter.AppraiseAdapter;
import com.vellenor.teacher.ui.widget.PreviewDiscussPopWindow;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.wx.goodview.GoodView;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroClassTipFragment extends BaseFragment<IGetAppraisePresenter> implements IGetAppraiseContract.View, FragmentUtils.OnBackClickListener {


    /**
     * Bundle keys written by newInstance; of the three, only KEY_TASK_ID is read back in this
     * class, in initView.
     */
    private static final String KEY_COURSE_WARE = "COURSE_WARE";
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_IS_FINISH = "isFinish";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.root)
    RelativeLayout mRoot;

    private AppraiseAdapter mAdapter;
    private String mTaskId;
    /**
     * 1-based page number sent with every getAppraise request; onGetAppraiseSuccess treats 1 as
     * replace the list and any higher value as append.
     */
    private int mIndex = 1;
    /**
     * Row last touched by a praise callback or a comment-opening click; the handlers share it, so
     * it only reflects the most recent of them.
     */
    private GetAppraiseResponse.DataBean.AppraiseListInfoBean item;
    /**
     * These three are recomputed on every scroll from the layout manager, e.g. first 3 and last 7
     * give visibleCount 5; nothing else in this class reads them.
     */
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount = 0;
    private LinearLayoutManager linearLayoutManager;
    private GoodView goodView;
    /**
     * Held so dismissDialog can close a still-showing award dialog before a new one opens and when
     * the fragment is destroyed.
     */
    private AwardCommonSuccessDialog awardCommonSuccessDialog;
    private AwardCommonFailDialog awardCommonFailDialog;

    public static MicroClassTipFragment newInstance(CourseDetailResponse.DataBean.CoursewareBean mCourseWare, String taskId, boolean isFinish) {
        Bundle args = new Bundle();
        args.putString(KEY_TASK_ID, taskId);
        args.putSerializable(KEY_COURSE_WARE, mCourseWare);
        args.putBoolean(KEY_IS_FINISH, isFinish);
        MicroClassTipFragment fragment = new MicroClassTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IGetAppraisePresenter createPresenter() {
        return new IGetAppraisePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_micro_class_tip;
    }

    @Override
    public void initView(View view) {
        registerEventBus(this);
        // mTaskId is read before the adapter is built because the adapter, every page request and
        // getTaskId all use it.
        mTaskId = getArguments().getString(KEY_TASK_ID);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; the boolean is true only when the role type equals
        // "A02".
        mAdapter = new AppraiseAdapter(null, "A02".equals(CommonDatas.getRoleType()), getActivity(), mTaskId);
        // Resetting here makes a recreated view start again from page 1 rather than a stale page
        // number.
        mIndex = 1;
        mRv.setAdapter(mAdapter);
        // Inflated without a parent; the adapter shows it whenever its data list is empty, e.g.
        // after an empty first page.
        View tempView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tip_empty, null, false);
        mAdapter.setEmptyView(tempView);
        goodView = new GoodView(getActivity());
    }

    @Override
    public void initData() {
        mPresenter.getAppraise(mTaskId, mIndex);
    }

    @Override
    public void initListener() {
        // The page counter advances before the request is sent, so it already holds the next page
        // number when the response arrives and onGetAppraiseSuccess picks append for it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mPresenter.getAppraise(mTaskId, mIndex);
            }
        }, mRv);
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible range after each scroll; positions are layout positions, so any header
                // rows are counted.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        });
        mRv.addOnItemTouchListener(new SimpleClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A false result from Utils.isClickAllowed shows the "too fast" toast and drops the
                // click; only a true result lets the click through.
                if (!Utils.isClickAllowed()) {
                    ToastUtils.showShortToast("操作过快！");
                    return;
                }
                // A like is refused while Constants.isListeningInfo is true; otherwise the id goes
                // as a string, with position and view so the praise callbacks can find the row and
                // animate over the tapped view.
                if (view.getId() == R.id.ll_like) {//点赞
                    if (Constants.isListeningInfo) {
                        ToastUtils.showShortToast("旁听人员不可点赞！");
                        return;
                    }
                    mPresenter.addPraise("" + mAdapter.getItem(position).getAppraiseId(), position, view);
                } else if (view.getId() == R.id.ll_pizhu) {
                    //跳转输入批注界面
                    int mAppraiseId = mAdapter.getData().get(position).getAppraiseId();
                    Intent mIntent = new Intent(getActivity(), RichTextActivity.class);
                    mIntent.putExtra("richText", HtmlStyle.removeImgAndVideoAndAudio(mAdapter.getData().get(position).getAppraiseContent()));
                    mIntent.putExtra("mAppraiseId", mAppraiseId);
                    mIntent.putExtra("answer", mAdapter.getData().get(position).getAppraiseContent());
                    startActivity(mIntent);
                }
                /**顶*/
                else if (view.getId() == R.id.item_preview_microclass_pull_down_iv) {
                    // The popup is built with the row's current top and essence flags, and each
                    // menu choice asks for confirmation in a dialog before any presenter call is
                    // made.
                    new PreviewDiscussPopWindow(getActivity(), mAdapter.getData().get(position).getTopFlag(), mAdapter.getData().get(position).getEssFlag(), new PreviewDiscussPopWindow.OnDiscussProWinClickLiesener() {
                        @Override
                        public void onStick() {//置顶
                            // Only the exact string "1" takes the undo path; any other flag value
                            // leads to the set-top dialog.
                            if (mAdapter.getData().get(position).getTopFlag().equals("1")) {//已置顶
                                new MaterialDialog.Builder(getContext())
                                        .title("提示！")
                                        .content("是否要取消置顶？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                mPresenter.unTop(mAdapter.getData().get(position).getAppraiseId(), position);
                                            }
                                        })
                                        .show();
                            } else {
                                //未置顶
                                new MaterialDialog.Builder(getContext())
                                        .title("提示！")
                                        .content("是否要置顶该评论？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                mPresenter.setTop(mAdapter.getData().get(position).getAppraiseId(), position);
                                            }
                                        })
                                        .show();
                            }

                        }

                        @Override
                        public void onDel() {//删除
                            new MaterialDialog.Builder(getContext())
                                    .title("提示！")
                                    .content("是否要删除该评论？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            mPresenter.deleteAppraise(mAdapter.getData().get(position).getAppraiseId(), position);
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onEss() {//精华
                            // Same rule as for the top flag: "1" offers removing the essence mark,
                            // anything else offers adding it.
                            if (mAdapter.getData().get(position).getEssFlag().equals("1")) {
                                new MaterialDialog.Builder(getContext())
                                        .title("提示！")
                                        .content("是否要删除精华？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                mPresenter.unEssence(mAdapter.getData().get(position).getAppraiseId(), position);
                                            }
                                        })
                                        .show();
                            } else {
                                new MaterialDialog.Builder(getContext())
                                        .title("提示！")
                                        .content("是否要加精华？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                mPresenter.addEssence(mAdapter.getData().get(position).getAppraiseId(), position);

                                            }
                                        })
                                        .show();
                            }
                        }
                    }).showPopupWindow(view);
                }
                /**加分*/
                else if (view.getId() == R.id.item_preview_microclass_detail_jia_tv) {
                    // Adding is refused once the score is 20 or more; since a success adds 2, a
                    // score of 18 goes to 20 and the next tap is refused, while 19 can still reach
                    // 21.
                    int taskCount = Integer.parseInt(mAdapter.getItem(position).getTaskScore());
                    if (taskCount >= 20) {
                        ToastUtils.showShortToast("最多加20分！");
                        return;
                    }
                    // The button stays disabled until onAddSocreSuccess re-enables it, so repeated
                    // taps cannot send a second request while one is pending.
                    view.setEnabled(false);
                    mPresenter.addSocre(view, position, mAdapter.getData().get(position).getAppraiseAccountNo(), mAdapter.getItem(position));
                }
                /**减分*/
                else if (view.getId() == R.id.item_preview_microclass_detail_jian_tv) {
                    // Reducing is refused at -20 or below; a success subtracts 1, so -19 reaches
                    // -20 and the next tap is refused.
                    int taskCount = Integer.parseInt(mAdapter.getItem(position).getTaskScore());
                    if (taskCount <= -20) {
                        ToastUtils.showShortToast("最多减20分！");
                        return;
                    }
                    view.setEnabled(false);
                    mPresenter.reduceSocre(view, position, mAdapter.getData().get(position).getAppraiseAccountNo(), mAdapter.getItem(position));
                } else if ((view.getId() == R.id.ll_comment)
                        || (view.getId() == R.id.tv_look_all_comment)
                        || (view.getId() == R.id.item_preview_microclass_detail_likesview)) {
                    // Any of these three child views opens CommentActivity with the row, its id,
                    // position, the task id and the current page count.
                    item = mAdapter.getItem(position);
                    //点击评论或查看全部
                    Intent intent = new Intent(getContext(), CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("appraiseid", item.getAppraiseId());
                    bundle.putSerializable("appraiseListInfoBean", item);
                    bundle.putInt("position", position);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putInt("pages", mIndex);
                    intent.putExtra("isTeacher", "A02".equals(CommonDatas.getRoleType()));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    /**
     * Tapping the list hides the soft keyboard only while the input method is active, then moves
     * focus to the root layout so no input field keeps it.
     */
    @OnClick(R.id.rv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rv) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mRoot.requestFocus();
            }
        }
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public void onAdded() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onGetAppraiseEmpty() {
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onGetAppraiseSuccess(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> data) {
        if (mIndex == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // An empty first page has already cleared the list through setNewData, so the empty view
        // is shown.
        if (data.size() == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.setImageInfos(mPresenter.setImageInfos(mAdapter.getData()), mIndex);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDelPraiseSuccess(int position, View view) {
        if (!isAdded()) {
            return;
        }
        item = mAdapter.getItem(position);
        item.setPraiseCount(item.getPraiseCount() - 1);
        //改变变量状态
        item.setPraiseFlag(false);
        Iterator<GetPraiseResponse.DataBean.PraiseListInfoBean> iterator = item.getPraiseList().iterator();
        while (iterator.hasNext()) {
            GetPraiseResponse.DataBean.PraiseListInfoBean next = iterator.next();
            // The stored account id is a string, so it is parsed to compare with the integer
            // account number; a non-numeric id would throw here.
            if (next.getAccountNo() == Integer.parseInt(CommonDatas.getAccountId())) {
                iterator.remove();
            }
        }
        mAdapter.setImageInfos(mPresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("点赞删除成功");
        goodView.setImage(R.mipmap.iv_discuss_praises);
        goodView.show(view);
    }


    @Override
    public void onAddPraise(int position, View view) {
        if (!isAdded()) {
            return;
        }
        item = mAdapter.getItem(position);
        item.setPraiseCount(item.getPraiseCount() + 1);
        //改变变量状态
        item.setPraiseFlag(true);
        // With 10 entries already present, the count goes from 10 to 11 while the list stays at
        // 10.
        if (item.getPraiseList().size() < 10) {
            GetPraiseResponse.DataBean.PraiseListInfoBean praiseListInfoBean = new GetPraiseResponse.DataBean.PraiseListInfoBean();
            praiseListInfoBean.setAccountNo(Integer.parseInt(CommonDatas.getAccountId()));
            item.getPraiseList().add(praiseListInfoBean);
        }

        mAdapter.setImageInfos(mPresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("点赞成功！！");
        goodView.setImage(R.mipmap.icon_tip_like_1);
        goodView.show(view);
    }

    @Override
    public void onUnTopSuccess(int position) {
        if (!isAdded()) {
            return;
        }
        mAdapter.getData().remove(position);
        mIndex = 1;
        mPresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSetTopSuccess(int position) {
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShortToast("置顶成功!");
        mAdapter.getData().remove(position);
        mIndex = 1;
        mPresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDeleteAppraiseSuccess(int position) {
        if (!isAdded()) {
            return;
        }
        mAdapter.remove(position);
    }

    @Override
    public void onUnEssenceSuccess(int position) {
        mAdapter.getData().remove(position);
        mIndex = 1;
        mPresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("删除精华成功");

    }

    @Override
    public void onAddEssenceSuccess(int position) {
        mAdapter.getData().remove(position);
        mIndex = 1;
        mPresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("添加精华成功");
    }

    @Override
    public void onAddSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean bean, int position, View view, String msg) {
        view.setEnabled(true);
        if (bean.getTaskScore() == null) {
            bean.setTaskScore("0");
        }
        bean.setTaskScore("" + (Integer.parseInt(bean.getTaskScore()) + 2));
        mAdapter.setImageInfos(mPresenter.setImageInfos(mAdapter.getData()), mIndex);
        // Adapter positions count header rows, so the header count is added to the data index; the
        // bean goes as the change payload.
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), bean);
        goodView.setTextInfo("+2", 0xfffdb63f, 20);
        goodView.show(view);
        // Any award dialog still on screen is closed before the new one replaces the stored
        // reference.
        dismissDialog();
        awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), msg, 2);
        awardCommonSuccessDialog.show();
    }

    @Override
    public void onReduceSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean bean, int position, View view, String msg) {
        view.setEnabled(true);
        GetAppraiseResponse.DataBean.AppraiseListInfoBean item = mAdapter.getItem(position);
        item.setTaskScore("" + (Integer.parseInt(item.getTaskScore()) - 1));
        mAdapter.setImageInfos(mPresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), item);
        goodView.setTextInfo("-1", 0xffff0000, 20);
        goodView.show(view);
        dismissDialog();
        awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), msg, -1);
        awardCommonFailDialog.show();
    }

    @Override
    public void onShowTip(String stringValue) {
        ToastUtils.showShortToast(stringValue);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onBackClick() {
        //返回事件,父级的BackStack判断
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }


    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        unregisterEventBus(this);
    }

    private void dismissDialog() {
        // Each dialog is dismissed only if it was created and is still showing, so calling this
        // with no dialogs open has no effect.
        if (awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()) {
            awardCommonSuccessDialog.dismiss();
        }
        if (awardCommonFailDialog != null && awardCommonFailDialog.isShowing()) {
            awardCommonFailDialog.dismiss();
        }
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // For a row update, msg.what is the adapter position including headers: with one header,
        // what 4 replaces data index 3 and refreshes adapter position 4.
        if (msg.object instanceof GetAppraiseResponse.DataBean.AppraiseListInfoBean) {
            mAdapter.setData(msg.what - mAdapter.getHeaderLayoutCount(), ((GetAppraiseResponse.DataBean.AppraiseListInfoBean) msg.object));
            mAdapter.notifyItemChanged(msg.what, msg.object);

        } else if (msg.what == 2308) {//刷新EventBus
            mIndex = 1;
            mPresenter.getAppraise(mTaskId, mIndex);
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == 5006) {
            mIndex = 1;
            mPresenter.getAppraise(mTaskId, mIndex);
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == Constants.TXT_PIZHU_SUCCESS) {
            // The adapter is checked first because an event can arrive before initView has created
            // it.
            if (mAdapter == null) {
                return;
            }
            String[] msgArray = (String[]) msg.object;//主评论id副评论id,被修改前的文字，被修改后的文字
            String appraiseId = msgArray[0];
            String appendId = msgArray[1];
            String beforeEdits = msgArray[2];
            String afterEdits = msgArray[3];
            // An appraise id of "0" matches no row and the event is dropped; an append id of "0"
            // selects the row's own content, any other value one of its appended entries.
            if (appraiseId.equals("0")) {
                return;
            }
            if (appendId.equals("0")) {//修改评论

                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getAppraiseId() == Integer.parseInt(appraiseId)) {
                        GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean = mAdapter.getData().get(i);
                        String oldString = appraiseListInfoBean.getAppraiseContent();
                        // String.replace swaps every occurrence of the old text, so content "a b
                        // a" with before "a" and after "c" becomes "c b c".
                        String newString = oldString.replace(beforeEdits, afterEdits);
                        appraiseListInfoBean.setAppraiseContent(newString);
                        mAdapter.setData(i, appraiseListInfoBean);
                        // Only the first row with a matching id is edited; the method returns
                        // right after updating it.
                        return;
                    }
                }
            } else {
                // First finds the row by appraise id, then the appended entry by append id, and
                // edits only that entry's content before refreshing the row.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getAppraiseId() == Integer.parseInt(appraiseId)) {//找到评论
                        for (int k = 0; k < mAdapter.getData().get(i).getPubAppendContentInfoList().size(); k++) {
                            if (mAdapter.getData().get(i).getPubAppendContentInfoList().get(k).getAppendId() == Integer.parseInt(appendId)) {
                                GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean = mAdapter.getData().get(i);
                                String oldString = appraiseListInfoBean.getPubAppendContentInfoList().get(k).getAppendContent();
                                String newString = oldString.replace(beforeEdits, afterEdits);
                                appraiseListInfoBean.getPubAppendContentInfoList().get(k).setAppendContent(newString);
                                mAdapter.setData(i, appraiseListInfoBean);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releasing all videos and zeroing the player's static orientation fields affects every
        // player in the process, not only the ones in this list.
        JZVideoPlayerStandard.releaseAllVideos();
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.info("是否可见", hidden);
        // The same release runs only when the fragment becomes hidden; becoming visible again
        // restarts nothing.
        if (hidden) {
            JZVideoPlayerStandard.releaseAllVideos();
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = 0;
            JZVideoPlayerStandard.NORMAL_ORIENTATION = 0;
        }

    }
}
