package com.ss.android.article.ugc.depend;

/** Values of the UGC module that the host keeps on the device. */
public interface UgcKeva {
    /** Minutes before the cached account status is fetched again. */
    default long getAccountStatusUpdateInterval() {
        return 30;
    }
}
