/*
 * Copies the is_self_homepage int from the helper into a map, unless it comes back as -2048.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

object SelfHomepageStats {
  fun addSelfHomepageParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
    copyIntParam(helper, map, fromKey = "is_self_homepage", defValue = -2048)
  }
}
