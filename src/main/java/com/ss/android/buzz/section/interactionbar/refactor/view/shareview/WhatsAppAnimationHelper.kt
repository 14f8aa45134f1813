/*
 * Schedules delayed share-view animations and tracks each job from waiting to running. scheduleJob
 * tags the item view and starts a main-dispatcher coroutine that waits delayTime, then asks the
 * strategy to act. Only a job the strategy accepts moves from scheduledJobs to runningJobs; the
 * view's visibility callback later removes it and, if shown, counts a show for its group.
 * Cancelling a job stops its coroutine, clears the item view's tag and hides the share view.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WhatsAppAnimationHelper(val strategy: ShareActionListener) {

    private val tag = "WhatsAppAnimationHelper"

    /**
     * Jobs still waiting out their delay, matched by equals, so by groupId and view together.
     */
    private val scheduledJobs = mutableListOf<WhatsAppAnimationJob>()
    private val runningJobs = mutableListOf<WhatsAppAnimationJob>()

    val runningCount
        get() = runningJobs.size

    fun cancelAll() {
        scheduledJobs.forEach { cancelJob(it) }
        runningJobs.forEach { cancelJob(it) }
        scheduledJobs.clear()
        runningJobs.clear()
    }

    private fun cancelJob(job: WhatsAppAnimationJob?) {
        if (job == null) return
        job.job?.cancel()
        job.detach()
        job.view.setVisible(false)
    }

    fun removeJob(job: WhatsAppAnimationJob?) {
        cancelJob(job)
        runningJobs.remove(job)
        scheduledJobs.remove(job)
    }

    companion object {
        var enabled: Boolean = false
        val isEnabled: Boolean get() = enabled
        /**
         * Shared by every helper instance: number of shows counted per groupId.
         */
        val showCounts: MutableMap<Long, Int> = HashMap()
        val maxCount = 1

        val animationSetting =
            SettingsManager.obtainSettings(IFeedLaunchSettings::class).whatsAppAnimationSetting
    }

    fun getRemainingTime(groupId: Long, view: ShareViewApi): Long? {
        return scheduledJobs.find { it.groupId == groupId && it.view == view }?.getRemainingTime()
    }

    fun scheduleJob(job: WhatsAppAnimationJob, force: Boolean = true) {
        // With force false, an equal pending job is kept and the new one is dropped; otherwise the
        // old one is cancelled first, and removeJob(null) does nothing.
        val existing = scheduledJobs.find { it == job }
        if (existing != null && !force) return
        removeJob(existing)
        job.startTime = System.currentTimeMillis()
        job.attach()
        job.job = GlobalScope.launch(ThreadPools.mainDispatcher()) {
            delay(job.delayTime)
            scheduledJobs.remove(job)
            if (!strategy.handleShareAction(job, this@WhatsAppAnimationHelper)) return@launch
            runningJobs.add(job)
            job.view.setVisibilityCallback {
                runningJobs.remove(job)
                if (it) {
                    showCounts[job.groupId] = showCounts.getOrPut(job.groupId) { 0 } + 1
                }
            }
        }
        scheduledJobs.add(job)
    }
}
