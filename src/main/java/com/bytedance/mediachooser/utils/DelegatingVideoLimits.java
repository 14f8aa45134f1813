/*
 * Implements SizeLimit by forwarding each of the six getters unchanged to the SettingsVideoLimits
 * singleton, so callers get its conversions: durations in milliseconds, and non-positive
 * configured maxima turned into Long.MAX_VALUE.
 */
package com.bytedance.mediachooser.utils;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.mediachooser.SizeLimit;

@ServiceBinding(service = SizeLimit.class)
public final class DelegatingVideoLimits implements SizeLimit {
    /**
     * Shared singleton with no instance state of its own; every value is fetched from the media
     * config when the getter is called.
     */
    public final SettingsVideoLimits settings = SettingsVideoLimits.INSTANCE;

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxCount() {
        return this.settings.getMaxCount();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMinCount() {
        return this.settings.getMinCount();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMinDuration() {
        return this.settings.getMinDuration();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxDuration() {
        return this.settings.getMaxDuration();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxSize() {
        return this.settings.getMaxSize();
    }

    @Override // com.bytedance.mediachooser.SizeLimit
    public long getMaxRecordDuration() {
        return this.settings.getMaxRecordDuration();
    }
}
