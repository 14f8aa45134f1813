package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A confirmed age on the age gate; is_enter_from_auth_saved is 1 when a saved sign-in led there. */
class AgeGateConfirmEvent(@SerializedName("is_enter_from_auth_saved") val enterFromAuthSaved: Int) : AsyncEvent() {
    override fun getTagName(): String = "age_gate_confirm"
}

/** A hint shown on the age gate while its wheel moves. */
class AgeGateHintShowEvent(@SerializedName("hint_type") val hintType: String) : AsyncEvent() {
    override fun getTagName(): String = "age_gate_hint_show"
}
