package com.just.agentweb;

/**
 * Stand-in for AgentWeb's default client holder: only the choice of how links to other apps
 * are handled (kept by the builder, not acted on).
 */
public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /** How a link that another app handles is opened. */
    public enum OpenOtherPageWays {
        /** Ask the user first. */
        ASK,
        /** Open the other app at once. */
        DIRECT,
        /** Never open other apps. */
        DISALLOW
    }
}
