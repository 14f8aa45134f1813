/*
 * Top-level Gson model for the info response: a head with a title and a content block listing
 * wrapped cards.
 */
package com.bytedance.i18n.ugc.info;

import com.google.gson.annotations.SerializedName;

public class UgcInfoResponse {
    @SerializedName("content")
    public UgcInfoList content;
    @SerializedName("head")
    public UgcInfoHead head;

    public final UgcInfoHead getHead() {
        return this.head;
    }

    public final UgcInfoList getContent() {
        return this.content;
    }
}
