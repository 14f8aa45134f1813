package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/** Whether feed events are dispatched off the calling thread; an absent key leaves it off. */
class EventDispatchConfig(
    @SerializedName("enable_async_event")
    val asyncEnabled: Boolean = false
) {
    fun isAsyncEnabled(): Boolean = asyncEnabled
}
