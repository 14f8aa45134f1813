/*
 * Supplies the UgcConfig that ServiceBinding registers: it is always enabled, reports a fixed 70
 * by 70 size and a counter, and its attach does nothing.
 */
package com.ss.android.article.ugc.config;

import com.bytedance.i18n.di.ServiceBinding;
import android.app.Activity;

@ServiceBinding(value = UgcConfig.class)
public final class ScreenConfig implements UgcConfig {

    public final boolean enabled = true;
    public final int width = 70;
    public final int height = 70;
    /**
     * Public and mutable, unlike the other fields. It starts at 0, and getCounter returns whatever
     * was last written here.
     */
    public int counter;

    public ScreenConfig() {
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int getCounter() {
        return this.counter;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void attach(Activity activity) {
    }
}
