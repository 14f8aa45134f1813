/*
 * Keeps the last scanned URL in local settings, reading and writing the settings object on each
 * call, so this class holds no state of its own.
 */
package com.bytedance.i18n.init_applog.sdk

import com.bytedance.i18n.applog.api.ScanUrlStore
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.init_applog.settings.IAppLogLocalSettings

@ServiceBinding(ScanUrlStore::class)
public final class LastScanUrlProvider : ScanUrlStore {
    override fun getLastScanUrl(): String? {
        return obtainLocalSettings(IAppLogLocalSettings::class).lastScanUrl
    }

    override fun setLastScanUrl(scanUrl: String) {
        obtainLocalSettings(IAppLogLocalSettings::class).lastScanUrl = scanUrl
    }
}
