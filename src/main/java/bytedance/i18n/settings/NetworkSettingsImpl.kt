/*
 * Provides the NumericSettings service from network settings: the connect and IO timeouts are each
 * floored at 15000, a third value is fixed at 60000, and the enabled flag is the gzip setting.
 */
package bytedance.i18n.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(service = NumericSettings::class)
class NetworkSettingsImpl : NumericSettings {
    companion object {
    }

    /**
     * coerceAtLeast keeps the stored value only when it is larger, so a stored 5000 becomes 15000
     * while 20000 passes through unchanged.
     */
    override fun getPrimaryValue() = obtainSettings(INetWorkSettings::class).mTTNetConnectTimeout().coerceAtLeast(15000)

    override fun getSecondaryValue() = obtainSettings(INetWorkSettings::class).mTTNetIOTimeout().coerceAtLeast(15000)

    override fun getTertiaryValue() = 60000

    override fun isEnabled() = obtainSettings(INetWorkSettings::class).mTtnetDisbaleGzip()
}
