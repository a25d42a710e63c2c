/*
 * Reads the file's "url" and "fileName" extras, shows the name as the title and opens the file in
 * a WebView. The preview address chooses its query id by which substring the file URL contains and
 * passes the encoded file URL as furl.
 */
package com.vellenor.teacher.ui.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;

/**
 * Shows an office file, given by the "url" extra, through an external web preview service inside a
 * WebView; the service's address is the setting CommonDatas.getOfficePreviewUrl.
 */
public class PreViewOfficeActivity extends BaseActivity {
    @BindView(R.id.office)
    WebView webView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String url;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_preview_office;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    @Override
    public void initData() {
        // A missing "url" extra makes url1 null, and contains below throws.
        String url1 = getIntent().getStringExtra("url");
        String fileName = getIntent().getStringExtra("fileName");
        tv_title.setText(fileName);
        // "pubquanlang" also contains "quanlang", so it must be tested first to get the test id.
        // If neither substring matches, url keeps its previous value, null on first call.
        if (url1.contains("pubquanlang")){
            url = CommonDatas.getOfficePreviewUrl() + "?i=OW365_TEST_ID&n=5&furl="+Uri.encode(url1);//预览链接
        }else if (url1.contains("quanlang")){
            url = CommonDatas.getOfficePreviewUrl() + "?i=OW365_ID&n=5&furl="+Uri.encode(url1);//预览链接
        }

        webView.loadUrl(url);
        webView.getSettings().setUserAgentString("android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true); // 设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
        webView.getSettings().setUseWideViewPort(true);//使用宽视口
        webView.getSettings().setSavePassword(false); //禁用密码保存提示框
        // Logs the full preview address that was loaded.
        LogUtils.fileI("文档url:"+url);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        }
    }
}
