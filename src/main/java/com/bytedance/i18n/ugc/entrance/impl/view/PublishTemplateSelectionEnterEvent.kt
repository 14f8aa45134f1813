/*
 * Defines the tracking event "publish_template_selection_enter", sent when the MV tab is entered.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishTemplateSelectionEnterEvent : AsyncEvent() {
    override fun getEventName(): String {
        return "publish_template_selection_enter"
    }
}
