/*
 * Holds a theme type list parsed from the theme_type JSON key, plus a mutable error slot that
 * setError replaces.
 */
package com.ss.android.buzz.statusList.model;

import com.google.gson.annotations.SerializedName;

public final class ThemeState {
    @SerializedName("theme_type")
    public SubTypeList themeType;
    public Exception error;

    public final SubTypeList getThemeType() {
        return this.themeType;
    }

    public final Exception getError() {
        return this.error;
    }

    public final void setError(Exception error) {
        this.error = error;
    }
}
