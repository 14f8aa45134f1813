// Stand-in for the maker's settings framework: the minified form of SettingsSpHolder.
package com.bytedance.news.common.settings.a;

import android.content.Context;

import com.bytedance.news.common.settings.internal.SettingsSpHolder;

public class g {
    private final SettingsSpHolder holder;

    private g(SettingsSpHolder holder) {
        this.holder = holder;
    }

    public static g a(Context context) {
        return new g(SettingsSpHolder.getInstance(context));
    }

    /** The stored version. */
    public int c(String key) { return holder.getVersion(key); }

    public void a(String key, int version) { holder.setVersion(key, version); }

    /** Whether the stored token differs from the given one. */
    public boolean c(String key, String token) { return holder.isTokenChanged(key, token); }

    public void b(String key, String token) { holder.setToken(key, token); }

    /** Whether the payload was once copied into the shared store. */
    public boolean e(String key) { return holder.isOneSpMigrated(key); }

    public void d(String key) { holder.markOneSpMigrated(key); }
}
