/*
 * Asks IExchangeHelpPresenter for help content and, on success, loads the returned string into a
 * WebView as a URL. The WebView is then set up to block network images while loading and to ignore
 * link taps. Once the page finishes, images are unblocked. The back row closes the activity.
 */
package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.presenter.IExchangeHelpPresenter;
import com.vellenor.teacher.presenter.contract.IExchangeHelpContract;
import com.vellenor.teacher.utils.LogUtils;

public class ExchangeHelpActivity extends BaseActivity<IExchangeHelpPresenter> implements IExchangeHelpContract.View {

    @BindView(R.id.webview)
    WebView wv_detail;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Stored in a field so the WebViewClient can unblock images in onPageFinished.
     */
    private WebSettings webSettings;

    @Override
    protected IExchangeHelpPresenter createPresenter() {
        return new IExchangeHelpPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_exchange_help;
    }

    @Override
    public void initData() {
        mPresenter.getPublishByRole();
    }

    @Override
    public void onPublishByRoleSuccess(String content) {
        wv_detail.setFocusable(false);
        // The presenter's string is used directly as the URL to load. The settings and client
        // below are applied after this call has been made.
        wv_detail.loadUrl(content);
        wv_detail.setBackgroundResource(R.mipmap.bg_explain);
        webSettings = wv_detail.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay off while the page loads, so text appears first. onPageFinished
        // turns them back on.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        // Cached copies are used when present, even if expired, and the network is used otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSavePassword(false);
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
    }

    @Override
    public void onShowTip(String desc) {
        showToast(desc);
        LogUtils.fileE(desc);
    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        //点击超链接的回调
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not navigate to the tapped link, and nothing
            // else is done, so links inside the page have no effect.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webSettings.setBlockNetworkImage(false);//打开图片显示
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
