/*
 * Supplies the SDK with the app's current UI locale, read from LanguageManager on every request.
 */
package com.ss.android.buzz.polaris.luckycat.config;

import android.ss.com.uilanguage.LanguageManager;

import com.bytedance.ug.sdk.luckycat.api.delegate.LocaleDelegate;

import java.util.Locale;

public final class LuckycatLocaleProvider implements LocaleDelegate {
    @Override
    public Locale getLocale() {
        return LanguageManager.INSTANCE.getLocale();
    }
}
