/*
 * Analytics event named rd_interceptor_event. It carries an interceptor's name, the time spent
 * before the request and after the response, the boot type and the launch mode under snake_case
 * keys. Only the boot type is mutable, and it defaults to BOOT_NONE's value.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.monitor.MainBootType

class RdInterceptorEvent(
    @SerializedName("before_req_cost_time")
    val reqCostTime: Long = 0,
    @SerializedName("after_resp_cost_rime")
    val respCostTime: Long = 0,
    @SerializedName("interceptor_name")
    val interceptorName: String = "",
    @SerializedName("main_boot_type")
    var mainBootType: Int = MainBootType.BOOT_NONE.value,
    @SerializedName("app_install_launch")
    val launchMode: String = ""
) : AsyncEvent() {
    override fun getEventName(): String = "rd_interceptor_event"
}
