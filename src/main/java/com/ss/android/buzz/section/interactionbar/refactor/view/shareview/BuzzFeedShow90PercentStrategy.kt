/*
 * Decides whether a share animation job may start. It runs a chain of checks and returns true only
 * when every one passes. The last check requires the job's item view to be at least 90 percent
 * exposed. A scroll listener turns the strategy off while the attached RecyclerView moves, so jobs
 * are refused during a scroll and accepted again once it settles.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.util.ViewClickUtils

class BuzzFeedShow90PercentStrategy : ShareActionListener {

    private val animationSetting = WhatsAppAnimationHelper.animationSetting
    /**
     * Any state other than idle, such as dragging or settling, sets enabled to false, and a return
     * to idle sets it back to true.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Starts true so that jobs can pass before any scroll event arrives or before the strategy is
     * attached.
     */
    private var enabled = true
    private val strategyName = "BuzzFeedShow90PercentStrategy"

    /**
     * The listener is removed before it is added, so calling this twice on the same RecyclerView
     * still leaves only one registration.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * A group with no entry in showCounts counts as zero shows. For example, with
     * maxStrategyTriggerTime 3, a count of 2 passes and a count of 3 fails.
     */
    private fun isUnderShowLimit(job: WhatsAppAnimationJob): Boolean {
        val count = WhatsAppAnimationHelper.showCounts[job.groupId] ?: 0
        return count < WhatsAppAnimationHelper.animationSetting.maxStrategyTriggerTime
    }

    override fun handleShareAction(job: WhatsAppAnimationJob, whatsAppAnimationHelper: WhatsAppAnimationHelper): Boolean {
        if (!isUnderShowLimit(job)) return false
        // A job is refused while its interaction view already has an animation running.
        if (job.interactionView.isVisible()) return false
        if (WhatsAppAnimationHelper.isEnabled) return false
        if (!enabled) return false
        // Caps how many animations the helper runs at once. For example, with maxCount 2 and
        // runningCount 2, the job is refused.
        if (whatsAppAnimationHelper.runningCount >= WhatsAppAnimationHelper.maxCount) return false
        if (!ViewClickUtils.isClickable(job.interactionView.view)) return false
        // This check runs last, after the cheaper flag and count checks, and uses the card
        // exposure value that ViewVisibilityChecker reports for the item view.
        if (!ViewVisibilityChecker.isNinetyPercentVisible(job.itemView)) return false
        return true
    }
}
