/*
 * Holds one pending share-view animation for a feed item: its group, target view, delay and
 * coroutine. attach and detach store or clear the job as a tag on itemView, so code holding only
 * the view can find its job.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.view.View
import kotlinx.coroutines.Job
import world.social.group.video.share.R

class WhatsAppAnimationJob(
    val groupId: Long,
    val view: ShareViewApi,
    val itemView: View,
    val delayTime: Long
) {

    companion object {
        val tagKey = R.id.tag_whatsapp_animation_job
    }

    var job: Job? = null

    val interactionView: ShareViewApi get() = view
    var startTime: Long = -1

    fun attach() {
        itemView.setTag(tagKey, this)
    }

    fun detach() {
        itemView.setTag(tagKey, null)
    }

    // Time elapsed since scheduling, clamped to [0, delayTime]; -1 if never started.
    fun getRemainingTime() =
        if (startTime == -1.toLong()) -1
        else (System.currentTimeMillis() - startTime).let {
            // Example: with delayTime 3000, a job scheduled 5000 ms ago gives 3000; if the clock
            // was set back, the negative result becomes 0.
            if (it > delayTime) delayTime else it
        }.let {
            if (it < 0) 0 else it
        }

    /**
     * Equal jobs share a groupId, so they always get the same hash.
     */
    override fun hashCode(): Int {
        return groupId.toInt()
    }

    override fun toString(): String {
        return "groupid:$groupId;itemview:$itemView;delaytime:$delayTime"
    }

    override fun equals(other: Any?): Boolean {
        val otherJob = other as? WhatsAppAnimationJob ?: return false
        return groupId == otherJob.groupId && view == otherJob.view
    }
}
