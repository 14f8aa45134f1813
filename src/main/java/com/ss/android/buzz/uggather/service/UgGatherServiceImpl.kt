/*
 * Turns each pendant report into one pendant equip click event for the async dispatcher.
 */
package com.ss.android.buzz.uggather.service

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.uggather.event.GatherEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(UgGatherService::class)
class UgGatherServiceImpl : UgGatherService {
    override fun reportGather(pendantId: String, pendantUrl: String) {
        // The event carries the fixed source string and the pendant id.
        AsyncEventDispatcher.sendEvent(GatherEvents.PendantEquipClickEvent("profile_account_modify", pendantId))
    }
}
