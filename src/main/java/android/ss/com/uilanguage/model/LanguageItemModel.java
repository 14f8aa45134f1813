package android.ss.com.uilanguage.model;

import java.util.Locale;

/**
 * One language that the app can show: its name, written in that language, and its locale.
 */
public class LanguageItemModel {
    private final String displayName;
    private final Locale locale;

    public LanguageItemModel(String displayName, Locale locale) {
        this.displayName = displayName;
        this.locale = locale;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Locale getLocale() {
        return locale;
    }
}
