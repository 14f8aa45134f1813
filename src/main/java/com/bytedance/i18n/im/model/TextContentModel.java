/*
 * Holds the text of a text message, which Gson reads and writes under the JSON key text.
 */
package com.bytedance.i18n.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a text message.
 */
public class TextContentModel extends BaseContentModel {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
