/*
 * Implements the same h interface as SettingsProviderSingleton and exposes that shared instance
 * through its one field.
 */
package com.ss.android.application.app.settings;

@com.bytedance.i18n.d.b(a = com.bytedance.i18n.business.f.c.a.h.class)
public final class SettingsProviderHolder implements com.bytedance.i18n.business.f.c.a.h {

    public final SettingsProviderSingleton provider = SettingsProviderSingleton.INSTANCE;

}
