package com.just.agentweb;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's lifecycle hook: passes the activity's lifecycle on to the WebView.
 */
public class WebLifeCycle {
    private final WebView webView;
    private boolean destroyed;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    /** Resumes the WebView. */
    public void onResume() {
        if (!destroyed) {
            webView.onResume();
        }
    }

    /** Pauses the WebView. */
    public void onPause() {
        // AgentWeb itself also pauses the process-wide WebView timers here. This stub leaves them
        // running.
        if (!destroyed) {
            webView.onPause();
        }
    }

    /** Removes the WebView from its parent and destroys it (once). */
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
