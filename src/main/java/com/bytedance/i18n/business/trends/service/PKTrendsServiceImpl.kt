package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.di.ServiceBinding

/** The trends and PK switches: the defaults of [TrendsSwitchConfig], as no setting pushes others. */
@ServiceBinding(PKTrendsService::class)
class PKTrendsServiceImpl : PKTrendsService {
    private val config = TrendsSwitchConfig()

    override fun getTrendsConfig(): TrendsSwitchConfig = config
}
