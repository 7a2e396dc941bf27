package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the maker's SDK enum holder: the kinds of pages the SDK can open.
 */
public final class Enum {
    private Enum() {
    }

    /** Pages opened by BFYMethod.openUrl. */
    public enum UrlType {
        /** Feedback page (string resource "url_feedback"). */
        UrlTypeFeedBack,
        /** More-apps page (string resource "url_more_app"). */
        UrlTypeMoreApp
    }
}
