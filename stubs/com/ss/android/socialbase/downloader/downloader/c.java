// Stand-in for the maker's downloader: the id of the download of a URL into a folder.
package com.ss.android.socialbase.downloader.downloader;

public class c {
    public static int a(String url, String dir) {
        if (url == null || dir == null) {
            return 0;
        }
        return (url + "|" + dir).hashCode();
    }
}
