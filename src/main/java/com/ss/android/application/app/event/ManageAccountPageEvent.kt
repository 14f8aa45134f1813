package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The delete-account entry was tapped on the page named by position. */
class ManageAccountPageEvent(@SerializedName("position") val position: String) : AsyncEvent() {
    override fun getTagName(): String = "delete_account_click"
}
