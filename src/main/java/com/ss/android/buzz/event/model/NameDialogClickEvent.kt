package com.ss.android.buzz.event.model

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A button of the dialog that asks for a name was tapped: action is "cancel" or "confirm".
 */
class NameDialogClickEvent(@SerializedName("action") val action: String) : AsyncEvent() {
    override fun eventName(): String = "name_dialog_click"
}
