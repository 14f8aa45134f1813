/*
 * Article subclass that, after the base repost parsing, also stores the log_extra and gallery_mark
 * values from the same JSON object.
 */
package com.ss.android.application.article.detail;

import android.content.Context;

import com.ss.android.application.article.article.Article;

import org.json.JSONObject;

public class ArticleRelated extends Article {

    public String mLogExtra;

    public String mGalleryLabel;

    /**
     * Passes zero for each base-constructor argument.
     */
    protected ArticleRelated() {
        super(0L, 0L, 0);
    }

    @Override
    public void parseRepost(Context context, JSONObject jsonObject) {
        super.parseRepost(context, jsonObject);
        mLogExtra = jsonObject.optString("log_extra");
        mGalleryLabel = jsonObject.optString("gallery_mark");
    }
}
