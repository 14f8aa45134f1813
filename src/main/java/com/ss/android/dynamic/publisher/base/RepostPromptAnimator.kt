/*
 * Shows a one-time repost hint in the comment area: after a one-second wait on the main dispatcher
 * it checks the entry source and four flags, then runs a 300 ms animation that slides the repost
 * description 12 dp right while fading in the arrow. When that animation starts, it marks the
 * prompt shown in the shared RepostPromptState, sets BaseCommentInputView.position and reports an
 * event. Two seconds after it ends, a reverse animation slides the description back and hides the
 * arrow, so the whole hint lasts about 1 s + 0.3 s + 2 s + 0.3 s = 3.6 s.
 */
package com.ss.android.dynamic.publisher.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.immersive.event.ImmersiveActionReporter
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostPromptState
import com.ss.android.comment.CommentConfig
import com.ss.android.dynamic.publisher.settings.IPublisherLocalSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.animator.BezierInterpolator
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the repost prompt (shifted repost description and fading-in arrow) and hides it again.
 */
object RepostPromptAnimator {
    fun scheduleRepostPrompt(
        context: Context,
        paramHelper: EventParamHelper?,
        repostDesc: View,
        repostArrow: View,
        commentConfig: CommentConfig?,
    ) {
        // Schedule repost prompt animation after 1s
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            // The conditions are checked only after this wait, so a flag that changes during the
            // second is still honoured.
            delay(1000L)
            // The source check runs first, and && skips the registry and settings lookups for
            // notification entries.
            if (isNotNotificationSource(commentConfig) && canShowRepostPrompt()) {
                showRepostViews(context, paramHelper, repostDesc, repostArrow)
            }
        }
    }

    /**
     * A null commentConfig or a null enterFrom compares unequal to "notification", so the prompt
     * stays allowed.
     */
    private fun isNotNotificationSource(commentConfig: CommentConfig?): Boolean {
        // No prompt when the comment panel was opened from a notification
        return commentConfig?.enterFrom != "notification"
    }

    private fun canShowRepostPrompt(): Boolean {
        // All four must hold: the experiment is on, the prompt is not yet marked shown, the user
        // has posted a comment before, and the user has not clicked comment-with-repost.
        return ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isCommentRepostAnimGuideEnabled() &&
            !ClassRegistry.require(RepostPromptState::class.java, 186, 2).hasShown() &&
            obtainLocalSettings(IPublisherLocalSettings::class).getHasUserPostComment() &&
            !obtainLocalSettings(IPublisherLocalSettings::class).getHasClickedCommentWithRepost()
    }

    private fun showCommentInputPanel(context: Context) {
        // This writes a shared static value rather than state held by this object.
        BaseCommentInputView.position = 1
    }

    private fun trackCommentWithRepost(paramHelper: EventParamHelper?) {
        // A missing helper or key reports an empty string as the source.
        val from = paramHelper?.getString("enter_from") ?: ""
        ImmersiveActionReporter.reportEnterPosition(
            from,
            "comment_with_repost",
            ""
        )
    }

    private fun hideRepostViews(repostDesc: View?, repostArrow: View?) {
        val animatorSet = AnimatorSet()
        // This reverses the show shift, moving from 12 dp back to 0.
        val translateLeft = ObjectAnimator.ofFloat(repostDesc, "translationX", ViewUtils.dpToPxDefault(12), 0F)
        translateLeft.interpolator = BezierInterpolator(0.25F, 0F, 0.25F, 1F)
        val disAppear = ObjectAnimator.ofFloat(repostArrow, "alpha", 1F, 0F)
        disAppear.interpolator = BezierInterpolator(0.25F, 0F, 0.25F, 1F)

        animatorSet.duration = 300L
        animatorSet.playTogether(translateLeft, disAppear)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE keeps the arrow's layout space, and alpha is pinned to 0. Cancel does
                // nothing, so a cancelled hide leaves the arrow at whatever alpha it had reached.
                repostArrow?.setVisibility(View.INVISIBLE)
                repostArrow?.alpha = 0F
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun showRepostViews(
        context: Context,
        paramHelper: EventParamHelper?,
        repostDesc: View,
        repostArrow: View,
    ) {
        val animatorSet = AnimatorSet()
        val translateRight = ObjectAnimator.ofFloat(repostDesc, "translationX", 0F, ViewUtils.dpToPxDefault(12))
        translateRight.interpolator = BezierInterpolator(0.33F, 0.86F, 0.2F, 1F)
        // The arrow must be visible at alpha 0 before the fade starts; otherwise it would flash
        // fully opaque or fade while still hidden.
        repostArrow.setVisibility(View.VISIBLE)
        repostArrow.alpha = 0F
        val appear = ObjectAnimator.ofFloat(repostArrow, "alpha", 0F, 1F)
        appear.interpolator = BezierInterpolator(0.25F, 0F, 0.25F, 1F)

        // The set's duration overrides both children, so the shift and the fade finish together.
        animatorSet.duration = 300L
        animatorSet.playTogether(translateRight, appear)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // These steps run at start rather than end, so the prompt counts as shown even if
                // the animation is later cancelled.
                ClassRegistry.require(RepostPromptState::class.java, 186, 2).markShown()
                showCommentInputPanel(context)
                trackCommentWithRepost(paramHelper)
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hide the prompt again after 2s
                CoroutineScope(ThreadPools.mainDispatcher()).launch {
                    // Only a completed show schedules the hide; a cancelled show leaves both views
                    // shifted and visible.
                    delay(2000L)
                    hideRepostViews(repostDesc, repostArrow)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }
}
