// Stand-in for the maker's share SDK: why a share failed.
package com.ss.i18n.share.event;

public enum ShareError {
    UNSUPPORTED_HANDLE_INTENT("no app can handle the share intent"),
    EMPTY_SHARE_CONTEXT("the share context is empty");

    public final String msg;

    ShareError(String msg) {
        this.msg = msg;
    }
}
