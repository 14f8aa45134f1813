/*
 * Reports the result of choosing a cover, with a nullable publish type, the chosen frame time and
 * an error message under "error_msg".
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CoverChooseResultEvent(
    @SerializedName("publish_type")
    val publishType: String?,

    @SerializedName("frame_time")
    val frameTime: Long,

    @SerializedName("error_msg")
    val errorMsg: String
): AsyncEvent() {
    override fun getEventName() = "rd_cover_choose_result"
}
