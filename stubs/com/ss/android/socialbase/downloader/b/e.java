// Stand-in for the maker's downloader: the downloads known to this process, by id.
package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e {
    public static final Map<Integer, DownloadInfo> INFOS = new ConcurrentHashMap<>();

    public static void put(DownloadInfo info) {
        INFOS.put(info.g(), info);
    }

    public DownloadInfo b(int id) {
        return INFOS.get(id);
    }
}
