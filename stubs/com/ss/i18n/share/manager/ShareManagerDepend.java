// Stand-in for the maker's share SDK: what the app gives the SDK for its logging.
package com.ss.i18n.share.manager;

import org.json.JSONObject;

public interface ShareManagerDepend {
    java.util.concurrent.ExecutorService getIoExecutor();

    String getChannel();

    boolean isDevMode();

    void trackEvent(String tag, JSONObject param);

    void reportError(Throwable e);

    void logError(Throwable e);
}
