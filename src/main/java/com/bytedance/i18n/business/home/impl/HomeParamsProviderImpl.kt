package com.bytedance.i18n.business.home.impl

import com.bytedance.i18n.business.home.api.params.HomeParamsProvider
import com.bytedance.i18n.business.home.stat.service.HomeStatService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/** The home page's parameters are those that the home statistics add for the homepage. */
@ServiceBinding(HomeParamsProvider::class)
class HomeParamsProviderImpl : HomeParamsProvider {
    @Suppress("UNCHECKED_CAST")
    override fun fillParams(helper: EventParamHelper, map: MutableMap<String, Any>) =
        ClassRegistry.require(HomeStatService::class.java).addHomepageParams(helper, map as MutableMap<String, Any?>)
}
