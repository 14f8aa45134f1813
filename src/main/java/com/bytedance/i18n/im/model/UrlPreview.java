package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * The preview card of a link in a message: icon, title and domain of the page.
 */
public class UrlPreview {
    @SerializedName("icon")
    public ImageUrl mIcon;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("domain")
    public String mDomain;
}
