package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a chat model (avatar, pendant, link icon), by its address.
 */
public class ImageUrl implements java.io.Serializable {
    @SerializedName("url")
    public String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
