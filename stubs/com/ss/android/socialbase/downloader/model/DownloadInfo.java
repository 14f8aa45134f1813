// Stand-in for the maker's downloader: one download's state (url, file, status, bytes).
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_SUCCESS = -3;
    public static final int STATUS_CANCELED = -4;

    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    volatile int status = STATUS_PENDING;
    volatile long curBytes;
    volatile long totalBytes;

    public DownloadInfo(int id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }

    public void update(int newStatus, long current, long total) {
        status = newStatus;
        curBytes = current;
        totalBytes = total;
    }

    public int g() { return id; }

    public String j() { return url; }

    /** The file name. */
    public String i() { return name; }

    /** The folder the file is saved in. */
    public String l() { return savePath; }

    public int t() { return status; }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public String getSavePath() { return savePath; }

    public int getStatus() { return status; }

    /** Percent done. */
    public int d() { return totalBytes <= 0 ? 0 : (int) (curBytes * 100 / totalBytes); }

    public long k() { return curBytes; }

    public long m() { return totalBytes; }

    /** Bytes saved so far, as k(). */
    public long ap() { return curBytes; }

    /** Bytes in all, as m(). */
    public long ar() { return totalBytes; }
}
