/*
 * Links an impression manager to page lifecycle steps, registering with the invoker on
 * construction and unregistering on destroy. On pause, or on a stop with no preceding pause, it
 * pauses impressions and passes the packed impressions with the event parameters to the impression
 * helper to save. On resume it resumes them.
 */
package com.ss.android.buzz.comment.impression

import android.content.Context
import android.content.Intent
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.LifeCycleInvoker
import com.ss.android.uilib.base.page.LifeCycleMonitor

class ImpressionLifecycleObserver(
    private val lifeCycleInvoker: LifeCycleInvoker,
    private val impressionManager: ImpressionManager<ImpressionItem>,
    private val eventHelper: EventParamHelper
) : LifeCycleMonitor {
    /**
     * Set by onPause and cleared by onResume, so the usual pause-then-stop order saves only once.
     */
    private var attached = false

    init {
        lifeCycleInvoker.registerLifeCycleMonitor(this)
    }

    /**
     * Inverted mapping: startImpression pauses the manager's impressions and stopImpression
     * resumes them.
     */
    fun startImpression() {
        impressionManager.pauseImpressions()
    }

    fun stopImpression() {
        impressionManager.resumeImpressions()
    }

    override fun onCreate() {

    }

    override fun onDestroy() {
        lifeCycleInvoker.unregisterLifeCycleMonitor(this)
    }

    override fun onNewIntent(intent: Intent) {
    }

    override fun onPause() {
        impressionManager.pauseImpressions()
        ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2)
            .getImpressionHelper().saveImpressions((AppContextHolder.getInstance().getContext() as Context), impressionManager.packImpressions(), eventHelper)

        attached = true
    }

    override fun onStart() {
    }

    override fun onResume() {
        impressionManager.resumeImpressions()
        attached = false
    }

    override fun onStop() {
        // Also covers a stop that arrives without a pause, since attached starts out false.
        if (!attached) {
            impressionManager.pauseImpressions()
            ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2)
                .getImpressionHelper().saveImpressions((AppContextHolder.getInstance().getContext() as Context), impressionManager.packImpressions(), eventHelper)
        }
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }
}
