/*
 * Bundles a parsed push message with a title image URL and a launch intent, each mapped to a Gson
 * key.
 */
package com.ss.android.application.app.notify.model;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;

public class NotifyData {
    /**
     * 原始推送数据
     */
    @SerializedName("raw_message_model")
    public PushMessage mMessageModel;
    /**
     * 标题图片
     */
    @SerializedName("notify_title_image_url")
    public String mImageUrl;

    @SerializedName("notify_link_intent")
    public Intent mLinkIntent;
}
