package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * One marked part of a message text. Type 1 is a link: mText is its text at mStart, mPartId the
 * address it opens and mExtra its preview.
 */
public class RichText {
    @SerializedName("type")
    public Integer mType;
    @SerializedName("text")
    public String mText;
    @SerializedName("start")
    public Integer mStart;
    @SerializedName("part_id")
    public String mPartId;
    @SerializedName("extra")
    public UrlPreview mExtra;

    public RichText(Integer type, String text, Integer start, String partId, UrlPreview extra) {
        mType = type;
        mText = text;
        mStart = start;
        mPartId = partId;
        mExtra = extra;
    }

    public void setStart(Integer start) {
        mStart = start;
    }

    /** The address of the link. */
    public String getUrl() {
        return mPartId;
    }

    public void setPreview(UrlPreview preview) {
        mExtra = preview;
    }
}
