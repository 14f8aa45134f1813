/*
 * Gson-mapped search bar payload with feed_bar and search_bar word lists, an impression id, and a
 * title that stays an empty string when the JSON omits it. category has no annotation, so Gson
 * maps it under its field name, and setCategory lets callers overwrite it.
 */
package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SearchBarModel {

    @SerializedName("feed_bar")
    public ArrayList<BuzzSearchBarWord> feedBars;

    @SerializedName("impression_id")
    public Long impressionId;

    @SerializedName("search_bar")
    public ArrayList<BuzzSearchBarWord> searchBars;

    @SerializedName("title")
    public String title = "";
    public String category;

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<BuzzSearchBarWord> getFeedBars() {
        return this.feedBars;
    }

    public final Long getImpressionId() {
        return this.impressionId;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }
}
