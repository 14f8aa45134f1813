package com.bytedance.i18n.sdk.attribution

/**
 * The install attribution data (JSON text with campaign and media_source) that an attribution
 * service reports; this build carries no such service, so there is none.
 */
object AttributionDataHolder {
    @JvmStatic
    fun getAttributionData(): String? = null
}
