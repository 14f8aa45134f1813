/*
 * Shows a full-width guide strip along the bottom of the screen above a vertical immersive feed,
 * slides it in, then slides and fades it out and dismisses the layer. onCreate sets the dialog
 * style, initView keeps the root view, and onStart places the window at the bottom and pushes the
 * root below its resting spot. onViewReady saves a local setting recording that the guide has been
 * shown, and each onResume restarts the sequence. That sequence is a posted runnable that slides
 * the guide in, then a three-second coroutine that hides it. rootView and hideJob are shared by
 * these steps, and onDestroyView clears both so nothing runs after the view is gone.
 */
package com.ss.android.buzz.immersive.repost

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.business.helolayer.service.view.BaseLayerView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.feed_repost_video_immersive_slide_guide_layout.repost_video_immersive_guide_root
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class RepostVideoImmersiveGuideFragment : BaseLayerView() {
    /**
     * lateinit: reading it before initView assigns it throws, so onStart, onResume and
     * onDestroyView depend on initView running first.
     */
    lateinit var rootView: View

    override val priority: Int = 365

    override var callOfLayerConfig: DialogConfig = GuideConfig()

    override val fragmentTags: List<String> = listOf("BuzzImmersiveVerticalFragment")

    /**
     * The pending hide coroutine from scheduleHide, kept so a later resume or the view's
     * destruction can cancel it before it dismisses the layer.
     */
    private var hideJob: Job? = null

    /**
     * The three-second hide is scheduled in the same run as the slide-in, so it counts from the
     * start of the slide.
     */
    private val showRunnable = Runnable {
        showGuide()
        scheduleHide()
    }

    override fun onViewReady() {
        super.onViewReady()
        // The flag is saved before any animation runs, so it stays set even if the layer closes
        // before the guide appears.
        markGuideShown()
    }

    private fun markGuideShown() {
        SettingsProvider.obtain(IFeedLocalSettings::class)
            .setRepostVideoImmersiveSlideGuideShow(true)
    }

    // Hides the guide again after three seconds.
    private fun scheduleHide() {
        // This scope is not tied to the fragment's lifecycle, which is why the job is stored and
        // cancelled by hand.
        hideJob = CoroutineScope(ThreadPools.mainDispatcher()).launch {
            delay(3000L)
            // Checks for cancellation once more after the delay before starting the hide
            // animation.
            if (isActive) {
                hideGuide()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Touches outside the guide reach the window below.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // Clearing the pending show and hide first means each resume restarts from zero: show at
        // 200 ms, hide about 3200 ms after the resume.
        rootView.removeCallbacks(showRunnable)
        hideJob?.cancel()
        rootView.postDelayed(showRunnable, 200L)
    }

    override fun onDestroyView() {
        // Stops a pending show or hide from touching the view after it is destroyed.
        rootView.removeCallbacks(showRunnable)
        hideJob?.cancel()
        super.onDestroyView()
    }

    private fun showGuide() {
        // Slides from 52 dp below its resting spot up to 0. The start value replaces the offset
        // that onStart set.
        val objectAnimation = ObjectAnimator.ofFloat(
            repost_video_immersive_guide_root, "translationY", ViewUtils.dpToPxDefault(52), 0.0F
        )
        objectAnimation.interpolator = AccelerateDecelerateInterpolator()
        objectAnimation.duration = 400L
        objectAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The root becomes visible only when the slide starts.
                repost_video_immersive_guide_root?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        objectAnimation.start()
    }

    private fun hideGuide() {
        val animatorSet = AnimatorSet()
        val translation = ObjectAnimator.ofFloat(
            repost_video_immersive_guide_root, "translationY", 0.0F, ViewUtils.dpToPxDefault(52)
        )
        translation.interpolator = AccelerateDecelerateInterpolator()
        val opacity = ObjectAnimator.ofFloat(repost_video_immersive_guide_root, "alpha", 1.0F, 0.0F)
        opacity.interpolator = AccelerateDecelerateInterpolator()
        // The set's duration applies to both the slide and the fade, so they end together.
        animatorSet.duration = 400L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                // Dismissing on cancel as well as on end means the layer still closes if the hide
                // animation is interrupted.
                super@RepostVideoImmersiveGuideFragment.dismiss()
            }

            override fun onAnimationEnd(animation: Animator) {
                super@RepostVideoImmersiveGuideFragment.dismiss()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.playTogether(translation, opacity)
        animatorSet.start()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes = dialog?.window?.attributes?.apply {
                // A full-width strip along the bottom edge.
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        // Measuring with 0 for both specs (unspecified) gives the content's natural height.
        // Shifting the root down by that height keeps it off-screen until the slide-in.
        rootView.measure(0, 0)
        rootView.translationY = rootView.measuredHeight.toFloat()
    }

    override fun initView(view: View) {
        rootView = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.a5)
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_repost_video_immersive_slide_guide_layout
    }

    override fun getLayerName(): String {
        return "RepostVideoImmersiveSlideGuide"
    }

    companion object

    class GuideConfig : DialogConfig {
        override val isManaged: Boolean = true

        override val ignoreLimit: Boolean = true
    }
}
