/*
 * A screen that shows a web page under a title bar. intentTo puts the title and url into the
 * intent, and initWidget reads them back to set the title and load the page. The status bar is
 * made transparent, and a spacer sized to its height keeps the title bar below it. The WebView is
 * destroyed along with the screen.
 */
package com.gardavex.android.dida.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseActivity;
import com.gardavex.android.dida.utils.ScreenUtil;
import com.gardavex.android.dida.utils.SystemBarUtil;

/**
 * A title bar with the given title and back, over a WebView that loads the given url.
 */
public class BrowserActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;

    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets the screen be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_activity_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // The spacer takes the status bar's height so that the title bar is not drawn under the
        // transparent bar.
        findViewById(R.id.system_bar).getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.browser_title_tv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        mWebView = findViewById(R.id.browser_web_view);
        // Links open inside this page rather than in another browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The url is loaded only after the WebViewClient is set, so the first page and its links
        // both stay inside the view.
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class unbinds views and disposes subscriptions.
        mWebView.destroy();
        super.onDestroy();
    }
}
