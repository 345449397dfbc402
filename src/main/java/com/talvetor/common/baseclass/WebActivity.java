/*
 * Screen that shows a web page in a WebView, adding a login token to the URL before loading it.
 * Callers build the intent with createIntent, whose extras supply the URL, an optional host and
 * the title. onCreate reads them, sets up the WebView and action bar, and posts a task that
 * rewrites the URL into a checklogin link carrying the original as the to parameter. homeUrl keeps
 * the original URL with the token appended and is the marker that the back key and the action bar
 * home button use to leave instead of going back in history. WebView callbacks drive the loading
 * bar and copy page titles into the action bar.
 */
package com.talvetor.common.baseclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.request.ServerClientImpl;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * [内部网页视图]<br/>
 * 
 */
@ContentView(R.layout.gh_activity_web_main)
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.webView)
    protected WebView webView;

    /**
     * Supplies the token appended to both url and homeUrl.
     */
    @Inject
    ServerClientImpl clint;

    /**
     * Starts as the intent URL and is replaced by the checklogin link once the posted task runs.
     */
    protected String url;

    protected String host;

    ProgressBar progressBar;

    /**
     * Original URL plus "&token=..."; compared with endsWith in navigateBack and onClick.
     */
    String homeUrl;

    boolean pageLoading = false;

    /**
     * Without a host extra, the posted task derives the prefix from the URL itself.
     */
    public static Intent createIntent(Context context, String url, String webTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WebActivity.web_url", url);
        intent.putExtra("WebActivity.web_title", webTitle);
        return intent;
    }

    public static Intent createIntent(Context context, String url, String host, String webTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WebActivity.web_url", url);
        intent.putExtra("WebActivity.web_host", host);
        intent.putExtra("WebActivity.web_title", webTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getIntent().getStringExtra("WebActivity.web_title"));
        progressBar = (ProgressBar) findViewById(R.id.paged_loading);
        url = getIntent().getStringExtra("WebActivity.web_url");
        homeUrl = url;
        host = getIntent().getStringExtra("WebActivity.web_host");
        //添加Token
        final Handler handler = new Handler();
        // The handler belongs to the main thread, so the URL is built and loaded after onCreate
        // returns.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if(StringUtils.isEmpty(host)){
                    try {
                        url = url.substring(0, url.indexOf("/#/")) + "/#/checklogin?" + "to=" + Uri.encode(url) + "&token=" + clint.getToken();
                        homeUrl += "&token=" + clint.getToken();
                        webView.loadUrl(url);
                    } catch (Exception e) {
                        webView.loadUrl(url);
                    }
              
                } else {
                    url = host + "/#/checklogin?" + "to=" + Uri.encode(url) + "&token=" + clint.getToken();
                    homeUrl += "&token=" + clint.getToken();
                    webView.loadUrl(url);
                }
            }
        });
       
    }

    private void initView(String webTitle) {
        setupWebView();
        setupActionBar(webTitle);
    }

    protected void setupActionBar(String webTitle) {
        // A null or empty title hides the action bar, which also makes setActionBarTitle do
        // nothing.
        if (webTitle != null && !"".equals(webTitle)) {
            Drawable leftBtnDrawable = getResources().getDrawable(R.drawable.ic_back);

            ActionBarUtil.setupCustomBar(this, getAttachedActionBar(), leftBtnDrawable, webTitle, "", null).setHomeButtonEnabled(true);
        } else {
            getAttachedActionBar().hide();
        }
    }

    final void setActionBarTitle(String title) {
        // Page titles are written only while the bar is showing and its custom view has an
        // R.id.title view.
        if (getAttachedActionBar().isShowing()) {
            TextView titleView = (TextView) getAttachedActionBar().getCustomView().findViewById(R.id.title);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode zooms pages out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        Log.i(WebActivity.class.getSimpleName(), "-->user-agent " + settings.getUserAgentString());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                // A link starting with "tel" opens the dialer with ACTION_DIAL and returns true so
                // the WebView does not load it; every other URL goes to the default WebViewClient,
                // which returns false and lets the WebView load it.
                if (url.startsWith("tel")) {
                    // Intent tel intent hack here.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    WebActivity.this.startActivity(intent);
                    return result;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Network URLs are left to the WebView.
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(WebActivity.class.getSimpleName(), "-->onPageStarted " + url);
                pageLoading = true;
                // On each page start the bar is hidden, given a fade-in animation and shown again;
                // onPageFinished clears the animation and hides it.
                hideView(progressBar).animateView(progressBar, true).showView(progressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(WebActivity.class.getSimpleName(), "-->onPageFinished " + url);
                pageLoading = false;
                hideView(progressBar).animateView(progressBar, false).hideView(progressBar);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i(WebActivity.class.getSimpleName(), "-->onProgressChanged " + newProgress + "%.");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.i(WebActivity.class.getSimpleName(), "-->onReceivedTitle " + title);
                setActionBarTitle(title);
            }

        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key-up so the activity's default back handling does not run,
        // and navigateBack chooses between history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void navigateBack() {
        // Finishes when the current page URL ends with homeUrl, even if WebView history exists;
        // otherwise steps back in history, and finishes when there is none.
        if (webView.getUrl().endsWith(homeUrl)) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, once the screen is going away.
        webView.destroy();
    }

    /**
     * hideView, animateView and showView return this so calls chain, as in onPageStarted.
     */
    private WebActivity hideView(View view) {
        ViewUtils.setViewHidden(view, true);
        return this;
    }

    private WebActivity animateView(View vgAlert, boolean isVisible) {
        // A null view is ignored, and false clears any running animation rather than starting a
        // fade-out.
        if (vgAlert != null) {
            if (isVisible) {
                vgAlert.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            } else {
                vgAlert.clearAnimation();
            }
        }
        return this;
    }

    private WebActivity showView(View view) {
        ViewUtils.setViewHidden(view, false);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:

                // Same rule as navigateBack, applied to the action bar home button.
                if (webView.getUrl().endsWith(homeUrl)) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
