/*
 * Bound as the PublishParamsService. It reports whether a publish activity is on the activity
 * stack, brings that page back with new params, or starts it for a new post.
 */
package com.bytedance.i18n.ugc.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(PublishParamsService::class)
class PublishParamsServiceImpl : PublishParamsService {
    /**
     * True if any UgcPublishActivity is in the stack, not only the top one.
     */
    override fun isEnabled(): Boolean = ActivityStack.getAllActivities().any { it is UgcPublishActivity }

    /**
     * The open publish page comes back to the top and gets the params in onNewIntent.
     */
    override fun open(activity: FragmentActivity, params: PublishNewIntentParams) {
        activity.startActivity(UgcPublishActivity.newIntent(activity, params).apply {
            // CLEAR_TOP finishes the activities above the open publish page, and SINGLE_TOP hands
            // the intent to that instance instead of creating a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
    }

    override fun publish(
        context: Context,
        traceParams: UgcTraceParams,
        params: IUgcPublishParams,
        passThroughBundle: Bundle,
        helper: EventParamHelper
    ) {
        context.startActivity(UgcPublishActivity.createIntent(context, traceParams, params, passThroughBundle, helper))
    }
}
