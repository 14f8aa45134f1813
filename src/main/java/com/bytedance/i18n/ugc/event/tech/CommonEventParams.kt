/*
 * Copies five shared keys from an EventParamHelper into a new map, giving copyParam a default for
 * each key; the object wraps that map in MapEventParams for events that take an EventParams.
 */
package com.bytedance.i18n.ugc.event.tech

import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.android.framework.statistic.asyncevent.MapEventParams
import com.bytedance.mediachooser.model.MediaMakeupType
import com.ss.android.buzz.event.copyParam
import com.ss.android.framework.statistic.params.EventParamHelper

fun buildCommonParams(helper: EventParamHelper): Map<String, Any> {
    val params = mutableMapOf<String, Any>()
    helper.copyParam(params, "is_installed_ve", defaultValue = -1)
    helper.copyParam(params, "media_class_makeup", defaultValue = MediaMakeupType.NO_MEDIA.type)
    helper.copyParam(params, "r_id", defaultValue = "")
    helper.copyParam(params, "asset_id", defaultValue = "")
    helper.copyParam(params, "guide_popup_style", defaultValue = "")
    return params
}

/** The same parameters, as a set that an event combines into its own. */
object CommonEventParams {
    /**
     * The call is fully qualified because an unqualified call here would resolve to this member
     * and recurse.
     */
    fun buildCommonParams(helper: EventParamHelper): EventParams =
        MapEventParams().apply { putAll(com.bytedance.i18n.ugc.event.tech.buildCommonParams(helper)) }
}
