/*
 * Implements HomeStatService and is registered through ServiceBinding. A tab click becomes a
 * TabClickEvent sent through the application context, and homepage parameters are delegated to
 * SelfHomepageStats.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.business.home.stat.service.HomeStatService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(
    service = HomeStatService::class
)
class TabClickHandler : HomeStatService {
  override fun sendTabClickEvent(categoryId: String, mClickType: String) {
    TabClickEvent(categoryId, mClickType).send()
  }

  override fun addHomepageParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
    // Adds only the is_self_homepage flag, skipping it when the value read is -2048.
    SelfHomepageStats.addSelfHomepageParams(helper, map)
  }
}
