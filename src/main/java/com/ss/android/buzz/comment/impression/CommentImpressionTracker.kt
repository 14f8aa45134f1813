/*
 * Ties an impression manager to a page's lifecycle: the tracker registers itself with the given
 * LifeCycleInvoker when built and unregisters in onDestroy. Resume and pause start and stop
 * impression recording, and each resume also packs the collected impressions and hands them, with
 * the shared event parameters, to the impression sender from ClassRegistry. The impressionActive
 * flag is set on resume and cleared on pause, so onSetAsPrimaryPage reports only while the page is
 * not resumed.
 */
package com.ss.android.buzz.comment.impression

import android.content.Intent
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.LifeCycleInvoker
import com.ss.android.uilib.base.page.LifeCycleMonitor

class CommentImpressionTracker(
    private val lifeCycleInvoker: LifeCycleInvoker,
    private val impressionManager: ImpressionManager<ImpressionItem>,
    private val eventHelper: EventParamHelper
) : LifeCycleMonitor {

    /**
     * True only between onResume and onPause; it starts false, so a primary-page switch before the
     * first resume still reports.
     */
    private var impressionActive = false

    init {
        // Constructing the tracker is enough to subscribe it to lifecycle callbacks; onDestroy
        // undoes this registration.
        lifeCycleInvoker.addLifeCycleMonitor(this)
    }

    fun startImpression() {
        impressionManager.resumeImpressions()
    }

    fun stopImpression() {
        impressionManager.pauseImpressions()
    }

    override fun onCreate() {
    }

    override fun onNewIntent(intent: Intent) {
    }

    override fun onDestroy() {
        lifeCycleInvoker.removeLifeCycleMonitor(this)
    }

    override fun onResume() {
        startImpression()
        // Recording is resumed first, then the packed batch is sent with the app context and this
        // tracker's event parameters.
        ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).getImpressionSender().sendImpressions(
            AppContextHolder.getInstance().getContext(),
            impressionManager.packImpressions(),
            eventHelper
        )
        // Set after the send so that a later onSetAsPrimaryPage during the same resumed period
        // does not report a second time.
        impressionActive = true
    }

    override fun onStart() {
    }

    override fun onPause() {
        stopImpression()
        // Clearing the flag lets the next onSetAsPrimaryPage report even though onResume has not
        // run again.
        impressionActive = false
    }

    override fun onSetAsPrimaryPage() {
        // Only report here when onResume has not already done it.
        if (!impressionActive) {
            startImpression()
            // The same send as in onResume, but impressionActive stays false, so repeated
            // primary-page switches each report.
            ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).getImpressionSender().sendImpressions(
                AppContextHolder.getInstance().getContext(),
                impressionManager.packImpressions(),
                eventHelper
            )
        }
    }

    override fun onStop() {
    }

    override fun onUnsetAsPrimaryPage() {
    }
}
