/*
 * Turns a deep-link Bundle into a trends-list redirect on the Discover entrance.
 * matchesDiscoverTab checks whether the bundle targets the Discover tab. dispatchTrendsEntry reads
 * string extras into typed values, filling defaults where they are missing. It then sends one
 * TrendsListFragmentV2RedirectAction through the page's action dispatcher.
 */
package com.bytedance.i18n.business.trends.service

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.business.helo.entrance.handler.HeloEntranceHandler
import com.bytedance.i18n.business.trends.action.TrendsListFragmentV2RedirectAction
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper

@ServiceBinding(HeloEntranceHandler::class)
class DiscoverTrendsBundleParser : HeloEntranceHandler {

  /**
   * Exact, case-sensitive match; a missing "tab" key gives null, so the result is false.
   */
  override fun matchesDiscoverTab(bundle: Bundle): Boolean {
    return bundle.getString("tab") == "Discover"
  }

  override fun dispatchTrendsEntry(activity: Activity, bundle: Bundle): Boolean {
    // Position comes from the first source that is present: the bundle's own "position", then the
    // event parameter "enter_trends_list_position", then "unknown_position".
    val position = bundle.getString("position")
      ?: EventParamHelper(bundle, null, DiscoverTrendsBundleParser::class.java.name).getParam("enter_trends_list_position")
      ?: "unknown_position"
    // Stays null when the extra is absent or not a number, so "abc" gives no type.
    val trendType = bundle.getString("trend_type")?.toIntOrNull()
    val anchorId = bundle.getString("anchor_id")?.toLongOrNull() ?: 0L
    val rawEnhancedAnim = bundle.getString("enhanced_anim")
    // Only the exact string "true" or any text that parses to 1 turns this on: "01" gives true,
    // while "TRUE" gives false.
    val enhancedRedirect = rawEnhancedAnim == "true" || rawEnhancedAnim?.toIntOrNull() == 1
    // Only the exact string "1" turns this on.
    val ignoreAnchorMiss = bundle.getString("ignore_anchor_miss") == "1"
    val extraParams = bundle.getString("extra_params")

    (activity as? com.ss.android.uilib.base.page.AbsActivity)?.let {
      PageHelper.getActionDispatcher(it)?.dispatchAction(
        TrendsListFragmentV2RedirectAction(
          position = position,
          type = trendType,
          anchorId = anchorId,
          enhancedRedirect = enhancedRedirect,
          ignoreAnchorMiss = ignoreAnchorMiss,
          extraParams = extraParams
        )
      )
    }
    // Returns true even when nothing was dispatched, which happens when the activity is not an
    // AbsActivity or has no dispatcher.
    return true
  }
}
