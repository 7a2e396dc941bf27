package com.just.agentweb;

/**
 * Stand-in for AgentWeb's view client: the platform WebViewClient, nothing added.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
