package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content of a system notice in a conversation.
 */
public class SystemContentModel extends BaseContentModel {
    @SerializedName("text")
    public String mMsgText;
    @SerializedName("rich_text")
    public List<RichText> mRichMsgText;

    public String getText() {
        return mMsgText;
    }
}
