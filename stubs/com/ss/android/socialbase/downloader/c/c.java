// Stand-in for the maker's downloader: a download listener to override in part.
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class c implements z {
    /** Started. */
    @Override public void b(DownloadInfo info) {}

    /** Progress. */
    @Override public void c(DownloadInfo info) {}

    /** Canceled. */
    @Override public void d(DownloadInfo info) {}

    /** Done. */
    @Override public void e(DownloadInfo info) {}

    /** Failed. */
    @Override public void a(DownloadInfo info, BaseException exception) {}
}
