/*
 * Builds one custom event per call, carrying the popup's name and a second field (extra for a
 * show, click_by for a click), and hands it to AsyncEventDispatcher; both values go in as given,
 * empty strings included.
 */
package com.bytedance.i18n.business.guide.impl

import com.bytedance.i18n.business.guide.service.IPopupWindowReporter
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.CustomAsyncEvent

/** Sends popup_window_show and popup_window_click to the app log, with the popup's name. */
@ServiceBinding(IPopupWindowReporter::class)
class PopupWindowReporter : IPopupWindowReporter {
    override fun reportShow(popupName: String, extra: String) {
        AsyncEventDispatcher.sendEvent(
            CustomAsyncEvent("popup_window_show").putParams(mapOf("popup_name" to popupName, "extra" to extra))
        )
    }

    override fun reportClick(popupName: String, clickBy: String) {
        AsyncEventDispatcher.sendEvent(
            CustomAsyncEvent("popup_window_click").putParams(mapOf("popup_name" to popupName, "click_by" to clickBy))
        )
    }
}
