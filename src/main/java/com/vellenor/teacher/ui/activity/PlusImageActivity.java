/*
 * Pages full-screen through the image list from the "img_list" extra, keeping the parallel
 * "dragImages" list in step index by index. When isDel is false, both lists arrive ending in a "+"
 * placeholder, which initView removes. back() appends a freshly built placeholder again and
 * returns both lists with result code 11. Deleting confirms through a dialog and removes the
 * current index from both lists. Back-key presses and the back icon both go through back(), so the
 * result is set either way.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.ui.adapter.ViewPagerAdapter;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;

/**
 * 图片预览
 */

public class PlusImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.position_tv)
    TextView positionTv;


    /**
     * Result code passed to setResult in back().
     */
    private int  RESULT_CODE_VIEW_IMG = 11;
    private ArrayList<String> originImages;
    private ArrayList<String> dragImages;
    private ViewPagerAdapter mAdapter;
    private int mPosition;
    /**
     * True means view-only: delete is hidden, the placeholder is not stripped, and back() finishes
     * without a result.
     */
    private boolean isDel;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_plus_image;
    }

    @Override
    public void initView() {
        originImages = getIntent().getStringArrayListExtra("img_list");
        dragImages = getIntent().getStringArrayListExtra("dragImages");
        isDel = getIntent().getBooleanExtra("isDel",false);
        if (!isDel){
            // Both lists must be non-null with the placeholder last; an empty list makes the index
            // -1 and remove throws.
            originImages.remove(originImages.size()-1);//+号
            dragImages.remove(dragImages.size() -1);//+号
            delete_iv.setVisibility(View.VISIBLE);
        }else {
            delete_iv.setVisibility(View.GONE);
        }

        mPosition = getIntent().getIntExtra("position",0);
        //定义监听器
        viewPager.addOnPageChangeListener(this);
        mAdapter = new ViewPagerAdapter(this, originImages);
        viewPager.setAdapter(mAdapter);//适配器

        // For example, position 0 of 3 images shows "1/3".
        positionTv.setText((mPosition+1)+"/"+originImages.size());
        //设置当前页
        viewPager.setCurrentItem(mPosition);


    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 页面滑动监听
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * 滑动后选中的页面 i代表当前的位置 从0开始
     */
    @Override
    public void onPageSelected(int i) {
        mPosition = i;
        positionTv.setText((mPosition+1)+"/"+originImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.back_iv, R.id.delete_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            back();
        } else if (id == R.id.delete_iv) {
            deletePic();
        }
    }

    /**
     * 删除图片
     */
    private void deletePic(){
        CollectDialog dialog = new CollectDialog(PlusImageActivity.this);
        dialog.setTitle("星河课堂提示")
                .setMessage("要删除这张照片吗?")
                .setPositive("确定")
                .setNegtive("取消")
                .setSingle(false)
                .setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Same index removed from both lists, so they must correspond entry by
                        // entry.
                        originImages.remove(mPosition);
                        dragImages.remove(mPosition);
                        setPosition();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }
    /**
     * Refreshes counter and pager after a delete; once the last image is gone, back() returns
     * lists holding only the placeholder.
     */
    private void setPosition(){
        positionTv.setText((mPosition+1)+"/"+originImages.size());
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(mPosition);

        if (originImages.size()==0)
            back();
    }
    private void back(){
        if (isDel){
            finish();
        }else {
            //补回末尾的+号图片
            String imgurl = getString(R.string.glide_plus_icon_string) + Utils.getPackageInfo().packageName + "/mipmap/" + R.mipmap.ic_plus_image;
            originImages.add(imgurl);
            dragImages.add(imgurl);
            mAdapter.notifyDataSetChanged();
            // Reuses the launching intent to carry the edited lists back.
            Intent intent = getIntent();
            intent.putStringArrayListExtra("img_list", originImages);
            intent.putStringArrayListExtra("dragImages", dragImages);
            setResult(RESULT_CODE_VIEW_IMG, intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
