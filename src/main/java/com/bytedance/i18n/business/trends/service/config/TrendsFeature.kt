package com.bytedance.i18n.business.trends.service.config

import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry

/** Whether the trends pages are on, from the trends switches. */
object TrendsFeature {
    fun isTrendsEnabled(): Boolean = ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()
}
