/*
 * The analytics payload for a failure, naming the module, the service type and the scene.
 */
package com.bytedance.i18n.common.secopen.event

import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * No parameter has a default, and serviceType is non-null, so every exception event must carry a
 * SecOpenServiceType.
 */
internal class ExceptionEvent constructor(
    @com.google.gson.annotations.SerializedName("module_name")
    val moduleName: String?,
    @com.google.gson.annotations.SerializedName("service_type")
    val serviceType: SecOpenServiceType,
    @com.google.gson.annotations.SerializedName("scene_type")
    val sceneType: String?
) : AsyncEvent() {
    override fun eventName(): String = "rd_sec_open_exception"
}
