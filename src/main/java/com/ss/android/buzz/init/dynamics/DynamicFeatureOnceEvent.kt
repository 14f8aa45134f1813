/*
 * Async analytics event named rd_dynamic_feature_once that carries four string fields, each
 * serialized under its SerializedName key and empty until set.
 */
package com.ss.android.buzz.init.dynamics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class DynamicFeatureOnceEvent: AsyncEvent() {

    override fun getEventName() = "rd_dynamic_feature_once"

    // 关联动作
    @SerializedName("where_action")
    var whereAction: String = ""

    @SerializedName("default_silent_install_feature")
    var defaultSilentInstallFeature: String = ""

    @SerializedName("deferred_install_feature")
    var deferredInstallFeature: String = ""

    /**
     * The property name differs from its serialized key, uninstall_feature.
     */
    @SerializedName("uninstall_feature")
    var uninstallLegacyFeature: String = ""

}
