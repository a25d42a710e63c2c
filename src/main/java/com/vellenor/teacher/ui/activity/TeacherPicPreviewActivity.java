/*
 * Full-screen viewer for a list of student images passed in by Intent, where a teacher pages
 * through images, rotates them, doodles on them, plays back pen strokes and sends praise, top,
 * essence, score and comment actions through the presenter. The ViewPager and a horizontal
 * thumbnail RecyclerView both draw from allImageInfo, and every page change goes through
 * renderTitleTv, which redraws the title, score text and button icons from the current item and
 * asks the presenter for more data when the last page is reached. Presenter success callbacks
 * update flags on every item of the same student account, then re-render. EventBus messages report
 * finished doodle saves and requested jumps, and leaving the screen posts PIZHU_UPLOAD if anything
 * changed.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetPaperPen;
import com.vellenor.teacher.httprequest.httpresponse.PaperPenResponse;
import com.vellenor.teacher.photoview.PreviewViewPager;
import com.vellenor.teacher.presenter.ITeaPicPreviewFunctionPresenter;
import com.vellenor.teacher.presenter.contract.ITeaPicPreviewFunctionContract;
import com.vellenor.teacher.ui.adapter.AppraisePicPreViewAdapter;
import com.vellenor.teacher.ui.adapter.TabPagePicPreViewAdapter;
import com.vellenor.teacher.ui.fragment.TeacherPicPreViewFragment;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.DiscussCommentDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FastClickUtil;
import com.vellenor.teacher.utils.GzipUtil;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.wx.goodview.GoodView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherPicPreviewActivity extends BaseActivity<ITeaPicPreviewFunctionPresenter> implements ITeaPicPreviewFunctionContract.View {

    /**
     * Intent extra key for the index to open on; initData falls back to 0 when it is absent.
     */
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";  //定义图片位置
    @BindView(R.id.pic_preview_content)
    PreviewViewPager pic_preview_content;
    @BindView(R.id.tv_photo_preview_title)
    TextView tv_photo_preview_title;
    @BindView(R.id.tv_photo_preview_account)
    TextView tv_photo_preview_account;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_last)
    ImageView iv_last;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_pp)
    TextView tvPp;
    @BindView(R.id.iv_brush)
    ImageView iv_brush;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_essence)
    TextView tv_essence;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.tv_bonus_points)
    TextView tv_bonus_points;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.view_view)
    View view_view;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Fragment pager adapter over allImageInfo; its getItem result is cast to
     * TeacherPicPreViewFragment whenever the current page must rotate, doodle, save or cancel.
     */
    private TabPagePicPreViewAdapter mPhotoPageAdapter; //设置ViewPage的适配器

    /**
     * Items shown by both the pager and the thumbnail list; onSuccess clears and refills this same
     * list instead of assigning a new one, then notifies both adapters.
     */
    private List<ImageInfo> allImageInfo = new ArrayList<ImageInfo>();

    private String mTaskId;
    /**
     * Page index handed to the presenter when loading more; 1 when the Intent has none, then
     * replaced by the pageIndex each onSuccess reports.
     */
    private int mIndex;
    /**
     * True when exactly one image was passed; the title then shows a fixed string instead of
     * "n/total".
     */
    private boolean mIsSinglePreview;  //只有一张图片的处理
    /**
     * Index into allImageInfo of the image on screen; renderTitleTv stores it, and the last/next
     * buttons and every presenter call read it.
     */
    private int currentPosition;
    /**
     * From the Intent; when false, reaching the last page never calls mPresenter.getAppraise.
     */
    private boolean isloading;
    /**
     * Starts true so the first tap shows the title bar; it only flips inside the animation end
     * callbacks, so a tap during an animation still sees the old state.
     */
    private boolean mIsHidden = true;
    private long mLastShowHiddenTime;

    /**
     * Thumbnail index the list was last asked to scroll to.
     */
    private int mToPosition;

    /**
     * Set true by smoothMoveToPosition only when the target lay beyond the last visible thumbnail.
     */
    private boolean mShouldScroll;
    /**
     * Floating feedback animation played over a button after a successful presenter action.
     */
    private GoodView goodView;
    private AppraisePicPreViewAdapter mAdapter;
    /**
     * Set once a doodle save is reported; together with isOperation it decides whether leaving
     * posts PIZHU_UPLOAD.
     */
    private boolean isPizhu = false;
    /**
     * Set by every presenter success callback, including a posted comment.
     */
    private boolean isOperation = false;
    private boolean isLoading = false;
    /**
     * True while doodle mode is on; last/next then check for an unsaved doodle before moving.
     */
    private boolean isBrush = false;
    /**
     * Maps a path to its replacement string as received in EVENT_UPDATE_PIC_ANSWER; exposed
     * through getPathMap.
     */
    private HashMap<String, String> pathMap = new HashMap<>();

    @Override
    protected ITeaPicPreviewFunctionPresenter createPresenter() {
        return new ITeaPicPreviewFunctionPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teacher_pic_preview;

    }

    @Override
    public void initData() {
        registerEventBus(this);
        // The caller must put a non-empty ImageInfo list under "data"; size() is read on it
        // without a null check.
        allImageInfo = (ArrayList<ImageInfo>) this.getIntent().getSerializableExtra("data");
        mTaskId = this.getIntent().getStringExtra("mTaskId");
        mIndex = this.getIntent().getIntExtra("mIndex", 1);
        isloading = this.getIntent().getBooleanExtra("isloading", false);
        currentPosition = this.getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        //只有1张时，图片处理
        mIsSinglePreview = allImageInfo.size() == 1;
        // With a single image the requested start position is ignored, so a stale extra cannot
        // point past index 0.
        if (mIsSinglePreview) {
            currentPosition = 0;
        }

        mPhotoPageAdapter = new TabPagePicPreViewAdapter(getSupportFragmentManager(), allImageInfo);
        pic_preview_content.setAdapter(mPhotoPageAdapter);
        // The pager starts in the same setNoScroll(true) state that doodle mode sets.
        pic_preview_content.setNoScroll(true);
        pic_preview_content.setCurrentItem(currentPosition);
        // isNeedLoad is true here so opening directly on the last image can already request the
        // next page.
        renderTitleTv(currentPosition, true);

        //设置RecyclerView 样式
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(manager);
        mAdapter = new AppraisePicPreViewAdapter(this, allImageInfo);
        mRv.setAdapter(mAdapter);
        mAdapter.setSelect(currentPosition);
        // A thumbnail tap moves the pager; if the page actually changes, onPageSelected also runs
        // and repaints once more.
        mAdapter.setOnClickListener(new AppraisePicPreViewAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                pic_preview_content.setCurrentItem(position);
                renderTitleTv(position, true);
            }
        });
        goodView = new GoodView(this);
    }

    @Override
    public void initListener() {
        //ViewPager切换页面时，更新标题、底部按钮状态和缩略图列表的选中项
        pic_preview_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps title, buttons, thumbnail highlight and thumbnail scroll in step with the
                // pager; mShouldScroll is cleared before each new scroll request.
                renderTitleTv(position, true);
                mAdapter.setSelect(position);
                mToPosition = position;
                mShouldScroll = false;
                smoothMoveToPosition(mRv, mToPosition);
            }
        });
    }

    //渲染标题栏
    private void renderTitleTv(final int currentPosition, boolean isNeedLoad) {
        // With no items it returns before storing the position, so currentPosition keeps its
        // previous value.
        if (EmptyUtils.isEmpty(allImageInfo)) return;
        // Stored before the view checks so currentPosition is correct even if the views are not
        // yet bound.
        this.currentPosition = currentPosition;
        if (tv_photo_preview_title == null || mPhotoPageAdapter == null) return;
        if (mIsSinglePreview) {
            tv_photo_preview_title.setText(R.string.photo_preview_str);
        } else {
            // Counts from the pager's current item, not the parameter; item index 2 of 5 pages
            // shows "3/5".
            tv_photo_preview_title.setText(((pic_preview_content.getCurrentItem() + 1) + "/" + (mPhotoPageAdapter.getCount())));
        }
        // Praise, essence and top icons each pick the selected or plain drawable from the item's
        // flag, where the string "1" means set.
        if (allImageInfo.get(currentPosition).isPraiseFlag()) {//已点赞
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_praise_select), null, null, null);
        } else {//未点赞
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_praise), null, null, null);
        }
        if (allImageInfo.get(currentPosition).getEssFlag().equals("1")) {//已精华
            tv_essence.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_essence_select), null, null, null);
        } else {//未精华
            tv_essence.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_essence), null, null, null);
        }
        if (allImageInfo.get(currentPosition).getTopFlag().equals("1")) {//置顶
            tv_top.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_discuss_top_select), null, null, null);
        } else {//未置顶
            tv_top.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.iv_discuss_top), null, null, null);
        }


        String taskScore = "";
        // A score suffix is added only when the score is non-empty and not "0"; "3" gives "(3)"
        // and "-2" gives "(-2)", so the account line reads like "Name (3)".
        if (StringUtil.isNotEmpty(allImageInfo.get(currentPosition).getTaskScore()) && !allImageInfo.get(currentPosition).getTaskScore().equals("0")) {
            taskScore = "(" + allImageInfo.get(currentPosition).getTaskScore() + ")";
        }
        if (StringUtil.isNotEmpty(allImageInfo.get(currentPosition).getName())) {
            tv_photo_preview_account.setText(allImageInfo.get(currentPosition).getName() + " " + taskScore);
        } else {
            tv_photo_preview_account.setText(" " + taskScore);
        }
        // The paper-pen playback button appears only for items with isPaperPen.
        if (allImageInfo.get(currentPosition).isPaperPen()) {
            tvPp.setVisibility(View.VISIBLE);
        } else {
            tvPp.setVisibility(View.GONE);
        }
        //显示到最后一张图片时，加载更多数据
        if (pic_preview_content.getCurrentItem() + 1 == mPhotoPageAdapter.getCount() && StringUtil.isNotEmpty(mTaskId) && isNeedLoad) {
            // loading is raised even when isloading is false; the presenter reads and clears it
            // through loading() and setLoading().
            loading = true;
            if (isloading) {
                mPresenter.getAppraise(currentPosition, mIndex);
            }
        }
    }

    /**
     * Flag shared with the presenter through the contract's loading() and setLoading().
     */
    private boolean loading = false;

    private void showTitleBar() {
        //执行属性动画
        ll_title.setVisibility(View.VISIBLE);
        // Slides the bar back to its resting offset with a decelerating curve; mIsHidden becomes
        // false only when the slide ends. The divider and thumbnails appear at once.
        ViewCompat.animate(ll_title).translationY(0).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = false;
                    }
                }).start();
        view_view.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.VISIBLE);
    }

    public void hiddenTitleBar() {
        //执行属性动画
        ll_title.setVisibility(View.GONE);
        // The bar is set GONE before sliding up by its own height, so the slide is not visible;
        // divider and thumbnails hide at once and mIsHidden becomes true when the animation ends.
        ViewCompat.animate(ll_title).translationY(-ll_title.getHeight()).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = true;
                    }
                }).start();
        view_view.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.ll_back, R.id.iv_last, R.id.iv_next, R.id.tv_praise, R.id.tv_pp, R.id.iv_brush, R.id.tv_top, R.id.tv_essence, R.id.tv_comments, R.id.tv_points, R.id.tv_bonus_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Subscribers are told to refresh only if a doodle was saved or a presenter action
                // succeeded on this screen.
                if (isPizhu || isOperation) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_UPLOAD, ""));
                }
                finish();
                break;
            case R.id.iv_left://向左旋转
                // Rotation is delegated to the fragment at the pager's current item.
                TeacherPicPreViewFragment left = (TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                left.turnLeft();
                break;
            case R.id.iv_right://向右旋转
                TeacherPicPreViewFragment right = (TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                right.turnRight();
                break;
            case R.id.iv_last:
                // Only checks for an unsaved doodle while doodle mode is on and the current
                // fragment reports it is not empty.
                if (isBrush && !((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).isEmpty()) {
                    // When CommonDatas.isSaveTuya() is true the doodle is saved at once; the tag
                    // "S01" is the value onEvent's PIZHU_JUMP case treats as "previous".
                    if (CommonDatas.isSaveTuya()) {
                        ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).saveTuya("S01");
                    } else {
                        CollectDialog collectDialog = new CollectDialog(this);
                        // Confirm saves with "S01"; cancel leaves doodle mode, discards the doodle
                        // through cancelBuard and steps back at once.
                        collectDialog.setTitle("示例平台提示").setMessage("当前的涂鸦没有保存，是否保存").setSingle(false).setPositive("确定").setNegtive("取消").setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).saveTuya("S01");
                                collectDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                isBrush = false;
                                ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).cancelBuard();
                                // At index 0 a tip is shown instead of moving.
                                if (currentPosition != 0) {//上一张
                                    currentPosition--;
                                    pic_preview_content.setCurrentItem(currentPosition);
                                    renderTitleTv(currentPosition, true);
                                } else {
                                    onShowTip("已经是第一张图片");
                                }
                                collectDialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // No pending doodle: step back directly, or show the tip at the first image.
                    if (currentPosition != 0) {//上一张
                        currentPosition--;
                        pic_preview_content.setCurrentItem(currentPosition);
                        renderTitleTv(currentPosition, true);
                    } else {
                        onShowTip("已经是第一张图片");
                    }
                }
                break;
            case R.id.iv_next:
                // Same flow as the previous button, tagged "S02" so the PIZHU_JUMP case moves
                // forward.
                if (isBrush && !((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).isEmpty()) {
                    if (CommonDatas.isSaveTuya()) {
                        ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).saveTuya("S02");
                    } else {
                        CollectDialog collectDialog = new CollectDialog(this);
                        collectDialog.setTitle("示例平台提示").setMessage("当前的涂鸦没有保存，是否保存").setSingle(false).setPositive("确定").setNegtive("取消").setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).saveTuya("S02");
                                collectDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                isBrush = false;
                                ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).cancelBuard();
                                // On the last image there is no move, but renderTitleTv with
                                // isNeedLoad true runs, so pressing next there can request the
                                // next page.
                                if (currentPosition != allImageInfo.size() - 1) {//下一张
                                    currentPosition++;
                                    pic_preview_content.setCurrentItem(currentPosition);
                                    renderTitleTv(currentPosition, true);
                                } else {
                                    renderTitleTv(currentPosition, true);
                                }
                                collectDialog.dismiss();
                            }
                        }).show();
                    }

                } else {
                    // No pending doodle: step forward, or re-render on the last image, which may
                    // load more.
                    if (currentPosition != allImageInfo.size() - 1) {//下一张
                        currentPosition++;
                        pic_preview_content.setCurrentItem(currentPosition);
                        renderTitleTv(currentPosition, true);
                    } else {
                        renderTitleTv(currentPosition, true);
                    }
                }
                break;
            case R.id.tv_praise://点赞
                // The presenter decides whether to add or remove; the answer arrives in
                // onAddPraise or onDelPraiseSuccess.
                mPresenter.addPraise(currentPosition);
                break;
            case R.id.tv_pp:
                // Requests pen-stroke data for the current image by its finish id, paper-pen type
                // and group id.
                new ApiGetPaperPen().getPaperPen(allImageInfo.get(currentPosition).getFinishId(), allImageInfo.get(currentPosition).getPaperPenType(), allImageInfo.get(currentPosition).getGroupId(), new ApiCallback<PaperPenResponse>() {
                    @Override
                    public void onSuccess(PaperPenResponse model) {
                        // An empty response means playback is not available for this image.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            ToastUtils.showShortToast("该图片不支持笔迹回放！");
                            return;
                        }
                        String ppData = "";
                        try {
                            for (int i = 0; i < model.getData().size(); i++) {
                                // Only entries whose ppUrl contains the current image's big URL
                                // and carry ppData are used; the payload is Base64 text over gzip,
                                // decoded from its UTF-8 bytes. If several match, the last one
                                // wins because ppData is overwritten.
                                if (model.getData().get(i).getPpUrl().contains(allImageInfo.get(currentPosition).getBigImageUrl()) && StringUtil.isNotEmpty(model.getData().get(i).getPpData())) {//相同的pp数据
                                    ppData = GzipUtil.unCompress(Base64.decodeBase64(model.getData().get(i).getPpData().getBytes("utf-8")));
                                }
                                // The decision is made on the final iteration, after every entry
                                // has been scanned: open PlaybackActivity with the decoded data,
                                // or show the toast.
                                if (i == model.getData().size() - 1) {
                                    if (StringUtil.isNotEmpty(ppData)) {
                                        Intent intent = new Intent(TeacherPicPreviewActivity.this, PlaybackActivity.class);
                                        intent.putExtra("finshId", allImageInfo.get(currentPosition).getAppraiseId());
                                        intent.putExtra("paperPenType", allImageInfo.get(currentPosition).getPaperPenType());
                                        intent.putExtra("ppUrl", allImageInfo.get(currentPosition).getBigImageUrl());
                                        intent.putExtra("ppData", ppData);
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.showShortToast("该图片不支持笔迹回放！");
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Only getBytes("utf-8") declares this exception; it is printed and
                            // nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShortToast("该图片不支持笔迹回放！");
                    }

                    @Override
                    public void onError(String exception) {
                        ToastUtils.showShortToast("该图片不支持笔迹回放！");
                    }
                });
                break;
            case R.id.iv_brush:
                // The log entry is recorded before the fast-click check, so rejected repeat taps
                // are still logged.
                LocalControlUtils.addClassroomDetailInfo("O21", "", "涂鸦");
                // Returns early when isFastClick reports true.
                if (FastClickUtil.isFastClick()) {//防止重复点击
                    return;
                }
                // Entering doodle mode locks paging, hides the title bar and thumbnails, starts
                // doodling in the current fragment, then raises isBrush so last/next check for
                // unsaved work.
                setNoScroll(true);
                hiddenTitleBar();
                ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).tuya();
                isBrush = true;
                break;
            case R.id.tv_top://置顶
                // Toggles from the stored flag; the result comes back in onUnTopSuccess or
                // onSetTopSuccess, which update the list.
                if (allImageInfo.get(currentPosition).getTopFlag().equals("1")) {//已置顶
                    mPresenter.unTop(currentPosition);
                } else {
                    mPresenter.setTop(currentPosition);
                }
                break;
            case R.id.tv_essence://精华
                // Toggles essence the same way; results arrive in onUnEssenceSuccess or
                // onAddEssenceSuccess.
                if (allImageInfo.get(currentPosition).getEssFlag().equals("1")) {//已精华
                    mPresenter.unEssence(currentPosition);
                } else {
                    mPresenter.addEssence(currentPosition);
                }
                break;
            case R.id.tv_comments://评论
                // The comment text goes to addReply with the position current when confirm is
                // pressed.
                final DiscussCommentDialog dialog = new DiscussCommentDialog(this);
                dialog.setTitle("评论").setPositive("确定").setNegtive("关闭").setOnClickBottomListener(new DiscussCommentDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String content) {
                        mPresenter.addReply(content, currentPosition);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_points://减分
                // Scores stop at -20: "-20" is refused, "-19" is allowed and becomes -20 after
                // success. An empty score is not checked and goes straight to the presenter.
                if (StringUtil.isNotEmpty(allImageInfo.get(currentPosition).getTaskScore()) && Integer.parseInt(allImageInfo.get(currentPosition).getTaskScore()) <= -20) {
                    ToastUtils.showShortToast("最多减20分！");
                    return;
                }
                mPresenter.reduceSocre(currentPosition);
                break;
            case R.id.tv_bonus_points://加分
                // Upper bound mirrors the lower one: "20" is refused, "19" may reach 20.
                if (StringUtil.isNotEmpty(allImageInfo.get(currentPosition).getTaskScore()) && Integer.parseInt(allImageInfo.get(currentPosition).getTaskScore()) >= 20) {
                    ToastUtils.showShortToast("最多加20分！");
                    return;
                }
                mPresenter.addSocre(currentPosition);
                break;

        }
    }

    /**
     * Guarded against an unbound pager; passes the flag straight to the pager.
     */
    public void setNoScroll(boolean iScroll) {
        if (pic_preview_content != null)
            pic_preview_content.setNoScroll(iScroll);
    }

    /**
     * Lets other code end or start doodle mode, which changes how last/next behave.
     */
    public void setBrush(boolean iScroll) {
        isBrush = iScroll;
    }

    /**
     * true hides the previous/next arrows, false shows them again.
     */
    public void setCancle(boolean iScroll) {
        if (iScroll) {
            iv_last.setVisibility(View.GONE);
            iv_next.setVisibility(View.GONE);
        } else {
            iv_last.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<ImageInfo> getAllImageInfo() {
        return allImageInfo;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    @Override
    public boolean loading() {
        return loading;
    }

    @Override
    public void setLoading(boolean b) {
        loading = b;
    }

    @Override
    public void onSuccess(int pageIndex, int currentIndex, List<ImageInfo> allImageInfos) {
        // The returned page index becomes the one sent with the next load-more request.
        this.mIndex = pageIndex;
        // The refill is skipped when the presenter hands back this same list, since clearing it
        // would empty both lists at once.
        if (allImageInfos != allImageInfo) {
            allImageInfo.clear();
            allImageInfo.addAll(allImageInfos);
        }
        mPhotoPageAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // isNeedLoad is false so a page arriving does not immediately request the next one.
        renderTitleTv(currentIndex, false);
    }

    @Override
    public void onDelPraiseSuccess(int position, String accountId) {
        // Every success callback below marks the screen as changed so leaving it posts
        // PIZHU_UPLOAD.
        isOperation = true;
        // The change goes to every image whose student account id matches, not only the one at
        // position, so all of that student's images show the same flag.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setPraiseFlag(false);
            }
        }
        renderTitleTv(position, false);
        // The plain icon floats over the button to show the praise was removed.
        goodView.setImage(R.mipmap.iv_praise);
        goodView.show(tvPraise);
    }

    @Override
    public void onAddPraise(int position, String accountId) {
        isOperation = true;
        // Same account-wide update as removal, with the selected icon as feedback.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setPraiseFlag(true);
            }
        }
        renderTitleTv(position, false);
        goodView.setImage(R.mipmap.iv_praise_select);
        goodView.show(tvPraise);
    }

    @Override
    public void onUnTopSuccess(int position, String accountId) {
        isOperation = true;
        // Top flags use the string "0" for unset, matching the "1" test in renderTitleTv.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setTopFlag("0");
            }
        }
        renderTitleTv(position, false);
        goodView.setImage(R.mipmap.iv_discuss_top);
        goodView.show(tv_top);
    }

    @Override
    public void onSetTopSuccess(int position, String accountId) {
        isOperation = true;
        // Setting "1" makes renderTitleTv pick the selected top icon for each of this student's
        // images.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setTopFlag("1");
            }
        }
        renderTitleTv(position, false);
        goodView.setImage(R.mipmap.iv_discuss_top_select);
        goodView.show(tv_top);
    }

    @Override
    public void onUnEssenceSuccess(int position, String accountId) {
        isOperation = true;
        // Essence flags follow the same "0"/"1" strings as the top flag.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setEssFlag("0");
            }
        }
        renderTitleTv(position, false);
        goodView.setImage(R.mipmap.iv_essence);
        goodView.show(tv_essence);
    }

    @Override
    public void onAddEssenceSuccess(int position, String accountId) {
        isOperation = true;
        // Marks each of this student's images as essence before re-rendering.
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                allImageInfo.get(i).setEssFlag("1");
            }
        }
        renderTitleTv(position, false);
        goodView.setImage(R.mipmap.iv_essence_select);
        goodView.show(tv_essence);
    }

    @Override
    public void onAddSocreSuccess(int position, String accountId) {
        isOperation = true;
        // Each matching item goes up by one: "3" becomes "4", and an empty score starts at "1".
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                if (StringUtil.isNotEmpty(allImageInfo.get(i).getTaskScore())) {
                    allImageInfo.get(i).setTaskScore((Integer.parseInt(allImageInfo.get(i).getTaskScore()) + 1) + "");
                } else {
                    allImageInfo.get(i).setTaskScore(1 + "");
                }
            }
        }
        renderTitleTv(position, false);
        // Shows a red "+1" over the bonus button.
        goodView.setTextInfo("+" + 1, Color.RED, 20);
        goodView.show(tv_bonus_points);
        ToastUtils.showShortToast("加分成功");
    }

    @Override
    public void onReduceSocreSuccess(int position, String accountId) {
        isOperation = true;
        // Each matching item goes down by one: "0" becomes "-1", and an empty score starts at
        // "-1".
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (allImageInfo.get(i).getStudentAccountID().equals(accountId)) {
                if (StringUtil.isNotEmpty(allImageInfo.get(i).getTaskScore())) {
                    allImageInfo.get(i).setTaskScore((Integer.parseInt(allImageInfo.get(i).getTaskScore()) - 1) + "");
                } else {
                    allImageInfo.get(i).setTaskScore(-1 + "");
                }
            }
        }
        renderTitleTv(position, false);
        goodView.setTextInfo("-" + 1, Color.RED, 20);
        goodView.show(tv_points);
        ToastUtils.showShortToast("减分成功");
    }

    @Override
    public void onAddReplySuccess() {
        // A comment changes nothing in the local list; it only marks the screen as changed.
        isOperation = true;
        ToastUtils.showShortToast("评论成功");
    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    /**
     * 切换标题栏和缩略图列表的显示与隐藏
     */
    public void onViewTap() {
        // Uses mIsHidden, which changes only when the previous animation has ended.
        if (mIsHidden) {
            showTitleBar();
        } else {
            hiddenTitleBar();
        }
    }

    /**
     * Runs on the main thread, so views and adapters can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg message) {
        switch (message.what) {
            case Constants.PIZHU_SUCCESS://涂鸦回来事件
                // The object is a String array; indices 1 to 3 carry the append id, the URL to
                // replace and its replacement, while index 0 is not read here.
                String[] replacePaths = ((String[]) message.object);
                String appendId = replacePaths[1];
                String regex = replacePaths[2];
                String replacement = replacePaths[3];
                for (int i = 0; i < allImageInfo.size(); i++) {
                    // An item matches on append id plus the student account id carried in
                    // message.imgPath.
                    if (allImageInfo.get(i).getAppendId().equals(appendId) && allImageInfo.get(i).getStudentAccountID().equals(message.imgPath)) {
                        // Plain string equality, not a pattern match: the URL is swapped only when
                        // it equals the old one exactly, while the answer is set for every matched
                        // item.
                        if (allImageInfo.get(i).getBigImageUrl().equals(regex)) {
                            allImageInfo.get(i).setBigImageUrl(replacement);
                        }
                        allImageInfo.get(i).setAnswer(message.type);
                    }
                }
                // Recording the save makes leaving the screen post PIZHU_UPLOAD; both adapters
                // redraw with the new URLs.
                isPizhu = true;
                mPhotoPageAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                break;
            case Constants.EVENT_UPDATE_PIC_ANSWER:
                // Only recorded; nothing is redrawn here.
                pathMap.put(message.path, message.replaceStr);
                break;
            case Constants.PIZHU_JUMP:
                // Doodle mode ends before moving; "S01" steps back, any other tag steps forward,
                // and on the last image the re-render may load more.
                isBrush = false;
                if (message.object.toString().equals("S01")) {//上一张
                    if (currentPosition != 0) {
                        currentPosition--;
                        pic_preview_content.setCurrentItem(currentPosition);
                        renderTitleTv(currentPosition, true);
                    } else {
                        onShowTip("已经是第一张图片");
                    }
                } else {
                    if (currentPosition != allImageInfo.size() - 1) {//下一张
                        if (isBrush) {
                            ((TeacherPicPreViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).saveTuya("S02");
                        } else {
                            currentPosition++;
                            pic_preview_content.setCurrentItem(currentPosition);
                            renderTitleTv(currentPosition, true);
                        }
                    } else {
                        renderTitleTv(currentPosition, true);
                    }
                }
                break;
        }
    }

    public HashMap<String, String> getPathMap() {
        return pathMap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the on-screen back button: notify if something changed, then finish
        // and consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPizhu || isOperation) {
                EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_UPLOAD, ""));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData so this activity stops receiving events once
        // destroyed.
        unregisterEventBus(this);
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Visible range comes from the layout positions of the first and last attached children.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Target before the visible range: the list scrolls until it comes into view.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards against a child index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(movePosition).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
