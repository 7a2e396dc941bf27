package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb: a plain android.webkit.WebView added to a parent, with the caller's
 * clients and JavaScript on. No progress bar; the other options are kept only.
 */
public class AgentWeb {
    private final WebView webView;
    private final WebLifeCycle lifeCycle;

    /** How strictly the page's JavaScript bridge is checked (kept only). */
    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifeCycle = new WebLifeCycle(webView);
    }

    /** Starts building a web view for this activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The WebView shown. */
    public WebView getWebView() {
        return webView;
    }

    /** Lifecycle hook to call from the activity's onResume, onPause and onDestroy. */
    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    /** Builder; every step returns it, and go(url) ends with the AgentWeb. */
    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;
        private AgentWeb agentWeb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Parent the WebView is added to, with these layout params (matching the parent type). */
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Colour and height of the loading indicator (kept only; no indicator is drawn). */
        public Builder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        /** Chrome client set on the WebView. */
        public Builder setWebChromeClient(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        /** View client set on the WebView. */
        public Builder setWebViewClient(WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        /** Security type (kept only). */
        public Builder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        /** How links to other apps open (kept only). */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Asks to intercept URLs no app can open (kept only). */
        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Makes the WebView, sets the clients and JavaScript, and adds it to the parent. */
        public Builder createAgentWeb() {
            if (agentWeb != null) {
                return this;
            }
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
            webView.setWebViewClient(viewClient != null ? viewClient : new WebViewClient());
            if (parent != null) {
                if (layoutParams != null) {
                    // The WebView is added straight to parent here, so getWebView().getParent() is
                    // parent itself. AgentWeb instead puts the WebView inside its own frame
                    // layout, which also holds the progress bar.
                    parent.addView(webView, layoutParams);
                } else {
                    parent.addView(webView);
                }
            }
            agentWeb = new AgentWeb(webView);
            return this;
        }

        /** Ready to load; makes the WebView first if createAgentWeb was not called. */
        public Builder ready() {
            return createAgentWeb();
        }

        /** Loads url (when not null) and returns the AgentWeb. */
        public AgentWeb go(String url) {
            createAgentWeb();
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
