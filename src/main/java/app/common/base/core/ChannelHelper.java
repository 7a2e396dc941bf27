/*
 * Returns a fixed channel string; nothing is looked up at build or run time.
 */
package app.common.base.core;

/**
 * The app's distribution channel.
 */
public class ChannelHelper {

    public static String getChannel() {
        return "yingyongbao";
    }
}
