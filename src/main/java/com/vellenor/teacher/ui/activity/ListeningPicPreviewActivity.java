/*
 * Shows a swipeable preview of a list of images passed in through the intent, with a horizontal
 * thumbnail strip that follows the pager. Page changes and thumbnail taps both go through
 * renderTitleTv, which updates the counter and the image name. When the last page is shown and a
 * task id is present, renderTitleTv raises the loading flag. If the intent enabled it,
 * renderTitleTv also asks the presenter for more images. The presenter returns them through
 * onSuccess, which swaps in the list and refreshes both adapters. onViewTap shows or hides the
 * title bar, thumbnail strip and view_view with an animation, at most once every 500 ms.
 */
package com.vellenor.teacher.ui.activity;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.photoview.PreviewViewPager;
import com.vellenor.teacher.presenter.IListeningPicpreviewPresenter;
import com.vellenor.teacher.presenter.contract.IListeningPicpreviewContract;
import com.vellenor.teacher.ui.adapter.AppraisePicPreViewAdapter;
import com.vellenor.teacher.ui.adapter.TabPageIndicatorAdapter;
import com.vellenor.teacher.ui.fragment.ListeningPicPreviewFragment;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListeningPicPreviewActivity extends BaseActivity<IListeningPicpreviewPresenter> implements IListeningPicpreviewContract.View, PhotoViewAttacher.OnViewTapListener {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_photo_preview_title)
    TextView tv_photo_preview_title;
    @BindView(R.id.pic_preview_content)
    PreviewViewPager pic_preview_content;
    @BindView(R.id.tv_photo_preview_right)
    TextView tv_photo_preview_right;
    @BindView(R.id.tv_photo_preview_left)
    TextView tv_photo_preview_left;
    @BindView(R.id.tv_photo_preview_account)
    TextView tv_photo_preview_account;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    // 系统Toolbar隐藏最大限制时间
    public static long mLastShowHiddenTime = 0L;
    /**
     * Shown and hidden together with mRv whenever the title bar is toggled.
     */
    @BindView(R.id.view_view)
    View view_view;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * 所有的图片地址
     */
    private List<ImageInfo> allImageInfo;
    /**
     * 当前选中的图片索引
     */
    private int currentPosition;
    /**
     * 传过来的图片索引
     */
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    /**
     * 是否是单张图片预览
     */
    private boolean mIsSinglePreview;
    /**
     * Changed only in the animation end callbacks, so it reflects the last animation that finished
     * and not the last tap.
     */
    private boolean mIsHidden = false;
    private TabPageIndicatorAdapter mPhotoPageAdapter;
    /**
     * Page index sent to the presenter's getAppraise and replaced by the index that onSuccess
     * returns; it is 1 when the intent carries none.
     */
    private int mIndex;
    private String mTaskId;
    private AppraisePicPreViewAdapter mAdapter;
    /**
     * Target thumbnail for smoothMoveToPosition; mShouldScroll is set when that target lay past
     * the last visible thumbnail.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * loading is read and reset by the presenter through loading() and setLoading(). isloading
     * comes from the intent and decides whether reaching the last page actually starts a request.
     */
    private boolean loading = false;
    private boolean isloading = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_toolbar_listening_pic_preview;
    }

    @Override
    protected IListeningPicpreviewPresenter createPresenter() {
        return new IListeningPicpreviewPresenter(this);
    }

    @Override
    public void initListener() {
        // 图片滑动监听
        pic_preview_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and thumbnail taps both end here, which keeps the counter, the name and
                // the highlighted thumbnail in step.
                renderTitleTv(position);
                mAdapter.setSelect(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        // 获取传递过来的图片数据
        allImageInfo = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        // The "data" extra is required: if it is missing, allImageInfo is null and the size() call
        // below throws.
        mTaskId = getIntent().getStringExtra("mTaskId");
        mIndex = getIntent().getIntExtra("mIndex", 1);
        isloading = getIntent().getBooleanExtra("isloading", false);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        // 是否是单张图片预览
        mIsSinglePreview = allImageInfo.size() == 1;
        // A one-image list always opens at index 0, whatever position was passed; for example, a
        // passed position of 3 becomes 0.
        if (mIsSinglePreview) {
            currentPosition = 0;
        }
        // 预览图片ViewPager的适配器
        mPhotoPageAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), allImageInfo);
        // The adapter must be set before setCurrentItem, and renderTitleTv must come after it,
        // because the title reads the pager's current item rather than its argument.
        pic_preview_content.setAdapter(mPhotoPageAdapter);
        pic_preview_content.setCurrentItem(currentPosition);
        renderTitleTv(currentPosition);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(manager);
        mAdapter = new AppraisePicPreViewAdapter(this, allImageInfo);
        mRv.setAdapter(mAdapter);
        mAdapter.setSelect(currentPosition);
        mAdapter.setOnClickListener(new AppraisePicPreViewAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // setCurrentItem fires onPageSelected only when the page actually changes. The
                // direct renderTitleTv call also covers a tap on the thumbnail of the page already
                // shown.
                pic_preview_content.setCurrentItem(pos);
                renderTitleTv(pos);
                mToPosition = pos;
                mShouldScroll = false;
                smoothMoveToPosition(mRv, mToPosition);
            }
        });
    }
    /**
     * 设置标题和图片名称,翻到最后一张时加载更多
     */
    private void renderTitleTv(int position) {
        // Nothing is rendered for a null or empty list.
        if (EmptyUtils.isEmpty(allImageInfo)) {
            return;
        }
        // Skips rendering while the title view is unbound or before the pager adapter exists.
        if (tv_photo_preview_title != null&&mPhotoPageAdapter!=null) {
            if (mIsSinglePreview) {
                tv_photo_preview_title.setText(R.string.photo_preview_str);
            } else {
                // The counter is one-based. For example, pager index 2 of ten pages shows "3/10".
                tv_photo_preview_title.setText(
                        pic_preview_content.getCurrentItem() + 1 + "/" + mPhotoPageAdapter.getCount());
            }
            // The name line is cleared when the image has no name, so the previous image's name is
            // not left on screen.
            if (StringUtil.isNotEmpty(allImageInfo.get(position).getName())) {
                tv_photo_preview_account.setText(allImageInfo.get(position).getName());
            } else {
                tv_photo_preview_account.setText("");
            }
            // Last-page check: with 10 pages and the pager on index 9, 9 + 1 == 10, so loading is
            // raised. A request for more images follows only when isloading is true.
            if (pic_preview_content.getCurrentItem() + 1 == mPhotoPageAdapter.getCount()&& StringUtil.isNotEmpty(mTaskId)) {
                loading = true;
               if (isloading){
                   mPresenter.getAppraise(position,mIndex);
               }
            }
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // 500毫秒内不能重复点击
        if (System.currentTimeMillis() - mLastShowHiddenTime > 500){
            mLastShowHiddenTime = System.currentTimeMillis();
            // rl_title's visibility is switched at once, and then the slide animation is started.
            if (mIsHidden){
                rl_title.setVisibility(View.VISIBLE);
                showTitleBar();
            }else{
                rl_title.setVisibility(View.GONE);
                hiddenTitleBar();
            }
        }
    }

    /**
     * 显示标题栏
     */
    private void showTitleBar() {
        if (rl_title != null) {
            // Slides the bar back to its resting offset with a DecelerateInterpolator of factor 2;
            // mIsHidden is cleared only when this finishes.
            ViewCompat.animate(rl_title)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            mIsHidden = false;
                        }
                    }).start();
        }
        view_view.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏
     */
    public void hiddenTitleBar() {
        if (rl_title != null) {
            ViewCompat.animate(rl_title)
                    .translationY(-rl_title.getHeight())
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            mIsHidden = true;
                        }
                    }).start();
        }
        // The strip and view_view disappear immediately, without animation.
        view_view.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
    }

    @Override
    public List<ImageInfo> getAllImageInfo() {
        return allImageInfo;
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    /**
     * Lets the presenter check whether a last-page load was requested.
     */
    @Override
    public boolean loading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onSuccess(int index, int position, List<ImageInfo> imageInfoList) {
        // Stores the returned page index for the next request, uses the returned list from now on,
        // refreshes both the pager and the strip, and re-renders the title for the given position.
        mIndex = index;
        allImageInfo = imageInfoList;
        mPhotoPageAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        renderTitleTv(position);
    }

    @Override
    public void onShowTip(String ether) {
        ToastUtils.showShortToast(ether);
    }

    @OnClick({R.id.tv_photo_preview_right, R.id.tv_photo_preview_left, R.id.ll_back})
    public void onViewClicked(View view) {
        // The rotate buttons cast the adapter's item at the current page to
        // ListeningPicPreviewFragment, so any other fragment type there would throw
        // ClassCastException.
        switch (view.getId()) {
            case R.id.tv_photo_preview_right:// 向右翻转
                ((ListeningPicPreviewFragment)this.mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).turnRight();
                break;
            case R.id.tv_photo_preview_left:// 向左翻转
                ((ListeningPicPreviewFragment)this.mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem())).turnLeft();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //滑动到指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with thumbnails 3 to 7 visible: target 1 calls smoothScrollToPosition. Target 5
        // gives i = 2 and scrolls by that child's left offset so it lines up at the left edge.
        // Target 10 only scrolls it into view and records it with mShouldScroll set.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int i = position - firstItem;
            // Guards the child index against the number of attached children before reading its
            // left edge.
            if (i >= 0 && i < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(i).getLeft();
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
