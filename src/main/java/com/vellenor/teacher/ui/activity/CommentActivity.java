/*
 * Shows a single discussion post and its paged list of replies, and lets the user add a top-level
 * comment or a reply to someone else's reply. The post itself is an inflated header view on the
 * reply list. ICommentPresenter fetches the data and calls back into the ICommentContract.View
 * methods here, which fill the header or the list. A header refresh runs on every resume and when
 * a PIZHU_UPLOAD event arrives. After each successful send, a local reply entry is added to
 * appraiseListInfoBean, and that bean is posted on EventBus when the screen is left.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.ICommentPresenter;
import com.vellenor.teacher.presenter.contract.ICommentContract;
import com.vellenor.teacher.ui.adapter.DiscussAppendContentAdapter;
import com.vellenor.teacher.ui.adapter.GetReplyAdapter;
import com.vellenor.teacher.ui.widget.AllLikesView;
import com.vellenor.teacher.ui.widget.ContainsEmojiEditText;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 评论
 **/
public class CommentActivity extends BaseActivity<ICommentPresenter> implements ICommentContract.View, View.OnClickListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.et_content)
    ContainsEmojiEditText mEtContent;
    @BindView(R.id.tv_send)
    RoundTextView mTvSend;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    /**
     * Header inflated in initHeadView and attached to mAdapter, so it scrolls with the replies;
     * every headview_* and like/comment field below is looked up inside it.
     */
    private View headView;
    private ImageView headview_activity_discuss_comment_iv_head;
    private TextView headview_activity_discuss_comment_tv_name;
    private TextView headview_activity_discuss_comment_tv_disuss_plus;
    private TextView headview_activity_discuss_comment_tv_disuss_reduce;
    private ImageView headview_activity_discuss_comment_iv_disuss_stick;
    private ImageView headview_activity_discuss_comment_iv_disuss_jinghua;
    private TextView headview_activity_discuss_comment_tv_time;
    private TextView headview_activity_discuss_comment_tv_content;
    private TextView headview_activity_discuss_comment_tv_pizhu_content;
    private MessagePicturesLayout headview_activity_discuss_comment_ngv;
    private ImageView headview_activity_discuss_comment_iv_audio;
    private JZVideoPlayerStandard headview_activity_discuss_comment_video_player;
    private FrameLayout fl_headview_activity_discuss_comment_video_player;
    private RecyclerView headview_activity_discuss_comment_rv;
    private AllLikesView item_preview_discuss_detail_likesview;
    private LinearLayout ll_item_preview_microclass_detail_likesview;
    private LinearLayout ll_pizhu;
    private ImageView item_preview_microclass_pull_down_iv;
    private int appraiseid;//主题的id
    /**
     * 1-based page number of the reply list; 1 means "replace the list", any higher value means
     * "append".
     */
    private int mIndex = 1;
    private GetReplyAdapter mAdapter;
    /**
     * Index passed in through the "position" extra; it is what getPosition() returns and what is
     * posted on EventBus on exit, and taps on reply rows never change it.
     */
    private int position;
    private ImageView iv_like;
    private TextView tv_like;
    private TextView tv_comment;
    /**
     * Filled from the tapped reply's getReplyAccount(), not from a reply id, and read by the
     * presenter through getParentReplyId(); stays 0 until a reply row is tapped.
     */
    private int parentReplyId;
    /**
     * Post passed in through the intent; the header is drawn from it, and successful sends add
     * local reply entries to its reply list and count.
     */
    private transient GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean;
    /**
     * Starts as the intent index, then is overwritten with the adapter position of the last tapped
     * reply row.
     */
    private int mPosition;
    /**
     * True only between tapping a reply row and touching outside the input box; it decides whether
     * tv_send calls addReply or addComments.
     */
    private boolean notComment;//是否点击条目进来
    /**
     * Appraise id of the tapped reply row, unlike appraiseid which comes from the intent; used by
     * addReply and passed to RichTextActivity.
     */
    private int mAppraiseId;
    private String mTaskId;
    private LinearLayout ll_like;
    @BindView(R.id.headview_activity_discuss_comment_back)
    ImageView headview_activity_discuss_comment_back;
    @BindView(R.id.headview_activity_discuss_comment_title)
    TextView headview_activity_discuss_comment_title;


    /**
     * Supplies the presenter that BaseActivity keeps as mPresenter; it is given this view so its
     * callbacks arrive in the methods below.
     */
    @Override
    protected ICommentPresenter createPresenter() {
        return new ICommentPresenter(this);
    }

    /**
     * initHeadView must run before the intent is read, because ll_pizhu and the pull-down arrow
     * used below are only assigned there. It also relies on the ButterKnife-bound back arrow
     * already being set.
     */
    @Override
    public void initView() {
        registerEventBus(this);
        initHeadView();
        appraiseid = getIntent().getIntExtra("appraiseid", 0);
        mPosition = getIntent().getIntExtra("position", 0);
        mTaskId = getIntent().getStringExtra("mTaskId");
        boolean isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        appraiseListInfoBean = (GetAppraiseResponse.DataBean.AppraiseListInfoBean) getIntent().getSerializableExtra("appraiseListInfoBean");
        position = mPosition;
        // Users in listening mode never get the comment bar, so neither send path can be reached
        // from it.
        if (Constants.isListeningInfo) {
            mLlComment.setVisibility(View.GONE);
        }

        // The annotation entry and its arrow are hidden by default and shown only to a teacher who
        // is not in listening mode.
        if (isTeacher && !Constants.isListeningInfo) {
            ll_pizhu.setVisibility(View.VISIBLE);
            item_preview_microclass_pull_down_iv.setVisibility(View.VISIBLE);
        }

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the header is set before the adapter is attached, so
        // the post shows while the first page of replies loads.
        mAdapter = new GetReplyAdapter(null);
        mAdapter.setHeaderView(headView);
        mRv.setAdapter(mAdapter);

    }

    /**
     * Runs on every return to this screen, for example after RichTextActivity, so the header post
     * and the likes list are refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getAppraise();
        mPresenter.getPraise();
    }

    /**
     * Loads only the first reply page; later pages are requested by the load-more listener.
     */
    @Override
    public void initData() {
        mIndex = 1;
        mPresenter.getData(mIndex);
    }

    /**
     * Load more bumps mIndex before the request. With pages 1 and 2 loaded, scrolling to the end
     * asks for page 3, and onGetDataSuccess appends it or ends paging if it is empty.
     */
    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mPresenter.getData(mIndex);
            }
        }, mRv);


        /**
         * 子条目的点击监听
         * */
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        // The account id is stored as a String, so the int reply account is turned
                        // into a String before comparing. Replying to your own reply only shows a
                        // one-button dialog.
                        if (CommonDatas.getAccountId().equals(mAdapter.getData().get(position).getReplyAccount() + "")) {
                            final CollectDialog dialog = new CollectDialog(CommentActivity.this);
                            dialog.setTitle("示例平台提示").setMessage("回复的对象不能是自己").setPositive("确定").setNegtive("取消").setSingle(true).setError(false).setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {

                            //旁听人员不能回复
                            if (Constants.isListeningInfo) {

                            } else {
                                // Readies the comment bar to reply to this row. The hint uses the
                                // stored student name when one exists, and the keyboard is toggled
                                // open.
                                mLlComment.setVisibility(View.VISIBLE);
                                mEtContent.setFocusable(true);
                                mEtContent.requestFocus();
                                if (StringUtil.isNotEmpty(StoredDatas.getStudentName(mAdapter.getData().get(position).getReplyAccount()))) {
                                    mEtContent.setHint("回复" + StoredDatas.getStudentName(mAdapter.getData().get(position).getReplyAccount()));
                                }

                                //弹出键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // toggleSoftInput flips the keyboard state instead of forcing it
                                // open, so its effect depends on whether the keyboard is already
                                // up.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                                // Records the target of the reply. parentReplyId takes the row's
                                // account, and notComment makes the next tv_send call addReply
                                // instead of addComments.
                                mAppraiseId = mAdapter.getData().get(position).getAppraiseId();
                                parentReplyId = mAdapter.getData().get(position).getReplyAccount();
                                mPosition = position;
                                notComment = true;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Inflates the post header with a null parent, so the layout params on the XML root are
     * ignored, and caches its child views. It also wires the back arrow, the annotation entry and
     * the like button. The views are filled later by onGetCourseInfoSuccess.
     */
    private void initHeadView() {

        headView = LayoutInflater.from(this).inflate(R.layout.headview_activity_discuss_comments, null);

        headview_activity_discuss_comment_iv_head = (ImageView) headView.findViewById(R.id.headview_activity_discuss_comment_iv_head);
        headview_activity_discuss_comment_tv_name = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_name);
        headview_activity_discuss_comment_tv_disuss_plus = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_disuss_plus);
        headview_activity_discuss_comment_tv_disuss_reduce = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_disuss_reduce);
        headview_activity_discuss_comment_iv_disuss_stick = (ImageView) headView.findViewById(R.id.headview_activity_discuss_comment_iv_disuss_stick);
        headview_activity_discuss_comment_iv_disuss_jinghua = (ImageView) headView.findViewById(R.id.headview_activity_discuss_comment_iv_disuss_jinghua);
        headview_activity_discuss_comment_tv_time = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_time);
        headview_activity_discuss_comment_tv_content = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_content);
        headview_activity_discuss_comment_tv_pizhu_content = (TextView) headView.findViewById(R.id.headview_activity_discuss_comment_tv_pizhu_content);
        headview_activity_discuss_comment_ngv = (MessagePicturesLayout) headView.findViewById(R.id.headview_activity_discuss_comment_ngv);
        headview_activity_discuss_comment_video_player = (JZVideoPlayerStandard) headView.findViewById(R.id.headview_activity_discuss_comment_video_player);
        fl_headview_activity_discuss_comment_video_player = (FrameLayout) headView.findViewById(R.id.fl_headview_activity_discuss_comment_video_player);
        headview_activity_discuss_comment_iv_audio = (ImageView) headView.findViewById(R.id.headview_activity_discuss_comment_iv_audio);
        headview_activity_discuss_comment_rv = (RecyclerView) headView.findViewById(R.id.headview_activity_discuss_comment_rv);
        item_preview_discuss_detail_likesview = (AllLikesView) headView.findViewById(R.id.item_preview_discuss_detail_likesview);
        ll_item_preview_microclass_detail_likesview = (LinearLayout) headView.findViewById(R.id.ll_item_preview_microclass_detail_likesview);
        ll_pizhu = (LinearLayout) headView.findViewById(R.id.ll_pizhu);
        item_preview_microclass_pull_down_iv = (ImageView) headView.findViewById(R.id.item_preview_microclass_pull_down_iv);
        ll_like = (LinearLayout) headView.findViewById(R.id.ll_like);
        iv_like = (ImageView) headView.findViewById(R.id.iv_like);
        tv_like = (TextView) headView.findViewById(R.id.tv_like);
        tv_comment = (TextView) headView.findViewById(R.id.tv_comment);

        headview_activity_discuss_comment_back.setOnClickListener(this);

        // Opens RichTextActivity with the post content twice: "richText" has image, video and
        // audio removed, and "answer" is the raw content. Both are empty strings if no bean was
        // passed in. mAppraiseId is still 0 unless a reply row has been tapped.
        ll_pizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentActivity.this, RichTextActivity.class);
                String richText = "";
                if (appraiseListInfoBean != null) {
                    richText = appraiseListInfoBean.getAppraiseContent();
                }
                richText = HtmlStyle.removeImgAndVideoAndAudio(richText);

                intent.putExtra("richText", richText);
                intent.putExtra("mAppraiseId", mAppraiseId);
                String answer = "";
                if (appraiseListInfoBean != null) {
                    answer = appraiseListInfoBean.getAppraiseContent();
                }
                intent.putExtra("answer", answer);
                startActivity(intent);
            }
        });

        // The only handling shown is a toast for listening-mode users; for anyone else the tap
        // does nothing here.
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //旁听人员不能点赞并且取消点赞
                if (Constants.isListeningInfo) {
                    ToastUtils.showShortToast("旁听人员不可点赞！");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headview_activity_discuss_comment_back:
                // Posts the post's index and the bean, which may hold locally added replies, to
                // EventBus subscribers before closing.
                EventBus.getDefault().post(new EventBusMsg(position, appraiseListInfoBean));
                finish();
                break;
        }
    }

    /**
     * tv_send checks the trimmed text for emptiness but sends the untrimmed text. The
     * reply-or-comment choice follows notComment. A click on rv toggles the keyboard when the
     * input method is active.
     */
    @OnClick({R.id.tv_send, R.id.rv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                if (mEtContent.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShortToast("回复内容不能为空！！");
                } else {
                    // A reply is sent only if mAppraiseId passes EmptyUtils.isNotEmpty; otherwise
                    // the tap does nothing and no toast is shown.
                    if (notComment) {
                        if (EmptyUtils.isNotEmpty(mAppraiseId)) {
                            mPresenter.addReply(mAppraiseId, mEtContent.getText().toString());
                        }
                    } else {
                        //发布一级回复
                        mPresenter.addComments(appraiseid, mEtContent.getText().toString());
                    }
                }
                break;
            case R.id.rv:
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * The presenter reads these getters to build its requests: the post id and task id from the
     * intent, the tapped reply's account, and the intent index.
     */
    @Override
    public int getAppraiseid() {
        return appraiseid;
    }

    @Override
    public int getParentReplyId() {
        return parentReplyId;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }
    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    /**
     * An empty or missing list hides the whole likes row instead of showing an empty AllLikesView.
     */
    @Override
    public void onGetPraiseSuccess(ArrayList<String> praiseList) {
        if (EmptyUtils.isNotEmpty(praiseList)) {
            ll_item_preview_microclass_detail_likesview.setVisibility(View.VISIBLE);
            item_preview_discuss_detail_likesview.setList(praiseList);
            item_preview_discuss_detail_likesview.notifyDataSetChanged();
        } else {
            ll_item_preview_microclass_detail_likesview.setVisibility(View.GONE);
        }
    }

    /**
     * Expects response.getData() to hold at least one entry, since only the first one's reply list
     * is used. An empty page ends load-more, with true passed to loadMoreEnd.
     */
    @Override
    public void onGetDataSuccess(GetReplyResponse response) {
        // Page 1 replaces the list, which is how the reloads after sending drop stale rows; any
        // later page is appended.
        if (mIndex == 1) {
            mAdapter.setNewData(response.getData().get(0).getReplyListInfo());
        } else {
            mAdapter.addData(response.getData().get(0).getReplyListInfo());
        }

        if (response.getData().get(0).getReplyListInfo().size() == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * After a reply is sent, a local entry is put at the head of the post's reply list with parent
     * 0 and the current account, and the reply count is raised by one. This bean is what gets
     * posted on exit. The account id must be a numeric string for parseInt.
     */
    @Override
    public void onAddReplySuccess(String content) {
        ToastUtils.showShortToast("回复成功！！");
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        GetReplyResponse.DataBean.ReplyListInfoBean replyListInfoBean = new GetReplyResponse.DataBean.ReplyListInfoBean();
        replyListInfoBean.setParentReplyId(0);
        replyListInfoBean.setReplyAccount(Integer.parseInt(CommonDatas.getAccountId()));
        replyListInfoBean.setReplyContent(content);
        appraiseListInfoBean.setReplyCount(appraiseListInfoBean.getReplyCount() + 1);
        appraiseListInfoBean.getReplyList().add(0, replyListInfoBean);

        // Clears and hides the comment bar, then reloads page 1 so the server's version of the
        // list replaces the current rows.
        mEtContent.setText("");
        mEtContent.clearFocus();
        mLlComment.setVisibility(View.GONE);
        mIndex = 1;
        mPresenter.getData(mIndex);
    }

    /**
     * Same local update as onAddReplySuccess, except that the entry's parent is the current
     * parentReplyId. The keyboard is hidden with hideSoftInputFromWindow instead of toggled, and
     * the comment bar stays visible.
     */
    @Override
    public void onAddCommentsSuccess(String content) {

        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        GetReplyResponse.DataBean.ReplyListInfoBean replyListInfoBean = new GetReplyResponse.DataBean.ReplyListInfoBean();
        replyListInfoBean.setParentReplyId(parentReplyId);
        replyListInfoBean.setReplyAccount(Integer.parseInt(CommonDatas.getAccountId()));
        replyListInfoBean.setReplyContent(content);
        appraiseListInfoBean.setReplyCount(appraiseListInfoBean.getReplyCount() + 1);
        appraiseListInfoBean.getReplyList().add(0, replyListInfoBean);

        mEtContent.setText("");
        mEtContent.clearFocus();
        mIndex = 1;
        mPresenter.getData(mIndex);

    }

    /**
     * Only a null response, null data or empty data has an effect here, which is to stop
     * load-more; any other response is ignored.
     */
    @Override
    public void onGetCourseInfoEmpty(GetAppraiseResponse response) {
        if (response == null || response.getData() == null || response.getData().size() == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
    }

    /**
     * Fills the header from appraiseListInfoBean plus the name, avatar and image lists from the
     * presenter. It expects that bean to be non-null. The media, the annotation split and the
     * flags are each worked out from the bean's HTML content.
     */
    @Override
    public void onGetCourseInfoSuccess(String name, String headUrl, ArrayList<ImageInfo> imageInfosSmall, final ArrayList<ImageInfo> imageInfos) {

        ImageLoader.getInstace().loadCircleImg(this, headview_activity_discuss_comment_iv_head, headUrl);
        headview_activity_discuss_comment_tv_time.setText(appraiseListInfoBean.getAppraiseDate());
        headview_activity_discuss_comment_ngv.setFocusable(false);
        headview_activity_discuss_comment_tv_name.setText(name);


        // Pictures are shown only when both the thumbnail list and the full list are non-empty. If
        // the role is neither A02 nor A03 and not in listening mode, no callback is set and set()
        // is not called.
        if (imageInfosSmall.size() > 0 && imageInfos.size() > 0) {
            if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                headview_activity_discuss_comment_ngv.setCallback(new MessagePicturesLayout.Callback() {
                    @Override
                    public void onThumbPictureClick(int i, ArrayList<ImageInfo> imageInfoSmalls) {
                        // Finds the full-size image whose big URL matches the tapped thumbnail;
                        // the last match wins and 0 is the fallback. With thumbs [a,b] and full
                        // [a,b,c], tapping thumb 1 opens index 1.
                        int index = 0;
                        for (int j = 0; j < imageInfos.size(); j++) {
                            if (imageInfos.get(j).getBigImageUrl().equals(imageInfoSmalls.get(i).getBigImageUrl())) {
                                index = j;
                            }
                        }
                        //显示帖子详情的图片列表
                        Intent intent = new Intent(CommentActivity.this, TeacherPicPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_CURRENT_POSITION", index);
                        bundle.putInt("mIndex", mIndex);
                        bundle.putSerializable("data", imageInfos);
                        bundle.putString("mTaskId", mTaskId);
                        intent.putExtras(bundle);
                        CommentActivity.this.startActivity(intent);//启动图片预览页面
                    }
                });
                headview_activity_discuss_comment_ngv.set(imageInfosSmall);
            } else if (CommonDatas.getRoleType().equals("A03") || Constants.isListeningInfo) {
                headview_activity_discuss_comment_ngv.setCallback(new MessagePicturesLayout.Callback() {
                    @Override
                    public void onThumbPictureClick(int position, ArrayList<ImageInfo> imageInfoSmalls) {
                        // Same lookup as the other branch, but listening-mode users and role A03
                        // get ListeningPicPreviewActivity instead of TeacherPicPreviewActivity.
                        int index = 0;
                        for (int j = 0; j < imageInfos.size(); j++) {
                            if (imageInfos.get(j).getBigImageUrl().equals(imageInfoSmalls.get(position).getBigImageUrl())) {
                                index = j;
                            }
                        }
                        //显示帖子详情的图片列表
                        Intent intent = new Intent(CommentActivity.this, ListeningPicPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_CURRENT_POSITION", index);
                        bundle.putInt("mIndex", mIndex);
                        bundle.putSerializable("data", imageInfos);
                        bundle.putString("mTaskId", mTaskId);
                        intent.putExtras(bundle);
                        CommentActivity.this.startActivity(intent);//启动图片预览页面
                    }
                });
                headview_activity_discuss_comment_ngv.set(imageInfosSmall);
            }
        } else {
            headview_activity_discuss_comment_ngv.setVisibility(View.GONE);
        }


        // The audio icon shows when the content, after HtmlStyle.replaceImg, contains the text
        // "audio/mp3" anywhere.
        String htmlContent = HtmlStyle.replaceImg(appraiseListInfoBean.getAppraiseContent());
        if (htmlContent.contains("audio/mp3")) {
            headview_activity_discuss_comment_iv_audio.setVisibility(View.VISIBLE);
        } else {
            //没有音频文件
            headview_activity_discuss_comment_iv_audio.setVisibility(View.GONE);
        }
        //音频播放
        headview_activity_discuss_comment_iv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean again at click time, so an annotation refresh after the header
                // was built is picked up. attr on the Elements returns the src of the first audio
                // element that has one.
                String htmlContent = HtmlStyle.replaceImg(appraiseListInfoBean.getAppraiseContent());
                if (htmlContent.contains("audio/mp3")) {
                    try {
                        //获取内容文档
                        Document doc = Jsoup.parse(htmlContent);
                        Elements elements = doc.select("audio");
                        Log.e("mytag", "" + elements.select("audio").attr("src"));
                        String musicUrl = elements.select("audio").attr("src");

                        //播放音乐
                        Intent intent = new Intent(CommentActivity.this, MusicPlayActivity.class);
                        intent.putExtra("musicUrl", musicUrl);
                        // A parse or launch failure is written to the log file instead of being
                        // thrown, so a bad src leaves the tap without effect.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.file("initHeadView() click mp3 audio Error:" + e.getMessage());
                    }
                }
            }
        });

        //获取内容文档
        Document doc = Jsoup.parse(htmlContent);
        // The player is shown only when both an opening and a closing video tag appear in the
        // text; otherwise the player and its frame are hidden.
        if (htmlContent.contains("<video") && htmlContent.contains("</video>")) {
            try {
                Elements element = doc.select("video");
                Log.e("mytag", "" + element.select("video").attr("src"));
                headview_activity_discuss_comment_video_player.setVisibility(View.VISIBLE);
                fl_headview_activity_discuss_comment_video_player.setVisibility(View.VISIBLE);
                String videoUrl = element.select("video").attr("src");
                //加载视频
                headview_activity_discuss_comment_video_player.setUp(videoUrl, 1, "");
                headview_activity_discuss_comment_video_player.thumbImageView.setImageDrawable(getDrawable(R.mipmap.iv_mp4));
                // These are static fields on JZVideoPlayerStandard, so making both orientations
                // landscape applies to every player in the process, not only this header.
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } catch (Exception e) {
                LogUtils.file("initHeadView() select video Elements Error:" + e.getMessage());
            }
        } else {
            headview_activity_discuss_comment_video_player.setVisibility(View.GONE);
            fl_headview_activity_discuss_comment_video_player.setVisibility(View.GONE);
        }


        // Splits on the teacher-annotation marker. "A<br>老师批注：B<br>老师批注：C" gives ["A","B","C"]: A
        // is the body, and the rest is rebuilt with the marker in front of each part. "A<br>老师批注："
        // gives ["A"], because split drops trailing empty strings, so it takes the no-annotation
        // path.
        String[] split = htmlContent.split("<br>老师批注：");
        StringBuffer stringBuffer = new StringBuffer();
        if (split != null && split.length > 1) {

            headview_activity_discuss_comment_tv_pizhu_content.setVisibility(View.VISIBLE);
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    if (split[0].isEmpty()) {
                        headview_activity_discuss_comment_tv_content.setVisibility(View.GONE);
                    } else {
                        headview_activity_discuss_comment_tv_content.setVisibility(View.VISIBLE);
                        // The literal words 音频 and 视频 are removed before rendering, and RichText
                        // is told not to load images, so media shows only through the icon and
                        // player above.
                        RichText.fromHtml(split[0].replace("音频", "").replace("视频", "")).noImage(true).into(headview_activity_discuss_comment_tv_content);
                    }
                } else {
                    stringBuffer.append("<br>老师批注：" + split[i]);
                }
            }
            RichText.fromHtml(stringBuffer.toString()).noImage(true).into(headview_activity_discuss_comment_tv_pizhu_content);
        } else {

            // Without an annotation, the video and audio tags are removed from the parsed document
            // before it is rendered, so their inner text does not appear in the body.
            Elements video = doc.getElementsByTag("video");
            Elements audio = doc.getElementsByTag("audio");
            video.remove();
            audio.remove();
            RichText.fromHtml(doc.toString().replace("音频", "").replace("视频", "")).noImage(true).into(headview_activity_discuss_comment_tv_content);
            headview_activity_discuss_comment_tv_pizhu_content.setVisibility(View.GONE);
        }

        //有追加内容
        if (EmptyUtils.isNotEmpty(appraiseListInfoBean.getPubAppendContentInfoList())) {
            headview_activity_discuss_comment_rv.setLayoutManager(new LinearLayoutManager(this));
            ArrayList<GetAppraiseResponse.DataBean.AppraiseListInfoBean> pubMtopicInfoBeen = new ArrayList<>();
            pubMtopicInfoBeen.add(appraiseListInfoBean);
            DiscussAppendContentAdapter discussAppendContentAdapter = new DiscussAppendContentAdapter(appraiseListInfoBean.getPubAppendContentInfoList(), this, mIndex, mTaskId);
            headview_activity_discuss_comment_rv.setAdapter(discussAppendContentAdapter);
            discussAppendContentAdapter.setImageInfos(imageInfos);
        }


        //置顶和精华
        if (appraiseListInfoBean.getTopFlag().equals("1")) {
            headview_activity_discuss_comment_iv_disuss_stick.setVisibility(View.VISIBLE);
        } else if (appraiseListInfoBean.getTopFlag().equals("0")) {
            headview_activity_discuss_comment_iv_disuss_stick.setVisibility(View.GONE);
        }

        if (appraiseListInfoBean.getEssFlag().equals("1")) {
            headview_activity_discuss_comment_iv_disuss_jinghua.setVisibility(View.VISIBLE);
        } else if (appraiseListInfoBean.getEssFlag().equals("0")) {
            headview_activity_discuss_comment_iv_disuss_jinghua.setVisibility(View.GONE);
        }


        //帖子分数
        if (appraiseListInfoBean.getTaskScore() != null) {
            if (appraiseListInfoBean.getTaskScore().equals("")) {
                headview_activity_discuss_comment_tv_disuss_plus.setVisibility(View.GONE);
                headview_activity_discuss_comment_tv_disuss_reduce.setVisibility(View.GONE);

            } else if (Integer.parseInt(appraiseListInfoBean.getTaskScore()) > 0) {
                headview_activity_discuss_comment_tv_disuss_plus.setText("+" + appraiseListInfoBean.getTaskScore());
                headview_activity_discuss_comment_tv_disuss_plus.setVisibility(View.VISIBLE);
                headview_activity_discuss_comment_tv_disuss_reduce.setVisibility(View.GONE);

            } else if (Integer.parseInt(appraiseListInfoBean.getTaskScore()) < 0) {
                headview_activity_discuss_comment_tv_disuss_reduce.setText(appraiseListInfoBean.getTaskScore());
                headview_activity_discuss_comment_tv_disuss_plus.setVisibility(View.GONE);
                headview_activity_discuss_comment_tv_disuss_reduce.setVisibility(View.VISIBLE);

            } else if (Integer.parseInt(appraiseListInfoBean.getTaskScore()) == 0) {
                headview_activity_discuss_comment_tv_disuss_reduce.setText(appraiseListInfoBean.getTaskScore());
                headview_activity_discuss_comment_tv_disuss_plus.setVisibility(View.GONE);
                headview_activity_discuss_comment_tv_disuss_reduce.setVisibility(View.GONE);

            }

        } else {
            headview_activity_discuss_comment_tv_disuss_plus.setVisibility(View.GONE);
            headview_activity_discuss_comment_tv_disuss_reduce.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts a 2308 message and then the post's index and bean, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBusMsg msg_refresh = new EventBusMsg(2308, null);
            EventBus.getDefault().post(msg_refresh);
            EventBus.getDefault().post(new EventBusMsg(position, appraiseListInfoBean));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops every JZ player whenever the screen loses focus, including when a preview or music
     * activity is opened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Registered in initView and unregistered in onDestroy. An annotation upload refetches the
     * post so the header re-renders with the new note.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {

        switch (eventBusMsg.what) {
            case Constants.PIZHU_UPLOAD:
                mPresenter.getAppraise();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * On ACTION_DOWN the keyboard may be hidden before normal dispatch. Every other action goes to
     * the window and then to onTouchEvent, the same order Activity uses by default.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is the et_content box and the touch falls outside
     * its window bounds. It then also clears the hint and notComment, so the next send is a
     * top-level comment. Bounds are strict: with left 0 and width 500, x = 0 counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof ContainsEmojiEditText) && (v.getId() == R.id.et_content)) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                mEtContent.setHint("");
                notComment = false;
                return true;
            }
        }
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }
}
