package com.bytedance.ug.sdk.luckycat.api.delegate;

import java.util.Locale;

/** The host's language for LuckyCat's pages. */
public interface LocaleDelegate {
    Locale getLocale();
}
