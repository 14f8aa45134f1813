// Stand-in for the maker's utility library: URL helpers (digest for file names, video id from a URL).
package com.bytedance.common.utility;

import android.net.Uri;

public class ActivityInfo2 {
    public static String digest(String text) { return DigestUtils.md5Hex(text); }

    /** The "video_id"/"vid" query value, else the last path part. */
    public static String parseVideoId(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("video_id");
        if (id == null) {
            id = uri.getQueryParameter("vid");
        }
        return id != null ? id : uri.getLastPathSegment();
    }
}
