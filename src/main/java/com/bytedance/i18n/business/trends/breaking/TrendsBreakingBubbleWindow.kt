/*
 * Shows a small breaking-news bubble centred over an anchor view, animates it in, and dismisses it
 * on a click or after a configured number of seconds. showAtAnchor launches a lifecycle-bound
 * coroutine that places the bubble, animates it and times it out, and it also sets a click handler
 * that opens the Discover tab at the model's forum. Each dismissal path runs through
 * dismissWithReason, which reports visible time from shownAtMillis, a timestamp it shares with
 * onTabVisibilityChanged.
 */
package com.bytedance.i18n.business.trends.breaking

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.list.ui.anim.TrendsListAnimInterpolators
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.ug.homebanner.HomeBannerPopupWindow
import com.ss.android.notification.entity.BreakingModel
import com.ss.android.uilib.helotextview.HeloTextView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TrendsBreakingBubbleWindow(
    context: Context,
    val model: BreakingModel
) : HomeBannerPopupWindow(context,
    DimensionUtils.dpToPx(54,context).toInt(),
    DimensionUtils.dpToPx(52,context).toInt()), LayoutContainer {
    /**
     * Timed show coroutine; while it is active the bubble counts as showing, and it is cleared on
     * dismissal.
     */
    private var coroutineJob: Job? = null
    /**
     * Start of the current visible interval in epoch millis; reset on show and on tab changes,
     * zeroed on dismissal.
     */
    private var shownAtMillis: Long = System.currentTimeMillis()
    override fun getLayoutId(): Int {
        return R.layout.trends_breaking_bubble_window
    }

    override val containerView: View?
        get() = getBannerView()

    /**
     * Starts the icon, text background and text fully transparent so the show animation fades them
     * in; a null banner view here throws.
     */
    init {
        val iv = containerView!!.findViewById<FrescoImageView>(R.id.iv_image)
        iv.loadImage(model.icon)
        containerView!!.findViewById<View>(R.id.bg_text).alpha=0f
        containerView!!.findViewById<HeloTextView>(R.id.tv_text).alpha=0f
        iv.alpha=0f
    }

    private fun playShowAnimation() {
        val boomSet = AnimatorSet()
        val textSet = AnimatorSet()
        val set = AnimatorSet()
        // With a 220/200 split over 420 ms, time fractions up to 220/420≈0.524 cover curve t 0 to
        // 0.5, so at 220 ms the value is 3·0.1·0.25·0.5+3·1·0.5·0.25+0.125=0.5375, near the 1.15
        // overshoot keyframe.
        val interpolator = CubicBezierInterpolator(floatArrayOf(0.25f, 0.1f, 0.25f, 1f), 220f, 200f)
        val iconView = containerView?.findViewById<FrescoImageView>(R.id.iv_image)
        val scaleIconX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.6f, 1.15f, 1f)
        scaleIconX.interpolator = interpolator
        scaleIconX.duration = 420
        val scaleIconY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.6f, 1.15f, 1f)
        scaleIconY.interpolator = interpolator
        scaleIconY.duration = 420
        val icAnim = ObjectAnimator.ofFloat(iconView, View.ALPHA, 0f, 1f)
        icAnim.interpolator = TrendsListAnimInterpolators.standardEasing()
        icAnim.duration = 220

        val textBg = containerView?.findViewById<View>(R.id.bg_text)
        val scaleTextX = ObjectAnimator.ofFloat(textBg, View.SCALE_X, 0.3f, 1f)
        scaleTextX.interpolator = TrendsListAnimInterpolators.standardEasing()
        scaleTextX.duration = 300
        val bgAnim = ObjectAnimator.ofFloat(textBg, View.ALPHA, 0f, 1f)
        bgAnim.interpolator = TrendsListAnimInterpolators.standardEasing()
        bgAnim.duration = 200

        val textView = containerView?.findViewById<HeloTextView>(R.id.tv_text)
        val tvAnim = ObjectAnimator.ofFloat(textView, View.ALPHA, 0f, 1f)
        tvAnim.interpolator = TrendsListAnimInterpolators.standardEasing()
        tvAnim.duration = 300


        boomSet.playTogether(scaleIconX, scaleIconY, icAnim)
        textSet.playTogether(scaleTextX, bgAnim, tvAnim)
        // The icon pops first (420 ms), then the text pill widens and fades in together (longest
        // 300 ms).
        set.playSequentially(boomSet, textSet)
        set.start()
    }

    /**
     * On disappear, reports the visible time with reason tab_disappear and restarts the clock, so
     * a later dismissal event counts only from that point.
     */
    fun onTabVisibilityChanged(isAppear: Boolean) {
        if (isAppear) {
            shownAtMillis = System.currentTimeMillis()
        } else {
            sendEvent(
                NewExploreBubbleShowEvent(
                    "breaking",
                    System.currentTimeMillis() - shownAtMillis,
                    model.forumId.toString(),
                    model.groupId.toString(),
                    "tab_disappear"
                )
            )
            shownAtMillis = System.currentTimeMillis()
        }
    }

    /**
     * Starts a 100 ms fade and logs visible time since shownAtMillis with the given reason before
     * tearing down. When reached from the timed coroutine, cancelling its own job only marks it
     * cancelled, and dismiss() still runs because nothing after that point suspends.
     */
    fun dismissWithReason(reason: String, onDismiss: () -> Unit) {
        val disappearAnim = ObjectAnimator.ofFloat(
            getBannerView(),
            View.ALPHA,
            1.0f,
            0.0f
        )
        disappearAnim.interpolator = TrendsListAnimInterpolators.standardEasing()
        disappearAnim.duration = 100L
        disappearAnim.start()
        sendEvent(
            NewExploreBubbleShowEvent(
                "breaking",
                System.currentTimeMillis() - shownAtMillis,
                model.forumId.toString(),
                model.groupId.toString(),
                reason
            )
        )
        shownAtMillis = 0
        onDismiss()
        coroutineJob?.cancel()
        coroutineJob = null
        dismiss()
    }

    fun showAtAnchor(anchorView: View, onShow: () -> Unit,onDismiss: () -> Unit) {
        // Ignores repeat calls while a show is still in progress.
        if(coroutineJob?.isActive==true){
            return
        }
        // Bound to the activity's lifecycleScope, so the timer stops if the activity is destroyed;
        // a non-Activity context leaves the job null and nothing is shown.
        coroutineJob = (anchorView.context as? Activity)?.toLifecycleOwner()?.lifecycleScope?.launch(
            ThreadPools.mainDispatcher()) {
            (IntArray(2)).also { anchorView.getLocationInWindow(it) }.let {
                // Centres the 54x52 dp bubble on the anchor: with anchor x=100 px, width 200 px
                // and 54 dp=108 px, x = 100 + (200-108)/2 = 146.
                showAtLocation(anchorView, Gravity.NO_GRAVITY, it[0]+(anchorView.measuredWidth-DimensionUtils.dpToPx(54, getBannerContext())).toInt()/2, it[1]+ (anchorView.measuredHeight-DimensionUtils.dpToPx(52, getBannerContext())).toInt()/2)
                playShowAnimation()
                shownAtMillis = System.currentTimeMillis()
                onShow()
                val bubbleShowMillis = obtainSettings(ITrendsSettings::class).trendsBreakingConfig.bubbleShowSeconds*1000L
                // If the job is cancelled during this delay, the timed dismissal never runs.
                delay(bubbleShowMillis)
                dismissWithReason("ten_minutes_no_click", onDismiss)
            }
        }
        // Registered on every call past the guard; a click opens Discover anchored at this forum,
        // logs the click and dismisses, which also cancels the pending timer.
        setOnBannerClickListener {
            openUrlSimple("sslocal://topbuzz/buzz/main?tab=Discover&trend_type=0&position=new_explore_bubble&anchor_id=${model.forumId}&enhanced_anim=true")
            sendEvent(
                NewExploreBubbleClickEvent(
                    "breaking",
                    System.currentTimeMillis()-shownAtMillis,
                    model.forumId.toString(),
                    model.groupId.toString()
                )
            )
            dismissWithReason("click_bubble",onDismiss)
        }
    }
}
