package com.just.agentweb;

/**
 * Stand-in for AgentWeb's chrome client: the platform WebChromeClient, nothing added.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
