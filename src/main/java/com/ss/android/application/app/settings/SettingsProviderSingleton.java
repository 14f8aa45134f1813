/*
 * Provides one eagerly created shared instance of an otherwise empty h implementation.
 */
package com.ss.android.application.app.settings;

public final class SettingsProviderSingleton implements com.bytedance.i18n.business.f.c.a.h {
    public static final SettingsProviderSingleton INSTANCE = new SettingsProviderSingleton();
}
