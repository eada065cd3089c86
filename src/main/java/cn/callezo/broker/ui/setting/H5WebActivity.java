/*
 * Screen that shows a page in a WebView, with the title from the intent or an empty header when
 * absent. The address extra is resolved against the backend by OkHttpUtils.backendUrl before
 * loading.
 */
package cn.callezo.broker.ui.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.networklayer.OkHttpUtils;

/**
 * 网页：标题取 "title"，地址取 "move_to_h5"
 */
public class H5WebActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_h5_web;
    }

    @Override
    public void doBusiness() {
        initTitle();
        String title = getIntent().getStringExtra("title");
        my_title.setText(title == null ? "" : title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(OkHttpUtils.backendUrl(getIntent().getStringExtra("move_to_h5")).toString());
    }

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public void doConnect() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
