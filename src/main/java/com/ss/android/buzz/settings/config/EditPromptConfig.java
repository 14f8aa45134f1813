/*
 * Holds Gson-mapped state for an edit prompt: an edit count, a show count, a first-show flag and a
 * should-show flag, each with a getter and a setter.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class EditPromptConfig {

    @SerializedName("edit_count")
    public int editCount;

    public final int getEditCount() {
        return editCount;
    }

    @SerializedName("show_count")
    public int showCount;

    @SerializedName("is_first_show")
    public boolean isFirstShow;

    public final boolean getShouldShow() {
        return shouldShow;
    }

    /**
     * Reads isFirstShow, which maps to the JSON key is_first_show.
     */
    public final boolean getFirstShow() {
        return isFirstShow;
    }

    public final void setEditCount(int editCount) {
        this.editCount = editCount;
    }

    public final void setFirstShow(boolean isFirstShow) {
        this.isFirstShow = isFirstShow;
    }

    public final int getShowCount() {
        return showCount;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @SerializedName("should_show")
    public boolean shouldShow;

    public final void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    /**
     * Gson uses this no-arg constructor, so a key missing from the JSON keeps these values: both
     * counts start at 0 and both flags at true.
     */
    public EditPromptConfig() {
        super();
        this.editCount = 0;
        this.showCount = 0;
        this.isFirstShow = true;
        this.shouldShow = true;
    }
}
