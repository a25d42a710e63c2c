/*
 * Renders a remark string as HTML in a WebView built by HtmlStyle, or shows an empty panel when
 * there is no remark. No presenter or data loading is involved. A scroll listener keeps the shared
 * static flag Constants.IsTop current.
 */
package com.vellenor.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.ui.widget.MyScrollView;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;

/**
 * The remark is kept in the arguments too, so a fragment the system recreates through the no-arg
 * constructor reads it back in initView.
 */
@SuppressLint("ValidFragment")
public class IntegralShopDetalFragment extends BaseFragment {


	@BindView(R.id.ll_web_content)
	LinearLayout ll_web_content;

	@BindView(R.id.oneScrollview)
	MyScrollView oneScrollview;
	@BindView(R.id.ll_empty)
	LinearLayout ll_empty;

	View mView;
	private String remark;

	public IntegralShopDetalFragment() {
	}

	/**
	 * The remark is stored twice, in the field and in the arguments bundle.
	 */
	public IntegralShopDetalFragment(String remark) {
		this.remark = remark;
		Bundle args = new Bundle();
		args.putString("remark", remark);
		setArguments(args);
	}

	@Override
	protected BasePresenter createPresenter() {
		// Returns no presenter, since everything shown comes from the remark.
		return null;
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_integral_shop_detail;
	}

	@Override
	public void initView(View view) {
		// Arguments take priority over the field. A recreated instance gets its remark back this
		// way.
		if (getArguments() != null) {
			remark = getArguments().getString("remark");
		}
		if (StringUtil.isNotEmpty(remark)){
			ll_empty.setVisibility(View.GONE);
			ll_web_content.setVisibility(View.VISIBLE);

			WebView webview = HtmlStyle.getWebView(remark,getContext());

			// Clears earlier children so a repeated initView leaves a single WebView.
			ll_web_content.removeAllViews();
			ll_web_content.addView(webview);
		}else {
			ll_empty.setVisibility(View.VISIBLE);
			ll_web_content.setVisibility(View.GONE);
		}


		oneScrollview.setScrollListener(new MyScrollView.ScrollListener() {
			@Override
			public void onScrollToBottom() {

			}

			@Override
			public void onScrollToTop() {

			}

			@Override
			public void onScroll(int scrollY) {
				// The flag is set on every scroll event, for example true at scrollY 0 and false
				// at 5.
				if (scrollY == 0){
					Constants.IsTop = true;
				}else {
					Constants.IsTop = false;
				}

			}

			@Override
			public void notBottom() {

			}
		});

	}


	@Override
	protected void loadData() {

	}

}
