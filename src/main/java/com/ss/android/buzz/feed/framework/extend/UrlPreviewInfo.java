package com.ss.android.buzz.feed.framework.extend;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BzImage;

/**
 * The preview card of a link in a post: its address, page title and thumbnail.
 */
public class UrlPreviewInfo {
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title = "";
    @SerializedName("image")
    public BzImage thumb;

    /** The thumbnail, under its key's name. */
    public BzImage getImage() {
        return thumb;
    }
    /** The text that stands in for the link in a post's text, when the server gives one. */
    @SerializedName("display_text")
    public String displayText;

    /** The host of url, or null when url has none. */
    public String getDomain() {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
