/*
 * Shows one feedback thread: the header shows values passed in by the launching Intent plus the
 * first appraise entry, and the list below it pages through the remaining entries via the
 * presenter. initView reads the extras, builds the header, then builds the list that carries it,
 * and only then requests page 1 and looks up the question-type label. mIndex is shared by the
 * load-more listener, onGetAppraiseSuccess and onAddAppraiseSuccess, and each response is read
 * against the page last requested. The add-feedback dialog is created once and kept. Its image
 * lists are edited here from picker and viewer results and exposed through getAdvice and
 * getOriginImages.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetSysDictList;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.SysDictListResponse;
import com.vellenor.teacher.presenter.IFeedBackDetailsPresenter;
import com.vellenor.teacher.presenter.contract.IFeedBackDetailsContract;
import com.vellenor.teacher.ui.adapter.FeedBackDetailsAdapter;
import com.vellenor.teacher.ui.adapter.FeedBackImgAdapter;
import com.vellenor.teacher.ui.widget.dialog.AddFeedBackDialog;
import com.vellenor.teacher.ui.widget.dialog.CustomerServiceDialog;
import com.vellenor.teacher.ui.widget.dialog.UpdateFeedbackDialog;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the feedback-details contract; the presenter built in createPresenter receives this
 * activity as its view.
 */
public class FeedBackDetailsActivity extends BaseActivity<IFeedBackDetailsPresenter> implements IFeedBackDetailsContract.View {

    @BindView(R.id.ll_back)
    LinearLayout  ll_back;
    @BindView(R.id.tv_customer_service)
    TextView      tv_customer_service;
    private View  headView;
    @BindView(R.id.rv)
    RecyclerView  mRv;
    private int   feedbackId;         //反馈id
    private FeedBackDetailsAdapter mAdapter;
    private FeedBackImgAdapter feedBackImgAdapter;
    /**
     * One-based page number of the appraise list; it is reset to 1 for a full reload and bumped by
     * load-more.
     */
    private int mIndex = 1;
    private int evaluationScore;    //评价分数
    private String problemSolved;   //未解决 I01     已解决 I02
    private TextView tvFeedbackId;
    private TextView tvDate;
    private TextView tvStatus;
    private TextView tvTitle;
    private RatingBar ratingbar;
    private TextView  tvType;
    private TextView  tvIntro;
    private RecyclerView  rvImage;
    @BindView(R.id.btn_questions)
    TextView      btnQuestions;
    @BindView(R.id.btn_end)
    TextView      btnEnd;
    @BindView(R.id.ll_questions)
    LinearLayout  ll_questions;
    LinearLayout  ll_over;
    private String feedbackStatus;    //详情状态
    LinearLayout  llImage;
    private long date;
    private String content;
    /**
     * Stays 0 if decoding the star drawable throws, and then the rating bar gets zero height.
     */
    private int starsImgHeight;
    private AddFeedBackDialog addFeedBackDialog;
    /**
     * Matched against resultCode, not requestCode, in onActivityResult to recognise a result from
     * the image viewer.
     */
    private int RESULT_CODE_VIEW_IMG = 11;
    /**
     * URLs of the header images, rebuilt on every page-1 response and handed to the viewer when a
     * thumbnail is tapped.
     */
    private ArrayList<String> imagesList;
    /**
     * Key looked up in the question-type dictionary to fill tvType.
     */
    private String dictKey;

    @Override
    protected IFeedBackDetailsPresenter createPresenter() {
        return new IFeedBackDetailsPresenter(this);
    }

    @Override
    public void initView() {
        // Missing extras fall back to 0 for ids, dates and scores, and to null for strings.
        feedbackId = getIntent().getIntExtra("feedbackId", 0);
        feedbackStatus = getIntent().getStringExtra("feedbackStatus");
        date = getIntent().getLongExtra("date", 0);
        content = getIntent().getStringExtra("content");
        evaluationScore = getIntent().getIntExtra("evaluationScore", 0);
        problemSolved = getIntent().getStringExtra("problemSolved");
        dictKey = getIntent().getStringExtra("dictKey");
        // initHeadView must run first: initViews uses ratingbar, tvStatus and the other header
        // views and attaches headView to the adapter.
        initHeadView();
        initViews();
        //加载反馈评价
        mIndex = 1;
        mPresenter.getAppraise(mIndex);
        getSysDictList();
    }
    /**
     * Uses only the first dictionary group returned and takes the value whose key equals dictKey.
     * If none matches, tvType is set to an empty string. If the response has no data, tvType keeps
     * its layout text.
     */
    public void getSysDictList(){
        new ApiGetSysDictList().getSysDictList("Domain_FeedbackT02_Question_Type", new ApiCallback<SysDictListResponse>() {
            @Override
            public void onSuccess(SysDictListResponse res) {
                if(EmptyUtils.isEmpty(res.getData()))return;
                String dictValue="";
                for (SysDictListResponse.DataBean.SysDictInfoListBean dictInfoListBean : res.getData().get(0).getSysDictInfoList()) {
                    // The call is made on the dictionary entry, so a null dictKey matches nothing
                    // and does not throw here.
                    if(dictInfoListBean.getDictKey().equals(dictKey)){
                        dictValue=dictInfoListBean.getDictValue();
                        break;
                    }
                }
                tvType.setText(dictValue);
            }
            @Override
            public void onError(String msg) {
            }
            @Override
            public void onFailure() {
            }
        });
    }

    private void initHeadView() {
        // Inflated without a parent; it appears on screen only once initViews passes it to
        // mAdapter as the header view.
        headView = LayoutInflater.from(this).inflate(R.layout.headview_activity_feedback_details, null);
        tvFeedbackId = headView.findViewById(R.id.tv_feedback_id);
        tvDate = headView.findViewById(R.id.tv_date);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvStatus = headView.findViewById(R.id.tv_status);
        ratingbar = headView.findViewById(R.id.ratingbar);
        tvType = headView.findViewById(R.id.tv_type);
        tvIntro = headView.findViewById(R.id.tv_intro);
        rvImage = headView.findViewById(R.id.rv_image);
        ll_over = headView.findViewById(R.id.ll_over);
        llImage = headView.findViewById(R.id.ll_image);
        feedBackImgAdapter = new FeedBackImgAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvImage.setLayoutManager(linearLayoutManager);
        rvImage.setAdapter(feedBackImgAdapter);
        // Opens PlusImageActivity with the same list under both keys and the tapped position. It
        // is started with startActivity, so no result from this launch reaches onActivityResult.
        feedBackImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FeedBackDetailsActivity.this, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", imagesList);
                intent.putStringArrayListExtra("dragImages", imagesList);
                intent.putExtra("position", position);
                intent.putExtra("isDel", true);
                startActivity(intent);
            }
        });

    }

    private void initViews() {
        //求出星星图片的高度
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_yellow_star);
            starsImgHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes the rating bar exactly one star image tall and as wide as its content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingbar.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = starsImgHeight;
        ratingbar.setLayoutParams(layoutParams);

        // Sets which action panel shows. Any status outside these codes leaves both panels as the
        // layout defines them.
        if ("S01".equals(feedbackStatus) || "S03".equals(feedbackStatus)) {
            //待回复
            ll_over.setVisibility(View.GONE);
            ll_questions.setVisibility(View.VISIBLE);
        } else if ("S02".equals(feedbackStatus)) {
            //已回复
            ll_over.setVisibility(View.GONE);
            ll_questions.setVisibility(View.VISIBLE);
        } else if ("S07".equals(feedbackStatus) || "S08".equals(feedbackStatus)) {
            ll_over.setVisibility(View.VISIBLE);
            ll_questions.setVisibility(View.GONE);
        } else if ("S09".equals(feedbackStatus)) {
            ll_over.setVisibility(View.VISIBLE);
            ll_questions.setVisibility(View.GONE);
        }
        // Sets the status label. For the three closed codes the label comes from problemSolved; if
        // that is empty, the layout text remains.
        if (feedbackStatus.equals("S01") || feedbackStatus.equals("S03")) {
            tvStatus.setTextColor(Color.parseColor("#DFA919"));
            tvStatus.setText("待回复");
        } else if (feedbackStatus.equals("S02")) {
            tvStatus.setTextColor(Color.parseColor("#22AD7E"));
            tvStatus.setText("已回复");
        } else if (feedbackStatus.equals("S09") || feedbackStatus.equals("S08") || feedbackStatus.equals("S07")) {
            if(StringUtil.isNotEmpty(problemSolved)){
                if (problemSolved.equals("I01")) {
                    tvStatus.setTextColor(Color.parseColor("#DFA919"));
                    tvStatus.setText("未解决");
                } else if (problemSolved.equals("I02")) {
                    tvStatus.setTextColor(Color.parseColor("#22AD7E"));
                    tvStatus.setText("已解决");
                } else {
                    // Any other non-empty problemSolved value lands here and keeps the label's
                    // current colour.
                    tvStatus.setText("无效问题");
                }
            }
           
        }
        ratingbar.setRating(evaluationScore);
        tvFeedbackId.setText(String.valueOf(feedbackId));
        tvDate.setText(TimeUtils.millis2String(date));
        tvTitle.setText(content);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the header shows even while the list is empty.
        mAdapter = new FeedBackDetailsAdapter(null);
        mAdapter.setHeaderView(headView);
        mRv.setAdapter(mAdapter);
        // The page number is incremented before the request, so onGetAppraiseSuccess sees the page
        // it asked for.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++mIndex;
                mPresenter.getAppraise(mIndex);
            }
        }, mRv);
    }


    @OnClick({R.id.ll_back, R.id.btn_questions, R.id.btn_end,R.id.tv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_customer_service:
                new CustomerServiceDialog(this).show();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_questions:
                //继续提问
                if (addFeedBackDialog == null) {
                    addFeedBackDialog = new AddFeedBackDialog(this);
                    addFeedBackDialog.setOnConfirmClickListener(new AddFeedBackDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            if (addFeedBackDialog != null) {
                                //提交评论
                                if (StringUtil.isEmpty(addFeedBackDialog.getInputText())) {
                                    ToastUtils.showShortToast("请输入问题描述！");
                                    return;
                                }
                                // The length is counted after trimming; for example, "  short text
                                // " gives 10 characters and passes, while "  abc  " gives 3 and is
                                // rejected.
                                if (addFeedBackDialog.getInputText().trim().length() < 10) {
                                    ToastUtils.showShortToast("请填写不低于10个字的问题描述");
                                    return;
                                }
                                // Only the window is dismissed. The dialog object stays, so
                                // getAdvice and getOriginImages can still read its text and images
                                // during the upload and submit calls.
                                addFeedBackDialog.dismiss();
                                //提交评价
                                showLoading("正在提交...");
                                //先判断是否有图片，如果有图片先上传图片，不然先提交评价
                                if (addFeedBackDialog.originImages.size()>1) {
                                    //获取osspolicy
                                    mPresenter.getOssUploadPolicy();
                                } else {
                                    // cleanView leaves the plus-icon entry as the list's only
                                    // element, so a size of 1 means no image was picked and the
                                    // text is submitted directly.
                                    mPresenter.addAppraise(addFeedBackDialog.getInputText().trim());
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling discards the typed text and picked images, unlike
                            // dismissing after a submit, which keeps them until
                            // onAddAppraiseSuccess.
                            if (addFeedBackDialog != null) {
                                //取消
                                cleanView();
                            }
                        }
                    });
                }
                addFeedBackDialog.show();
                break;
            case R.id.btn_end:
                //结束反馈
                UpdateFeedbackDialog updateFeedbackDialog = new UpdateFeedbackDialog(this);
                updateFeedbackDialog.setOnClickBottomListener(new UpdateFeedbackDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String advice,float score) {
                        //这里是四舍五入的星星的分数 1.4=1  1.6=2
                        int num = Math.round(score);
                        LogUtils.fileI("评价分数:"+num+"星星分数:"+score);
                        //score 结束反馈时的评分星星分数
                        mPresenter.updateFeedback("S07",advice, num, true);
                        updateFeedbackDialog.dismiss();
                    }
                    @Override
                    public void onNegtiveClick() {
                        updateFeedbackDialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * Returns both image lists to the state holding only the plus-icon entry. The icon is added to
     * originImages before the copy, so dragImages receives it too.
     */
    private void cleanView() {
        if (addFeedBackDialog != null) {
            //取消
            addFeedBackDialog.cleanInputText();
            addFeedBackDialog.originImages.clear();
            addFeedBackDialog.dragImages.clear();
            addFeedBackDialog.originImages.add(addFeedBackDialog.plusIconUrl());
            addFeedBackDialog.dragImages.addAll(addFeedBackDialog.originImages);
            addFeedBackDialog.postArticleImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Supplies the id read from the launching Intent to the presenter through the contract.
     */
    @Override
    public int getFeedbackId() {
        return feedbackId;
    }

    @Override
    public void onGetAppraiseSuccess(GetAppraiseResponse data) {
        // An empty response returns before any header or list state is touched; on a later page
        // it ends load-more.
        if (EmptyUtils.isEmpty(data.getData()) || EmptyUtils.isEmpty(data.getData().get(0).getAppraiseListInfo())) {
            if (mIndex > 1) mAdapter.loadMoreEnd();
            return;
        }
        // Page 1 fills the header from the first entry and replaces the list with the rest. Later
        // pages are appended.
        if (mIndex == 1) {
            //第一条作为头部内容显示
            GetAppraiseResponse.DataBean.AppraiseListInfoBean appraiseListInfoBean = data.getData().get(0).getAppraiseListInfo().get(0);
            // The HTML body is rendered into tvIntro after replaceImg, while the image URLs are
            // pulled from the raw content separately for the thumbnail strip.
            RichText.fromHtml(HtmlStyle.replaceImg(appraiseListInfoBean.getAppraiseContent())).autoFix(false).into(tvIntro);
            List<ImageInfo> list = new ArrayList<>();
            List<String> uriList = HtmlStyle.getImg(appraiseListInfoBean.getAppraiseContent());
            // Recreated even when no URLs are found, so the size check below never sees the
            // previous page-1 list.
            imagesList = new ArrayList<>();
            //显示图片的列表
            if (uriList != null) {
                for (String string : uriList) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(string);
                    info.setBigImageUrl(string);
                    list.add(info);
                    imagesList.add(string);
                }
                feedBackImgAdapter.setNewData(imagesList);
            }
            if (imagesList.size() == 0) {
                llImage.setVisibility(View.GONE);
            } else {
                llImage.setVisibility(View.VISIBLE);
            }
            List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfo = data.getData().get(0).getAppraiseListInfo();
            // Mutates the response's own list so the header entry is not shown again. For example,
            // 4 entries give 1 header and 3 rows.
            appraiseListInfo.remove(0);
            mAdapter.setNewData(appraiseListInfo);
        } else {
            mAdapter.addData(data.getData().get(0).getAppraiseListInfo());
            //完成一次加载
            mAdapter.loadMoreComplete();
        }
        try {
            // total is compared with the page index, so it is read as a page count. If it does not
            // parse, the end-of-list checks are skipped.
            if (mIndex == Integer.parseInt(data.getTotal())) {
                // With total "3", page 3 reaches this branch; a page beyond it would take the
                // plain loadMoreEnd branch below.
                mAdapter.loadMoreEnd(true);
            } else if (mIndex >= Integer.parseInt(data.getTotal())) {
                //数据全部加载完毕
                mAdapter.loadMoreEnd();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the label text changes, not its colour. A status other than I01 or I02 leaves the text
     * as it was, and either way the panels switch to the finished layout.
     */
    @Override
    public void onUpdateFeedbackSuccess(String status, int score) {
        ToastUtils.showShortToast("操作成功");
        //设置星星的分数
        ratingbar.setRating(score);
        //状态
        if (status.equals("I01")) {
            tvStatus.setText("未解决");
        } else if (status.equals("I02")) {
            tvStatus.setText("已解决");
        }
        ll_over.setVisibility(View.VISIBLE);
        ll_questions.setVisibility(View.GONE);
    }

    @Override
    public String getAdvice() {
        // Returns an empty string when the dialog was never opened.
        if (addFeedBackDialog != null) {
            return addFeedBackDialog.getInputText().trim();
        }
        return "";
    }

    @Override
    public ArrayList<String> getOriginImages() {
        // Returns the dialog's own list object, including its trailing plus-icon entry, so changes
        // to it show up in the dialog.
        if (addFeedBackDialog != null) {
            //获取需要上传的图片
            return addFeedBackDialog.originImages;
        }
        return new ArrayList<>();
    }

    @Override
    public void onAddAppraiseSuccess() {
        //清空数据，重新加载评价
        cleanView();
        // Reloads from page 1, so header and list are replaced.
        mIndex = 1;
        mPresenter.getAppraise(mIndex);
    }

    @Override
    public String getProblemSolved() {
        return problemSolved;
    }

    @Override
    public int getEvaluationScore() {
        return evaluationScore;
    }

    @Override
    public void onShowTip(String tip) {
        // Shows the message to the user and also writes it to the file log.
        ToastUtils.showLongToast(tip);
        LogUtils.fileE(tip);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the chosen paths are inserted before the last element, the plus icon. For
        // example, [a, plus] gives startIndex 1, and picking x and y yields [a, x, y, plus] in
        // both lists.
        if (resultCode == RESULT_OK && requestCode == AddFeedBackDialog.REQUEST_CODE_MAIN_DIALOG) {
            if (addFeedBackDialog != null) {
                int startIndex = addFeedBackDialog.originImages.size() - 1;
                List<String> result = Matisse.obtainPathResult(data);
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        // The same index is used for both lists, which relies on dragImages and
                        // originImages having equal length.
                        addFeedBackDialog.dragImages.add(startIndex, result.get(i));
                        addFeedBackDialog.originImages.add(startIndex, result.get(i));
                        startIndex++;
                    }
                }
                addFeedBackDialog.postArticleImgAdapter.notifyDataSetChanged();
            }
        }
        // Viewer result: both lists are replaced wholesale by the lists the viewer returns, then
        // the dialog's grid is refreshed.
        if (requestCode == AddFeedBackDialog.REQUEST_CODE_MAIN && resultCode == RESULT_CODE_VIEW_IMG) {
            if (addFeedBackDialog != null) {
                ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                ArrayList<String> dragImages = data.getStringArrayListExtra("dragImages");
                addFeedBackDialog.originImages.clear();
                addFeedBackDialog.originImages.addAll(imgList);
                addFeedBackDialog.dragImages.clear();
                addFeedBackDialog.dragImages.addAll(dragImages);
                addFeedBackDialog.postArticleImgAdapter.notifyDataSetChanged();
            }
        }
    }
}
