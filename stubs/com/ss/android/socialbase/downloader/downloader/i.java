// Stand-in for the maker's downloader: how many parts a download of that size is split into.
package com.ss.android.socialbase.downloader.downloader;

public interface i {
    int a(long totalBytes);
}
