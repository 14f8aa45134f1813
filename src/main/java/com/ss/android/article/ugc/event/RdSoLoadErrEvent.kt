/*
 * Reports a library load error. Unlike the other events here, its keys are camelCase: errorStage,
 * detailInfo, libName and classLoader. libName and classLoader may be null but have no default.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdSoLoadErrEvent(@SerializedName("errorStage") val errorStage: String,
  @SerializedName("detailInfo") val detailInfo: String,
  @SerializedName("libName") val libName: String?,
  @SerializedName("classLoader") val classLoader: String?)
  : AsyncEvent(){
  override fun getEventName() = "rd_so_load_err_event"
}
