package com.bytedance.i18n.ugc.publish

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the publish page: with the params of a new post, or with new params for the page that is
 * already open.
 */
interface PublishParamsService {
    /** Whether a publish page is open to take new params. */
    fun isEnabled(): Boolean

    fun open(activity: FragmentActivity, params: PublishNewIntentParams)

    fun publish(
        context: Context,
        traceParams: UgcTraceParams,
        params: IUgcPublishParams,
        passThroughBundle: Bundle,
        helper: EventParamHelper
    )
}
