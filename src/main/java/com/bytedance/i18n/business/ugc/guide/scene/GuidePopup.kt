/*
 * Shows a guide bubble at the bottom of the screen and runs its timed show, bounce and dismiss
 * sequence. A caller sets the tip with setTip and then calls show. show picks a fade or slide
 * style from the tip and starts that style's animation 400 ms later. It also records the tip as
 * shown and sends the show events. Placing the window waits for the parent's insets: a one-shot
 * insets listener launches dismissJob, which shows the window, bounces it twice, dismisses it and
 * calls afterDismiss.
 */
package com.bytedance.i18n.business.ugc.guide.scene

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.bytedance.i18n.business.ugc.guide.scene.style.FadeGuideStyle
import com.bytedance.i18n.business.ugc.guide.scene.style.GuideStyle
import com.bytedance.i18n.business.ugc.guide.scene.style.SlideGuideStyle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dip2Px
import com.bytedance.i18n.ugc.settings.IUgcGuideSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.ss.android.application.ugc.guide.GuideTip
import com.ss.android.application.ugc.guide.GuideTipType
import com.ss.android.application.ugc.guide.IUgcGuideService
import com.ss.android.application.ugc.guide.Scene
import com.ss.android.buzz.ug.homebanner.HomeBannerPopupWindow
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class GuidePopup(context: Context) : HomeBannerPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), LayoutContainer {

    /**
     * Set by setTip; show returns without doing anything while it is null.
     */
    private var tip: GuideTip? = null

    /**
     * Timed coroutine started from the insets callback; it resets itself to null after
     * afterDismiss runs, so a later show can proceed.
     */
    private var dismissJob: Job? = null

    init {
        animationStyle = R.style.a48
        contentView.measure(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    /**
     * Backs LayoutContainer with the popup's view, which is the same view the guide styles and the
     * bounce animations move.
     */
    override val containerView: View
        get() = getPopupView()

    /**
     * Moves the view up 4 dp over 400 ms and back over 400 ms, played one after the other, so one
     * call lasts 800 ms and ends at translation 0.
     */
    private fun runEnterAnimation() {
        val anim1 = ObjectAnimator.ofFloat(
            containerView,
            "translationY",
            0f,
            (-4).dip2Px().toFloat()
        )
        anim1.duration = 400
        val anim2 = ObjectAnimator.ofFloat(
            containerView,
            "translationY",
            (-4).dip2Px().toFloat(),
            0f
        )
        anim2.duration = 400
        AnimatorSet().apply {
            playSequentially(anim1, anim2)
            start()
        }
    }

    /**
     * Topic post is checked before effect template; a tip that matches neither counts as
     * NEW_POST_USER.
     */
    private fun tipTypeOf(tip: GuideTip): GuideTipType = tip.run {
        when {
            isTopicPost() -> GuideTipType.TOPIC_POST
            isEffectTemplate() -> GuideTipType.EFFECT_TEMPLATE
            else -> GuideTipType.NEW_POST_USER
        }
    }

    fun setTip(tip: GuideTip) {
        this.tip = tip
    }

    override fun show(parentView: View, afterDismiss: () -> Unit) {
        val currentDismissJob = dismissJob
        // While a timed sequence is still running, the call is ignored, so the window is not shown
        // and scheduled twice.
        if (currentDismissJob != null && currentDismissJob.isActive) {
            return
        }

        val tip = tip ?: return

        // New-post-user tips fade; every other tip slides.
        val guideStyle: GuideStyle = if (tip.isNewPostUser()) {
            FadeGuideStyle(containerView, tip)
        } else {
            SlideGuideStyle(containerView, tip)
        }

        // prepare runs now; the style animation starts 400 ms later on the main dispatcher.
        guideStyle.prepare()
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            delay(400)
            guideStyle.startAnimation()
        }

        // Showing waits until insets are applied, because the bottom offset needs the stable
        // bottom inset.
        parentView.setOnApplyWindowInsetsListener(InsetsListener(parentView, afterDismiss))
        parentView.requestApplyInsets()

        ClassRegistry
            .require(IUgcGuideService::class.java, 350, 2)
            .apply {
                // Marking as shown and sending events happen here, before the window is placed by
                // the insets callback.
                markShown(tip.assetId, Scene.UGC_POST)
                getEventHelper().apply {
                    // contentId fills only the slot that matches the tip kind, topic or effect
                    // template; the other slot gets an empty string.
                    sendTipShowEvent(
                        tipTypeOf(tip),
                        Scene.UGC_POST,
                        if (tip.isTopicPost()) tip.contentId else "",
                        if (tip.isEffectTemplate()) tip.contentId else ""
                    )
                    sendResourceShowEvent(tip.resourceId, tip.assetId, Scene.UGC_POST)
                    setCurrentTipType(tipTypeOf(tip))
                }
            }
    }

    override fun getLayoutId() = R.layout.ugc_router_screen_guide_view

    private inner class InsetsListener(
        private val anchor: View,
        private val afterDismiss: () -> Unit
    ) : View.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            v.post {
                dismissJob = CoroutineScope(ThreadPools.mainDispatcher()).launch {
                    // Splits what is left of showDuration after the fixed 1500, 1800 and 2000 ms
                    // waits evenly between the first and last wait, so the sequence lasts
                    // showDuration. For example, 9300 gives (9300 − 5300) / 2 = 2000, and
                    // 1500+2000 + 1800 + 2000+2000 = 9300. Any value below 5300 gives a negative
                    // result, which is clamped to 0, so the sequence lasts 5300 ms.
                    val actualDuration = (SettingsRegistrar.getInstance(IUgcGuideSettings::class.java).ugcGuideSettingsConfig.showDuration - 1500 - 2000 - 1800) / 2
                    val coercedDuration = if (actualDuration < 0) 0L else actualDuration
                    // Bottom gravity with a y offset of 50 dp plus the stable bottom inset places
                    // the bubble above the bottom system inset.
                    showAtLocation(
                        anchor,
                        Gravity.BOTTOM,
                        0,
                        50.dip2Px().toInt() + insets.stableInsetBottom
                    )
                    delay(1500 + coercedDuration)
                    // 第一段
                    runEnterAnimation()
                    // 第二段
                    delay(1800)
                    runEnterAnimation()

                    delay(2000 + coercedDuration)
                    dismiss()
                    afterDismiss()
                    // Clearing the job lets show run again for the next tip.
                    dismissJob = null
                }
            }
            // Removing the listener makes it one-shot, so later inset passes don't launch another
            // sequence. Passing the insets on to the view's own onApplyWindowInsets keeps its
            // normal inset handling.
            v.setOnApplyWindowInsetsListener(null)
            return v.onApplyWindowInsets(insets)
        }
    }
}
