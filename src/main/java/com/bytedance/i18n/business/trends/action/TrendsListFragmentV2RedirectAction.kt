/*
 * Immutable action carrying redirect parameters for the V2 trends list; only position is required,
 * anchorId defaults to zero and every flag to false.
 */
package com.bytedance.i18n.business.trends.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

data class TrendsListFragmentV2RedirectAction(
    val position: String,
    val trendType: Int? = null,
    val anchorId: Long = 0,
    val enhancedAnim: Boolean = false,
    val ignoreAnchorMiss: Boolean = false,
    val extraParams: String? = null,
    val isRepayForSubFragment: Boolean = false,
) : HeloAction()
