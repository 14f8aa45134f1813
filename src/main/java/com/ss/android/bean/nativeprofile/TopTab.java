package com.ss.android.bean.nativeprofile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tab at the top of a profile or match page: its id, the name it shows, whether it opens
 * first, and its url.
 */
public class TopTab implements Serializable {
    @SerializedName("id")
    public String mId;
    @SerializedName("is_default")
    public boolean mIsDefault;
    @SerializedName("show_name")
    public String mShowName;
    @SerializedName("url")
    public String mUrl;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public String getShowName() {
        return mShowName;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
