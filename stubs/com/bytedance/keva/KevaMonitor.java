// Stand-in for the maker's key-value store: told of the store's debug messages and failures.
package com.bytedance.keva;

public class KevaMonitor {
    public void logDebug(String msg) {
    }

    public void reportThrowable(int action, String repoName, String key, Object value, Throwable e) {
    }
}
