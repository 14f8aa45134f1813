package com.bytedance.i18n.ugc.entrance.service

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the posting entrance (the pager of post types) from an editor or a link; the pass-through
 * bundle carries the trace params and the media picked so far.
 */
interface EntranceService {
    fun isEnabled(): Boolean

    fun enter(activity: FragmentActivity, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, passThroughBundle: Bundle)

    fun start(activity: FragmentActivity, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, passThroughBundle: Bundle) =
        enter(activity, traceParams, eventParamHelper, passThroughBundle)

    fun launch(activity: FragmentActivity, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, passThroughBundle: Bundle) =
        enter(activity, traceParams, eventParamHelper, passThroughBundle)

    fun open(activity: FragmentActivity, params: PublishNewIntentParams)
}
