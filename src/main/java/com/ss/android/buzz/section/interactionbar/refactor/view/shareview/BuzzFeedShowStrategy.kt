/*
 * Decides whether a share animation job may start, using the same chain of checks as the 90
 * percent strategy but with no exposure check on the item view. A job passes when its group is
 * under the trigger limit, its view is not already animating, the helper's running count is below
 * the cap and the view is clickable. handleShareAction returns true only when all of these hold.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.util.ViewClickUtils

class BuzzFeedShowStrategy: ShareActionListener {

    private val animationSetting = WhatsAppAnimationHelper.animationSetting
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE)
        }
    }
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    private var enabled = true
    private val strategyName = "BuzzFeedShow90PercentStrategy"
    /**
     * A missing group entry counts as zero. The check passes only while the stored count is
     * strictly below maxStrategyTriggerTime.
     */
    private fun isUnderShowLimit(job: WhatsAppAnimationJob): Boolean {
        val count = WhatsAppAnimationHelper.showCounts[job.groupId] ?: 0
        return count < WhatsAppAnimationHelper.animationSetting.maxStrategyTriggerTime
    }

    /**
     * The checks return early in order, so the first one that fails decides the result and the
     * later ones are never evaluated.
     */
    override fun handleShareAction(job: WhatsAppAnimationJob, whatsAppAnimationHelper: WhatsAppAnimationHelper): Boolean {
        if (!isUnderShowLimit(job)) return false
        if (job.interactionView.isVisible()) return false
        if (WhatsAppAnimationHelper.isEnabled) return false
        if (!enabled) return false
        if (whatsAppAnimationHelper.runningCount >= WhatsAppAnimationHelper.maxCount) return false
        if (!ViewClickUtils.isClickable(job.interactionView.view)) return false
        return true
    }
}
