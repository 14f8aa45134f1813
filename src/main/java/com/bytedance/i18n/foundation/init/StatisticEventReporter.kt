/*
 * Turns the Frontier reporter callbacks into FrontierEvents objects sent through
 * AsyncEventDispatcher, without holding any state.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.foundation.frontier.FrontierEvents
import com.bytedance.i18n.sdk.core.frontier.FrontierService
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class StatisticEventReporter : FrontierService.EventReporter {
  override fun reportAction(successLevel: Int, openDuration: Int, action: String) {
    // OpenEvent takes openDuration before successLevel, the reverse of this method's parameter
    // order.
    AsyncEventDispatcher.send(FrontierEvents.OpenEvent(openDuration, successLevel, action))
  }

  override fun reportStatus(isConnected: Int, internetMediaType: Int, status: String) {
    AsyncEventDispatcher.send(
          FrontierEvents.ConnectStatusEvent(
              internetMediaType,
              isConnected,
              status
          )
      )
  }
}
