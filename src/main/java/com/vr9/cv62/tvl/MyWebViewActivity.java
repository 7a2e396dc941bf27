/*
 * Shows the page named by the "url" intent extra in an AgentWeb view inside ll_web, under a top
 * bar and a status bar both tinted with titleBarColor; the back button finishes the activity. The
 * web clients record the current URL, page title and icon into fields as pages load. onResume,
 * onPause and onDestroy forward to AgentWeb's lifecycle, which needs initView to have created
 * agentWeb first.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 带标题栏的 web 页面
 */
public class MyWebViewActivity extends BaseActivity {

    public AgentWeb agentWeb;
    public String url = "";
    /**
     * A color resource id, not a color value, since it is passed to setBackgroundResource and to
     * ImmersionBar's statusBarColor.
     */
    public int titleBarColor = R.color.white;

    @Override
    public int getLayout() {
        return R.layout.activity_qrweb_view;
    }

    public LinearLayout webContainer;
    public ImageView backButton;
    public RelativeLayout topBar;

    @Override
    public void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the caller sets no "url" extra, and that null reaches
        // go(url) unchanged.
        url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        // The status bar gets the same color as the top bar, with dark icons so they stay readable
        // on the light color.
        initTitle();

        webContainer = findViewById(R.id.ll_web);
        topBar = findViewById(R.id.rl_feedback_top);
        RelativeLayout web_error = findViewById(R.id.rl_network_error);
        backButton = findViewById(R.id.iv_feedback_back);
        TextView title = findViewById(R.id.tv_web_title);
        TextView scan_result = findViewById(R.id.tv_scan_result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.setBackgroundResource(titleBarColor);

        // Opens WebView's icon database in the app-private "icons" directory, where WebView keeps
        // page icons.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(-1, 3)//设置进度条颜色与高度
                .setWebChromeClient(webChromeClient)//设置 WebChromeClient
                .setWebViewClient(webViewClient)//设置WebViewClient
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//设置安全类型
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用,询问
                .interceptUnkownUrl()//拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);
    }

    public String pageTitle;
    public String currentUrl;
    public Bitmap pageIcon;

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Defers to AgentWeb's default link handling.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }


        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.e("Info", "url: " + url);
            // Updated on every page start, so it holds the most recent page that began loading.
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e("Info", "onPageFinishedurl: " + url);
        }

    };
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // pageTitle and pageIcon keep the last values WebView reported and are not cleared
            // when a new page starts.
            pageTitle = title;
        }

        @Override
        public void onProgressChanged(WebView container, int progress) {
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            pageIcon = icon;
            Log.e("1905", "onReceivedIcon");
        }
    };

    public final void initTitle() {
        mImmersionBar.statusBarColor(titleBarColor).statusBarDarkFont(true, 0f).fitsSystemWindows(true).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // AgentWeb resumes the web view before the base class resumes, and onPause pauses it
        // before the base class pauses.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here the base class runs first and AgentWeb's destroy runs last.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }
}
