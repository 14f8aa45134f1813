/*
 * Opens the posting entrance and checks whether it is already open. Every call goes straight to
 * UgcPagerEntranceActivity's launchers. isEnabled looks at the live activity stack, so its answer
 * can change as entrance pages open and close.
 */
package com.bytedance.i18n.ugc.entrance.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** The posting entrance: the page of tabs (pictures, text) where a post starts. */
@ServiceBinding(EntranceService::class)
class EntranceServiceImpl : EntranceService {
    /** Whether an entrance page is open to take new params. */
    override fun isEnabled(): Boolean = ActivityStack.getAllActivities().any { it is UgcPagerEntranceActivity }

    /**
     * Passes the trace, event params and pass-through bundle unchanged to the activity's trace
     * launcher.
     */
    override fun enter(activity: FragmentActivity, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, passThroughBundle: Bundle) =
        UgcPagerEntranceActivity.launchWithTrace(activity, traceParams, eventParamHelper, passThroughBundle)

    /**
     * Goes through a separate launcher that takes only the publish params. No trace params or
     * event helper reach the page by this route.
     */
    override fun open(activity: FragmentActivity, params: PublishNewIntentParams) =
        UgcPagerEntranceActivity.launchWithPublishParams(activity, params)
}
