/*
 * Fills the parameter maps of the two webview promote card events. Each builds a fresh map, lets
 * the PromoteCardParamsService obtained from ClassRegistry add entries from a possibly null
 * helper, then replaces mList with it.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper

fun WebviewPromoteCardShowEvent.parseParams(helper: EventParamHelper?) {
  val map = mutableMapOf<String, Any?>()
  ClassRegistry.require(PromoteCardParamsService::class.java, 358, 2).addParams(helper, map)
  mList = map
}

fun WebviewPromoteCardResultEvent.parseParams(helper: EventParamHelper?) {
  val map = mutableMapOf<String, Any?>()
  ClassRegistry.require(PromoteCardParamsService::class.java, 358, 2).addParams(helper, map)
  mList = map
}
