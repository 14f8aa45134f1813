package com.bytedance.i18n.calloflayer.extensions.config

import com.bytedance.i18n.calloflayer.core.config.BusinessBean

/** The business config that the server handed out for a business id, or null when it sent none. */
object BusinessConfigManager {
    fun getBusinessBean(businessId: Int): BusinessBean? = CallOfLayerConfig.getBean(businessId)
}
