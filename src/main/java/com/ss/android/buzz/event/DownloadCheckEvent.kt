/*
 * Event recording whether a download is needed and the reason. Construction copies shared
 * parameters from the helper into the event, then writes this event's name back into the helper.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 是否需要下载的rt事件
 */
class DownloadCheckEvent(
    helper: EventParamHelper,
    @SerializedName("need_download")
    val needDownload: String,
    @SerializedName("reason")
    val reason: String
) : AsyncEvent() {

  override fun getEventName(): String = "rt_check_if_need_download"

  init {
    // Uses the parseParams extension for this class, which replaces mList with a freshly built
    // map.
    parseParams(helper)
    helper.setEventName(getEventName())
  }
}
