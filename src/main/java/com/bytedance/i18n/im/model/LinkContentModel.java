package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content of a text message with links: the text and its marked link parts.
 */
public class LinkContentModel extends BaseContentModel {
    @SerializedName("text")
    public String mMsgText;
    @SerializedName("rich_text")
    public List<RichText> mRichMsgText;

    public String getText() {
        return mMsgText;
    }

    public void setText(String text) {
        mMsgText = text;
    }

    public void setRichTexts(List<RichText> richTexts) {
        mRichMsgText = richTexts;
    }
}
