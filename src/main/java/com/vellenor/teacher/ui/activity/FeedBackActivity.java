/*
 * Lets a teacher submit feedback (a problem type from a dictionary-backed spinner, a title, a
 * phone number, advice text and up to nine photos) and lists the teacher's earlier feedback
 * records. The presenter supplies the problem-type dictionary and record pages through
 * onSysDictInfo and onFeedbackListSuccess. On submit, it reads the form back through the getter
 * methods. Photo paths live in two parallel lists, originImages and dragImages, which always end
 * with a plus-icon URL. The image adapter, the drag callback, the Matisse picker and the big-image
 * viewer all edit these lists, and every change must keep them matched index for index.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.callback.MyFeedCallBack;
import com.vellenor.teacher.entity.TabEntity;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;
import com.vellenor.teacher.presenter.IFeedBackPresenter;
import com.vellenor.teacher.presenter.contract.IFeedBackContract;
import com.vellenor.teacher.ui.adapter.ArticleImgAdapter;
import com.vellenor.teacher.ui.adapter.MyFeedBackAdapter;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.CustomerServiceDialog;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.ui.widget.tablayout.listener.CustomTabEntity;
import com.vellenor.teacher.ui.widget.tablayout.listener.OnTabSelectListener;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :意见反馈界面
 */
public class FeedBackActivity extends BaseActivity<IFeedBackPresenter> implements IFeedBackContract.View {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.sp_problem)
    Spinner spProblem;
    @BindView(R.id.et_title)
    LimitedEditText etTitle;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_advice)
    LimitedEditText etAdvice;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.bt_commit)
    TextView btnCommit;
    /**
     * Dictionary key of the chosen problem type, returned by getTypeProblem for the upload; it
     * stays "0" until onSysDictInfo assigns the first key.
     */
    private String typeProblem = "0";//反馈的问题类型
    private ArticleImgAdapter postArticleImgAdapter;
    /**
     * Photo limit that the picker's maxSelectable is computed from; the plus icon is not counted
     * as a photo.
     */
    private  int IMAGE_SIZE = 9;
    private MyFeedBackAdapter feedBackAdapter;
    /**
     * Holds the chosen photo paths followed by the plus-icon URL as the last entry; it is the list
     * sent to the viewer and returned by getOriginImages.
     */
    private ArrayList<String> originImages;
    /**
     * Mirror of originImages and the list the image adapter displays; every insert or removal must
     * hit both lists at the same index.
     */
    private ArrayList<String> dragImages;


    /**
     * Dictionary keys parallel to the spinner labels; it stays null until the first dictionary
     * response, which is how onResume knows to request it.
     */
    private ArrayList<String> typeProblems;
    private static final int TAKE_PHOTO_REQUEST_CODE = 201;//请求码：添加图片
    /**
     * Result code the big-image viewer returns when photos were deleted there, paired with
     * REQUEST_CODE_MAIN in onActivityResult.
     */
    private int RESULT_CODE_VIEW_IMG = 0xb;//结果码：删除图片
    private int REQUEST_CODE_MAIN = 0xa;
    /**
     * Page number of the feedback record list; page 1 replaces the adapter data and later pages
     * append.
     */
    private int mIndex = 1;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected IFeedBackPresenter createPresenter() {
        return new IFeedBackPresenter(this);
    }

    @Override
    public void initData() {
        //初始化手机号码
        if (StringUtil.isNotEmpty(CommonDatas.getPhoneNo())) {
            etTel.setText(CommonDatas.getPhoneNo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the response replace the records rather than append, so
        // returning to this screen shows fresh data.
        mIndex = 1;
        // The dictionary is requested only while no response has arrived, so a later resume does
        // not reset the spinner.
        if (typeProblems == null) {
            mPresenter.getSysDictList();
        }
        mPresenter.getMyFeedBackList(mIndex);
    }


    @Override
    public void initView() {
        //初始化上传图片控件
        originImages = new ArrayList<>();
        // The plus-icon URL starts with the glide_plus_icon_string prefix, which the click handler
        // searches for to tell the icon apart from real photos.
        String plusIconUrl = getString(R.string.glide_plus_icon_string)
                + Utils.getPackageInfo().packageName + "/mipmap/" + R.mipmap.ic_plus_image;
        dragImages = new ArrayList<>();
        originImages.add(plusIconUrl);
        // Both lists start out as the single plus-icon entry.
        dragImages.addAll(originImages);

        postArticleImgAdapter = new ArticleImgAdapter(this, dragImages);
        // Lays out the photo thumbnails as a single horizontally scrolling row.
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rcvImg.setAdapter(postArticleImgAdapter);

        //反馈记录
        rvFeedback.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no records; onFeedbackListSuccess supplies them, and the empty layout shows
        // until then.
        feedBackAdapter = new MyFeedBackAdapter(null);
        feedBackAdapter.bindToRecyclerView(rvFeedback);
        feedBackAdapter.setEmptyView(R.layout.layout_empty);
        // Must run after both adapters exist, because the listeners are attached to
        // postArticleImgAdapter and feedBackAdapter.
        initializeListener();
        initTabLayout();

    }

    private void initTabLayout() {
        mTabEntities.add(new TabEntity("未解决"));
        mTabEntities.add(new TabEntity("已解决"));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private ItemTouchHelper itemTouchHelper;

    private void initializeListener() {
        // The drag callback receives the same adapter and list objects, so reordering acts on the
        // lists this activity reads.
        MyFeedCallBack back = new MyFeedCallBack(postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(back);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        postArticleImgAdapter.setOnClickListener(new ArticleImgAdapter.OnClickListener() {
            @Override
            public void onClick(int currentPosition) {
                // A tap on the plus icon opens the picker; a tap on any photo opens the big-image
                // viewer at that index.
                if (originImages.get(currentPosition).contains(getString(R.string.glide_plus_icon_string))) {
                    Matisse.from(FeedBackActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(IMAGE_SIZE - originImages.size() + 1)
                            .thumbnailScale(0.8f)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.vellenor.teacher.provider"))
                            .imageEngine(new GlideEngine())
                            .forResult(TAKE_PHOTO_REQUEST_CODE);
                } else {
                    viewPluImg(currentPosition);
                }
            }

            @Override
            public void onLongClick(ArticleImgAdapter.MyViewHolder myHolder, int currentPosition) {
                //最后一个添加图片图标不能拖动
                if (myHolder.getLayoutPosition() != (dragImages.size() - 1)) {
                    itemTouchHelper.startDrag(myHolder);
                }
            }

            @Override
            public void onDelete(int currentPosition) {
                final CollectDialog dialog = new CollectDialog(FeedBackActivity.this);
                dialog.setTitle("示例应用提示")
                        .setMessage("要删除这张照片吗?")
                        .setPositive("确定")
                        .setNegtive("取消")
                        .setSingle(false)
                        .setError(false)
                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Removing the same index from both lists keeps them aligned; the
                                // plus icon stays last.
                                originImages.remove(currentPosition);
                                dragImages.remove(currentPosition);
                                postArticleImgAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();

                            }
                        }).show();
            }
        });

        back.setDragListener(new MyFeedCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {

            }

            @Override
            public void dragState(boolean isStart) {

            }

            @Override
            public void clearView() {

            }
        });
        feedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FeedBackActivity.this, FeedBackDetailsActivity.class);
                // The record's fields go to the detail screen as extras, each read from the
                // adapter item at the tapped position.
                intent.putExtra("feedbackId", feedBackAdapter.getItem(position).getFeedbackId());
                intent.putExtra("date", feedBackAdapter.getItem(position).getCreateDate());
                intent.putExtra("content", feedBackAdapter.getItem(position).getProblemTitle());
                intent.putExtra("feedbackStatus", feedBackAdapter.getItem(position).getFeedbackStatus());
                intent.putExtra("evaluationScore", feedBackAdapter.getItem(position).getEvaluationScore());
                intent.putExtra("problemSolved", feedBackAdapter.getItem(position).getProblemSolved());
                intent.putExtra("dictKey", feedBackAdapter.getItem(position).getProblemType());
                startActivity(intent);
            }
        });
    }

    // 查看大图
    private void viewPluImg(int position) {

        Intent intent = new Intent(this, PlusImageActivity.class);
        // Both lists go to the viewer, and it returns edited versions under the same keys when it
        // ends with RESULT_CODE_VIEW_IMG.
        intent.putStringArrayListExtra("img_list", originImages);
        intent.putStringArrayListExtra("dragImages", dragImages);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_MAIN);
    }


    @OnClick({R.id.ll_back, R.id.tv_customer_service, R.id.tv_record, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_record:
                startActivity(MyFeedBackActivity.class);
                break;
            case R.id.tv_customer_service:
                new CustomerServiceDialog(this).show();
                break;
            case R.id.bt_commit:
                // The submit goes ahead only when Utils.isClickAllowed() returns true; otherwise the
                // tap is dropped.
                if (!Utils.isClickAllowed()) {
                    return;
                }
                // The presenter pulls the form values through the getter methods below rather than
                // receiving them as arguments.
                mPresenter.uploadFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showLongToast(message);
    }

    @Override
    public String getTypeProblem() {
        return typeProblem;
    }

    @Override
    public String getProblemTitle() {
        // The title, phone and advice getters each return trimmed text, so input made only of
        // spaces comes back empty.
        return etTitle.getText().toString().trim();
    }

    @Override
    public String getTel() {
        return etTel.getText().toString().trim();
    }

    @Override
    public String getAdvice() {
        return etAdvice.getText().toString().trim();
    }

    @Override
    public int getOriginImageSize() {
        // The count includes the plus-icon entry, so a form with no photos reports 1.
        return originImages.size();
    }

    @Override
    public ArrayList<String> getOriginImages() {
        // Returns the list object itself, plus-icon URL included, not a copy.
        return originImages;
    }

    @Override
    public void onSuccess() {
        // After a successful submit the form goes back to its first problem type and empty text
        // fields; the phone field is left as typed.
        spProblem.setSelection(0, true);
        typeProblem = typeProblems.get(0);
        etTitle.setText("");
        etAdvice.setText("");
        originImages.clear();
        dragImages.clear();
        // Rebuilds the single plus-icon state that initView sets up, clearing the photos just
        // sent.
        String plusIconUrl = getString(R.string.glide_plus_icon_string)
                + Utils.getPackageInfo().packageName + "/mipmap/" + R.mipmap.ic_plus_image;
        originImages.add(plusIconUrl);
        dragImages.addAll(originImages);
        postArticleImgAdapter.notifyDataSetChanged();

        //跳转到反馈记录界面
        startActivity(MyFeedBackActivity.class);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onSysDictInfo(ArrayList<String> typeProblems, ArrayList<String> problems) {
        this.typeProblems = typeProblems;
        // The visible labels come from problems, while typeProblems holds the matching keys at the
        // same positions.
        ArrayAdapter adapter = new ArrayAdapter<String>(FeedBackActivity.this, R.layout.simple_spinner_item, problems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProblem.setAdapter(adapter);
        spProblem.setSelection(0, true);
        spProblem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bound check skips labels that have no matching key, leaving typeProblem
                // unchanged for them.
                if (position < typeProblems.size()) {
                    typeProblem = typeProblems.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is attached after setSelection, so the key for entry 0 is assigned here
        // directly.
        typeProblem = typeProblems.get(0);
    }

    @Override
    public void onFeedbackListSuccess(MyFeedBackListResponse response) {

        // An empty page returns early, leaving the records already shown in place.
        if (EmptyUtils.isEmpty(response.getData())) {
            return;
        }
        // Page 1 replaces the adapter data; any other page is appended and the pending load-more
        // is marked complete.
        if (mIndex == 1) {
            feedBackAdapter.setNewData(response.getData());
        } else {
            feedBackAdapter.addData(response.getData());
            feedBackAdapter.loadMoreComplete();
        }
        // getTotal is parsed as an integer, and parseInt throws NumberFormatException on
        // non-numeric text; once the page number reaches it, load-more is ended.
        if (mIndex >= Integer.parseInt(response.getTotal())) {
            //数据全部加载完毕
            feedBackAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFeedbackListError(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onFeedbackListFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled only when the user confirmed a selection.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO_REQUEST_CODE) {
            ToastUtils.showShortToast("相册照片添加成功！");
            //选择图片（默认只剩一个添加图片图标）
            int num = originImages.size() - 1;
            // 已选图片的路径集合
            List<String> mSelected = Matisse.obtainPathResult(data);
            // New paths go in just before the plus icon: for [a, plus], num starts at 1, and
            // picking x and y gives [a, x, y, plus] in both lists.
            if (mSelected != null && mSelected.size() > 0) {
                for (int i = 0; i < mSelected.size(); i++) {
                    dragImages.add(num, mSelected.get(i));
                    originImages.add(num, mSelected.get(i));
                    num++;
                }
            }
            postArticleImgAdapter.notifyDataSetChanged();
        }
        // 更新删除图片
        if (requestCode == REQUEST_CODE_MAIN && resultCode == RESULT_CODE_VIEW_IMG) {
            LogUtils.info("查看大图页面删除了图片");
            // The viewer's edited lists replace both lists wholesale rather than being merged.
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            ArrayList<String> images2 = data.getStringArrayListExtra("dragImages");
            originImages.clear();
            originImages.addAll(images);
            dragImages.clear();
            dragImages.addAll(images2);
            postArticleImgAdapter.notifyDataSetChanged();
        }


    }
}
