/*
 * Action that carries only a target position string for the trends list.
 */
package com.bytedance.i18n.business.trends.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

class TrendsListRedirectPositionAction(
    val position: String
) : HeloAction()
