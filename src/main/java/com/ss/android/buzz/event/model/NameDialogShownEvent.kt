package com.ss.android.buzz.event.model

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The dialog that asks for a name was shown.
 */
class NameDialogShownEvent : AsyncEvent() {
    override fun eventName(): String = "name_dialog_show"
}
