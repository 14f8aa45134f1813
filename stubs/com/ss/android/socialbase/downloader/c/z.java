// Stand-in for the maker's downloader: told of a download's start, progress, success, failure and cancel.
package com.ss.android.socialbase.downloader.c;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface z {
    default void b(DownloadInfo info) {}

    default void c(DownloadInfo info) {}

    default void d(DownloadInfo info) {}

    default void e(DownloadInfo info) {}

    default void a(DownloadInfo info, BaseException exception) {}
}
