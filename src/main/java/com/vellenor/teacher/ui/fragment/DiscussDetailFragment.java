/*
 * Shows one discussion topic with its paged list of replies: a header view holds the topic title
 * and HTML body, and the RecyclerView below lists the replies. initView reads the arguments and
 * wires up the adapter, and initData asks the discussion presenter for the topic. onSuccess then
 * asks the reply presenter for page 1, but only when the finish flag is set. Row buttons call the
 * reply presenter for likes, pinning, essence marks, deletion and score changes; its callbacks
 * either patch the adapter data or reset mIndex to 1 and refetch. EventBus messages from other
 * screens update one row or reload the list, and each time scrolling stops the fragment decides
 * whether an inline video keeps playing.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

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
import com.vellenor.teacher.presenter.IDiscussPresenter;
import com.vellenor.teacher.presenter.IGetAppraisePresenter;
import com.vellenor.teacher.presenter.contract.IDiscussContract;
import com.vellenor.teacher.presenter.contract.IGetAppraiseContract;
import com.vellenor.teacher.ui.activity.CommentActivity;
import com.vellenor.teacher.ui.activity.RichTextActivity;
import com.vellenor.teacher.ui.adapter.AppraiseAdapter;
import com.vellenor.teacher.ui.widget.PreviewDiscussPopWindow;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonFailDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonSuccessDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.wx.goodview.GoodView;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two presenters: mPresenter, built in createPresenter, loads the topic, and
 * mAppraisePresenter handles the replies. Both report back through the contract callbacks further
 * down.
 */
public class DiscussDetailFragment extends BaseFragment<IDiscussPresenter> implements IDiscussContract.View, IGetAppraiseContract.View, FragmentUtils.OnBackClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Built in initView rather than through the base class, so it is null until initView has run.
     */
    private IGetAppraisePresenter mAppraisePresenter;
    private String mTaskId;
    /**
     * One-based page number of the reply list. When it is 1 the next result replaces the adapter
     * data, and higher values append to it. Load-more increments it, while pin, essence and event
     * reloads set it back to 1.
     */
    private int mIndex = 1;
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_IS_FINISH = "isFinish";
    /**
     * Comes from the arguments. When false, onSuccess never requests replies, so the list shows
     * only the header.
     */
    private boolean mIsFinish;
    private AppraiseAdapter mAdapter;

    TextView mTvTitle;
    WebView mLlContent;
    private GoodView goodView;
    /**
     * The click handler and several callbacks overwrite this, so it only reflects the row touched
     * most recently.
     */
    private GetAppraiseResponse.DataBean.AppraiseListInfoBean item;//当前操作的评论
    View headView;   //head布局
    private AwardCommonFailDialog awardCommonFailDialog;//负面
    private AwardCommonSuccessDialog awardCommonSuccessDialog;//获得加分的dialog
    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated on every scroll. visibleCount counts the rows from first to last visible, inclusive:
     * first 3 and last 6 give 4. autoPlayVideo checks that many attached children.
     */
    public int firstVisibleItem, lastVisibleItem;
    public int visibleCount = 0;
    private String title;
    /**
     * Packs the id, the finish flag and the title into the arguments Bundle, which initView reads
     * back under the same keys.
     */
    public static DiscussDetailFragment newInstance(String discussModelId, boolean isFinish, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TASK_ID, discussModelId);
        bundle.putBoolean(KEY_IS_FINISH, isFinish);
        bundle.putString("title",title);
        DiscussDetailFragment discussFragment = new DiscussDetailFragment();
        discussFragment.setArguments(bundle);
        return discussFragment;
    }

    @Override
    protected IDiscussPresenter createPresenter() {
        return new IDiscussPresenter(this);
    }

    @Override
    public void initView(View view) {

        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        mTaskId = getArguments().getString(KEY_TASK_ID);
        mIsFinish = getArguments().getBoolean(KEY_IS_FINISH);
        title =  getArguments().getString("title");
        tvTitle.setText(title);
        mAppraisePresenter = new IGetAppraisePresenter(this);
        registerEventBus(this);
        // The header must be inflated before initHead attaches it, and the adapter must exist by
        // then, so these three steps cannot be reordered.
        initHeadView();
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data. Its boolean flag is true only when the stored role type
        // equals "A02"; the same test is sent to CommentActivity as isTeacher.
        mAdapter = new AppraiseAdapter(null, "A02".equals(CommonDatas.getRoleType()), getActivity(), mTaskId);
        mIndex = 1;
        initHead();
        mRv.setAdapter(mAdapter);
        goodView = new GoodView(getActivity());

    }

    @Override
    public void initData() {
        // The topic arrives in onSuccess, and only that callback can trigger the first reply
        // request.
        mPresenter.getData();
    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request, so onGetAppraiseSuccess sees mIndex
                // > 1 and appends instead of replacing.
                mIndex++;
                mAppraisePresenter.getAppraise(mTaskId, mIndex);
            }
        }, mRv);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video handling runs only once the list has come to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    autoPlayVideo(recyclerView, visibleCount);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Worked example: positions 2 to 4 visible gives 4 - 2 + 1 = 3.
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

                // Throttles every child-view tap. A rejected tap only shows a toast.
                if (!Utils.isClickAllowed()) {
                    ToastUtils.showShortToast("操作过快！");
                    return;
                }

                if (view.getId() == R.id.ll_like) {
                    // A global listening flag blocks likes before any request is sent.
                    if (Constants.isListeningInfo) {
                        ToastUtils.showShortToast("旁听人员不可点赞！");
                        return;
                    }
                    // The id is sent as a String. Position and view travel with the request so
                    // onAddPraise or onDelPraiseSuccess can update that row and animate on the
                    // tapped view.
                    mAppraisePresenter.addPraise(mAdapter.getItem(position).getAppraiseId() + "", position, view);
                }
                else if(view.getId() == R.id.ll_pizhu){
                    // Opens the rich-text screen with the reply content twice: once with images,
                    // video and audio stripped, and once raw as "answer".
                    int appraiseid = mAdapter.getData().get(position).getAppraiseId();
                    Intent intent = new Intent(getActivity(), RichTextActivity.class);
                    intent.putExtra("richText",HtmlStyle.removeImgAndVideoAndAudio(mAdapter.getData().get(position).getAppraiseContent()));
                    intent.putExtra("mAppraiseId",appraiseid);
                    intent.putExtra("answer",mAdapter.getData().get(position).getAppraiseContent());
                    startActivity(intent);
                }
                else if(view.getId() == R.id.item_preview_microclass_pull_down_iv){
                    //弹出下拉选择器
                    new PreviewDiscussPopWindow(getActivity(), mAdapter.getData().get(position).getTopFlag(),
                            mAdapter.getData().get(position).getEssFlag(), new PreviewDiscussPopWindow.OnDiscussProWinClickLiesener() {

                        //点击置顶时执行
                        @Override
                        public void onStick() {
                            //判断是否已置顶过
                            if (mAdapter.getData().get(position).getTopFlag().equals("1")) {
                                //取消置顶
                                new MaterialDialog.Builder(getContext()).title("提示！").content("是否要取消置顶？").positiveText("确定")
                                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    // Runs only when the confirm button is pressed. The captured
                                    // position goes with the request so onUnTopSuccess can drop
                                    // that row before reloading.
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //网络请求，去掉置顶
                                        mAppraisePresenter.unTop(mAdapter.getData().get(position).getAppraiseId(), position);
                                    }
                                }).show();
                            } else {
                                //设置为置顶
                                new MaterialDialog.Builder(getContext()).title("提示！").content("是否要置顶该评论？").positiveText("确定")
                                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    // Same pattern as un-pinning; onSetTopSuccess removes the row
                                    // and reloads page 1 so the pinned reply reappears in server
                                    // order.
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //网络请求，设为置顶
                                        mAppraisePresenter.setTop(mAdapter.getData().get(position).getAppraiseId(), position);
                                    }
                                }).show();
                            }
                        }

                        //点击删除时执行
                        @Override
                        public void onDel() {
                            // Deleting asks for confirmation first; onDeleteAppraiseSuccess then
                            // removes only that row without reloading.
                            new MaterialDialog.Builder(getContext()).title("提示！").content("是否要删除该评论？").positiveText("确定")
                                    .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //网络请求，删除评论
                                    mAppraisePresenter.deleteAppraise(mAdapter.getData().get(position).getAppraiseId(), position);
                                }
                            }).show();
                        }

                        @Override
                        public void onEss() {
                            // An essence flag of "1" means the reply is already marked, so the
                            // confirm dialog offers removal; any other value offers adding.
                            if (mAdapter.getData().get(position).getEssFlag().equals("1")) {
                                //移除精华
                                new MaterialDialog.Builder(getContext()).title("提示！").content("是否要删除精华？").positiveText("确定")
                                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //网络请求，移除精华
                                        mAppraisePresenter.unEssence(mAdapter.getData().get(position).getAppraiseId(), position);
                                    }
                                }).show();
                            } else {
                                //添加为精华
                                new MaterialDialog.Builder(getContext()).title("提示！").content("是否要加精华？").positiveText("确定")
                                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //网络请求，添加为精华
                                        mAppraisePresenter.addEssence(mAdapter.getData().get(position).getAppraiseId(), position);

                                    }
                                }).show();
                            }
                        }

                    }).showPopupWindow(view);
                } else if (view.getId() == R.id.item_preview_microclass_detail_jia_tv) {
                    item = mAdapter.getItem(position);
                    // The score is a numeric String capped at 20. For example "18" passes, the
                    // success callback makes it "20", and the next tap stops here. A null score
                    // skips the check.
                    if (item.getTaskScore() != null && Integer.parseInt(item.getTaskScore()) >= 20) {
                        ToastUtils.showShortToast("最多加20分！");
                        return;
                    }
                    // The button stays disabled while the request is in flight; onAddSocreSuccess
                    // enables it again, which stops double submits.
                    view.setEnabled(false);
                    mAppraisePresenter.addSocre(view, position, mAdapter.getData().get(position).getAppraiseAccountNo(), item);
                } else if (view.getId() == R.id.item_preview_microclass_detail_jian_tv) {
                    item = mAdapter.getItem(position);
                    // Lower cap of -20. For example "-19" passes, onReduceSocreSuccess makes it
                    // "-20", and the next tap stops here.
                    if (item.getTaskScore() != null && Integer.parseInt(item.getTaskScore()) <= -20) {
                        ToastUtils.showShortToast("最多减20分！");
                        return;
                    }
                    view.setEnabled(false);
                    mAppraisePresenter.reduceSocre(view, position, mAdapter.getData().get(position).getAppraiseAccountNo(), item);
                } else if (view.getId() == R.id.ll_comment || view.getId() == R.id.tv_look_all_comment || view.getId() == R.id.item_preview_microclass_detail_likesview) {
                    item = mAdapter.getItem(position);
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

    private void initHeadView() {
        // Inflated without a parent. The header's own title and WebView are kept in fields so
        // onSuccess can fill them in later.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_discuss, null);
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
        mLlContent = (WebView) headView.findViewById(R.id.ll_content);
    }

    private void initHead(){
        // Needs headView from initHeadView and mAdapter from initView.
        mAdapter.setHeaderView(headView);
    }

    /**
     * Keeps a video playing only if a visible player sits fully on screen vertically and the
     * player class's static isPlaying flag is set; otherwise every video is released. It is
     * skipped when the fragment is detached or the list has no data.
     */
    private void autoPlayVideo(RecyclerView view, int count) {
        if (!isAdded()) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getData().size() <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // i indexes the views currently attached to the layout manager, not adapter positions, so
        // the header counts as one of them.
        for (int i = 0; i < count; i++) {
            if (layoutManager != null && layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.preview_item_video_player) != null) {
                JZVideoPlayerStandard videoView = (JZVideoPlayerStandard) layoutManager.getChildAt(i).findViewById(R.id.preview_item_video_player);
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {

                    Rect rect = new Rect();
                    videoView.getLocalVisibleRect(rect);
                    int videoheight = videoView.getHeight();
                    int[] _location = new int[2];//两个元素的数组location[0]为坐标x，location[1]为坐标y
                    videoView.getLocationInWindow(_location);
                    int location_x = _location[0];//控件左上角的绝对位置坐标x
                    int location_y = _location[1];//控件左上角的绝对位置坐标y

                    DisplayMetrics metric = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                    int width = metric.widthPixels;     // 屏幕宽度（像素）
                    int height = metric.heightPixels;   // 屏幕高度（像素）
                    float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
                    int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）

                    // Worked example: screen height 1920 and video height 600 require a window top
                    // in (0, 1320], so the whole player fits below the top edge and above the
                    // bottom.
                    if (location_y > 0 && location_y <= height - videoheight && JZVideoPlayerStandard.isPlaying) {

                        // 播放器处于状态 0 或 7 时重新开始播放
                        if(videoView.getCurrentState() == JZVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                                videoView.getCurrentState() == JZVideoPlayerStandard.CURRENT_STATE_ERROR){
                            // A player that is idle or in the error state is restarted by clicking
                            // its own start button.
                            videoView.startButton.performClick();
                        }
                        // Returning here skips the release below, so the first qualifying player
                        // keeps playing.
                        return;
                    }

                }
            }
        }
        // Reached when no attached child qualifies, including when count is 0.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @OnClick(R.id.rv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv:
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the list hides the keyboard.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(CourseDetailResponse.DiscussInfoBean courseDetailResponse) {
        // Presenter callbacks can arrive after the fragment is detached; touching its views then
        // is skipped.
        if(!isAdded()){
            return;
        }
        if(EmptyUtils.isNotEmpty(courseDetailResponse)){
            if(StringUtil.isNotEmpty(courseDetailResponse.getDiscussName())) {
                mTvTitle.setText(courseDetailResponse.getDiscussName());
            }
            // The topic body is HTML and is rendered into the header's WebView.
            HtmlStyle.setWebview(courseDetailResponse.getDiscussContent(),mLlContent);
        }
        // Replies are fetched only for finished topics, starting from the current page, which is 1
        // after initView.
        if(mIsFinish) {
            mAppraisePresenter.getAppraise(mTaskId, mIndex);
        }
    }

    /**
     * 显示tips
     *
     * @param tips
     */
    @Override
    public void onShowTip(String tips) {
        ToastUtils.showShortToast(tips);
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public void onAdded() {
        // Only the detached case does anything: it clears the loading or error state.
        if (!isAdded()) {
            hideLoadingError("");
            return;
        }
    }

    @Override
    public void onGetAppraiseEmpty() {
        // Passing true hides the load-more footer instead of showing an end-of-list row.
        mAdapter.loadMoreEnd(true);
    }//获取评论列表为空

    @Override
    public void onGetAppraiseSuccess(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeans) {
        // mIndex tells a fresh load or reload apart from a load-more page.
        if (mIndex == 1) {
            mAdapter.setNewData(appraiseListInfoBeans);
        } else {
            mAdapter.addData(appraiseListInfoBeans);
        }
        if (appraiseListInfoBeans.size() == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            // Image info is recomputed from the whole data list, not only the new page, and passed
            // along with the current page.
            mAdapter.setImageInfos(mAppraisePresenter.setImageInfos(mAdapter.getData()), mIndex);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDelPraiseSuccess(int position, View view) {
        if (!isAdded()) {
            return;
        }
        item = mAdapter.getItem(position);
        // Local state is patched to match the server instead of refetching the list.
        item.setPraiseCount(item.getPraiseCount() - 1);
        item.setPraiseFlag(false);
        // Removes every preview entry whose account number matches the current account id.
        // parseInt requires that id to be numeric.
        Iterator iterator = item.getPraiseList().iterator();
        while (iterator.hasNext()) {
            GetPraiseResponse.DataBean.PraiseListInfoBean praiseListInfoBean = (GetPraiseResponse.DataBean.PraiseListInfoBean) iterator.next();
            if (praiseListInfoBean.getAccountNo() == Integer.parseInt(CommonDatas.getAccountId())) {
                iterator.remove();
            }
        }
        mAdapter.setImageInfos(mAppraisePresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("点赞删除成功");
        goodView.setImage(R.mipmap.icon_tip_like_3);
        goodView.show(view);

    }//删除点赞的评论

    @Override
    public void onAddPraise(int position, View view) {
        if (!isAdded()) {
            return;
        }
        item = mAdapter.getItem(position);
        item.setPraiseCount(item.getPraiseCount() + 1);
        item.setPraiseFlag(true);
        //当前点赞人数只取一部分
        if (item.getPraiseList().size() < 10) {
            // The local preview list grows only while it has fewer than 10 entries, so a full list
            // keeps its entries and only the count goes up.
            GetPraiseResponse.DataBean.PraiseListInfoBean praiseListInfoBean = new GetPraiseResponse.DataBean.PraiseListInfoBean();
            praiseListInfoBean.setAccountNo(Integer.parseInt(CommonDatas.getAccountId()));
            item.getPraiseList().add(praiseListInfoBean);
        }
        mAdapter.setImageInfos(mAppraisePresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("点赞成功！！");
        goodView.setImage(R.mipmap.icon_tip_like_1);
        goodView.show(view);

    }//添加点赞的评论

    @Override
    public void onUnTopSuccess(int position) {

        if (!isAdded()) {
            return;
        }
        // The row is removed first so the old position vanishes at once; the page 1 reload then
        // brings the reply back in its new order.
        mAdapter.getData().remove(position);
        mIndex = 1;
        mAppraisePresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();
    }//去掉置顶成功后调用

    @Override
    public void onSetTopSuccess(int position) {
        if (!isAdded()) {
            return;
        }
        ToastUtils.showShortToast("置顶成功!");
        mAdapter.getData().remove(position);
        mIndex = 1;
        mAppraisePresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();

    }//添加置顶成功后调用

    @Override
    public void onDeleteAppraiseSuccess(int position) {
        if (!isAdded()) {
            return;
        }

        // The library remove call updates both the data and the row, so the list does not reload
        // here.
        mAdapter.remove(position);
    }

    @Override
    public void onUnEssenceSuccess(int position) {
        // Same remove-and-reload pattern as pinning, since an essence change can also change the
        // server order.
        mAdapter.getData().remove(position);
        mIndex = 1;
        mAppraisePresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();

        ToastUtils.showShortToast("删除精华成功");
    }

    @Override
    public void onAddEssenceSuccess(int position) {
        mAdapter.getData().remove(position);
        mIndex = 1;
        mAppraisePresenter.getAppraise(mTaskId, mIndex);
        mAdapter.notifyDataSetChanged();

        ToastUtils.showShortToast("添加精华成功");
    }

    @Override
    public void onAddSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean item, int position, View v, String msg) {
        v.setEnabled(true);
        // A null score counts as "0", so the first award gives "2"; "18" becomes "20", which the
        // click handler's cap then blocks.
        if(item.getTaskScore() == null){
            item.setTaskScore("0");

        }
        item.setTaskScore(""+(Integer.parseInt(item.getTaskScore()) + 2));
        mAdapter.setImageInfos(mAppraisePresenter.setImageInfos(mAdapter.getData()), mIndex);
        // Adapter positions include header rows, so the header count is added to the data index.
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), item);
        goodView.setTextInfo("+2", 0xFFFDB63F, 20);
        goodView.show(v);
        // Any earlier award dialog is closed first so only one is showing.
        dismissDialog();
        awardCommonSuccessDialog = new AwardCommonSuccessDialog(getActivity(), msg, 2);
        awardCommonSuccessDialog.show();

    }

    @Override
    public void onReduceSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean item, int position, View v, String msg) {
        v.setEnabled(true);
        // The parameter is replaced by the adapter's own row for that position, then the score
        // drops by 1: "-19" becomes "-20".
        item = mAdapter.getItem(position);
        item.setTaskScore("" + (Integer.parseInt(item.getTaskScore()) - 1));
        mAdapter.setImageInfos(mAppraisePresenter.setImageInfos(mAdapter.getData()), mIndex);
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), item);
        goodView.setTextInfo("-1", 0xFFFC5433, 20);
        goodView.show(v);
        dismissDialog();
        awardCommonFailDialog = new AwardCommonFailDialog(getActivity(), msg, -1);
        awardCommonFailDialog.show();
    }

    /**
     * Shared by both score callbacks and onDestroy; dialogs that are null or already hidden are
     * skipped.
     */
    private void dismissDialog() {
        if (awardCommonFailDialog != null && awardCommonFailDialog.isShowing()) {
            awardCommonFailDialog.dismiss();
        }
        if (awardCommonSuccessDialog != null && awardCommonSuccessDialog.isShowing()) {
            awardCommonSuccessDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // A reply bean sent back from another screen replaces that row's data in place.
        if (msg.object instanceof GetAppraiseResponse.DataBean.AppraiseListInfoBean) {
            // msg.what is the post's index in the data (as CommentActivity got it); its row comes
            // after the header rows.
            mAdapter.setData(msg.what, (GetAppraiseResponse.DataBean.AppraiseListInfoBean) msg.object);
            mAdapter.notifyItemChanged(msg.what + mAdapter.getHeaderLayoutCount(), msg.object);
        } else if (msg.what == 2308) {
            // Both of these message codes reset to page 1 and refetch the whole reply list.
            mIndex = 1;
            mAppraisePresenter.getAppraise(mTaskId, mIndex);
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == 5006) {
            mIndex = 1;
            mAppraisePresenter.getAppraise(mTaskId, mIndex);
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == Constants.TXT_PIZHU_SUCCESS) {
            // Expects msg.object to be a String[] laid out as reply id, append id, old text, new
            // text.
            if(mAdapter == null){
                return;
            }
            String[] textData = (String[]) msg.object;
            String modifyAppraiseId = textData[0];
            String modifyAppendId = textData[1];
            String oldText = textData[2];
            String newText = textData[3];

            //将新修改的储存到当前的里面；
            if(modifyAppraiseId.equals("0")){
                // A reply id of "0" matches no row, so the message is ignored.
                return;
            }
            // An append id of "0" means the reply's main content was edited; any other value
            // targets one entry in its append list.
            if(modifyAppendId.equals("0")){
                for(int n = 0;n < mAdapter.getData().size();n++){
                    if(mAdapter.getData().get(n).getAppraiseId() ==  Integer.parseInt(modifyAppraiseId)){
                        GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean = mAdapter.getData().get(n);
                        // String.replace swaps every occurrence of oldText, not just the first.
                        appraiseListInfoBean.setAppraiseContent(appraiseListInfoBean.getAppraiseContent().replace(oldText, newText));
                        mAdapter.setData(n,appraiseListInfoBean);
                        // Stops at the first reply with a matching id.
                        return;
                    }
                }
            }else{
                // Looks for the reply first, then for the append entry inside it. Only the first
                // match is edited.
                for(int n = 0; n < mAdapter.getData().size(); n++){
                    if(mAdapter.getData().get(n).getAppraiseId() ==  Integer.parseInt(modifyAppraiseId)){
                        for(int x = 0;x < mAdapter.getData().get(n).getPubAppendContentInfoList().size();x++){
                            if(mAdapter.getData().get(n).getPubAppendContentInfoList().get(x).getAppendId() ==  Integer.parseInt(modifyAppendId)){
                                GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean = mAdapter.getData().get(n);
                                String replace = appraiseListInfoBean.getPubAppendContentInfoList().get(x).getAppendContent().replace(oldText, newText);
                                appraiseListInfoBean.getPubAppendContentInfoList().get(x).setAppendContent(replace);
                                mAdapter.setData(n,appraiseListInfoBean);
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
        // Videos stop whenever the fragment leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
        // These are static fields of the player class, so the landscape setting also applies to
        // every other screen that uses it.
        JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the base class tears down. The bus is unregistered last,
        // which balances the registerEventBus call in initView.
        dismissDialog();
        super.onDestroy();
        unregisterEventBus(this);

    }

    /**
     * Loading starts from initData, so this base-class hook has nothing to do.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_discuss_detail;
    }


    /**
     * Sends the tap through the same back handling as onBackClick.
     */
    @OnClick(2131296841)
    public void onClick() {
        onBackClick();
    }

    @Override
    public boolean onBackClick() {
        // Child fragments get the back press first. Otherwise this fragment is popped from its
        // parent's child stack, so it must be hosted inside a parent fragment.
        if(FragmentUtils.dispatchBackPress(getChildFragmentManager())){
            return true;
        }
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }
}
