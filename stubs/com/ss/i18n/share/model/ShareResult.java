// Stand-in for the maker's share SDK: the end of a share.
package com.ss.i18n.share.model;

public class ShareResult {
    public final boolean success;
    public final Throwable error;

    public ShareResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }
}
