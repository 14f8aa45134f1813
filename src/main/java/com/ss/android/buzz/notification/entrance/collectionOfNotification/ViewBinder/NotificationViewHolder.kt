/*
 * Holds a list row whose background animates between two colours over 3000 ms, keeping the
 * highlight's progress on the BaseNotificationItem itself. sortOrder carries the elapsed play
 * time, with -1 meaning finished, and hidden marks a highlight in progress. Together,
 * startHighlight, cancelAnimation and the end listener let a recycled row resume where it stopped.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.BaseNotificationItem
import kotlinx.android.extensions.LayoutContainer

/**
 *  这个 holder 封装了整个NotificationFragment模块中与item交互的ViewHolder
 */
open class NotificationViewHolder(layoutRes: Int, inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(layoutRes, parent, false)), LayoutContainer {

    override val containerView: View?
        get() = itemView

    //用于模块内的ViewHolder高亮动画的获取
    val highlightAnimator: ObjectAnimator = ObjectAnimator.ofInt(itemView, "backgroundColor",
            0x0DFF3939,
            0x00FF3939
    )


    /**
     * When the animation ends, the listener marks the item finished so later binds skip it. A
     * false read flag stops NotificationItemBinder from starting it, and a sortOrder of -1 makes
     * startHighlight return early.
     */
    class HighlightAnimatorListener(val item: BaseNotificationItem) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) {
            item.read = false
            item.hidden = false
            item.sortOrder = -1
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {}
    }

    fun finishAnimation() {
        highlightAnimator.end()
    }

    fun cancelAnimation(item: BaseNotificationItem?) {
        // Stores elapsed play time and clears hidden so a rebind resumes the highlight instead of
        // restarting it.
        item?.sortOrder = highlightAnimator.currentPlayTime
        item?.hidden = false
        // Listeners are removed before cancel because Animator.cancel also calls onAnimationEnd,
        // which would otherwise mark the item finished.
        highlightAnimator.removeAllListeners()
        highlightAnimator.cancel()
    }

    fun startHighlight(item: BaseNotificationItem) {
        if (item.sortOrder == -1L) {
            return
        }
        item.hidden = true
        highlightAnimator?.let { anim ->
            anim.duration = 3000
            anim.setEvaluator(ArgbEvaluator())
            // Seeks to the saved play time, e.g. a sortOrder of 1200 resumes with 1800 ms left,
            // while a sortOrder of 0 plays the full 3000 ms.
            anim.currentPlayTime = item.sortOrder
            anim.removeAllListeners()
            anim.start()
            anim.addListener(HighlightAnimatorListener(item))
        }
    }
}
