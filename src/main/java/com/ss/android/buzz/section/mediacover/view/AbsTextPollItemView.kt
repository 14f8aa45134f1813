/*
 * Provides the base view for one option row in a text poll. A subclass supplies the layout, which
 * is inflated at construction and registered for view reuse. bindOption shows a row's settled
 * state, and showPercent animates the bar and label from 0 to the share once. percentShown guards
 * against repeat animation until reset or a rebind clears it. Window attach goes through
 * recycleView, which may release the preload hold and then runs the normal attach.
 */
package com.ss.android.buzz.section.mediacover.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.VoteOptionInfo
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import world.social.group.video.share.R

abstract class AbsTextPollItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    companion object {
        @JvmStatic
        fun AbsTextPollItemView.recycleView() {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.release(this)
            }
            attachToWindow()
        }

    }

    /**
     * This is called from this class's init, before any subclass property is initialized, so it
     * must not read subclass state.
     */
    abstract fun getLayoutId(): Int

    var percentShown = false

    /**
     * These views are looked up lazily on first use, which is only safe after init has inflated
     * the layout.
     */
    private val percentView by lazy {
        findViewById<TextPollItemPercentView>(R.id.percent_bg)
    }
    private val contentText by lazy {
        findViewById<TextView>(R.id.content_text)
    }
    private val checkImage by lazy {
        findViewById<ImageView>(R.id.image_check)
    }
    private val percentText by lazy {
        findViewById<TextView>(R.id.percent_text)
    }

    /**
     * Animates an Int from 0 to the target over 300ms after a 300ms delay. Each frame updates both
     * the bar and the label, so a target of 40 ends showing "40%".
     */
    private val percentAnimator: ValueAnimator = run {
        val va = ValueAnimator()
        va.duration = 300
        va.startDelay = 300
        va.interpolator = AccelerateDecelerateInterpolator()
        va.addUpdateListener {
            (it?.animatedValue as? Int)?.let { newValue ->
                percentView.setPercent(newValue)
                percentText.text = "$newValue%"
            }
        }
        va
    }
    init {
        inflate(context, getLayoutId(), this)
        ViewReuseHelper.register(this, context)
    }


    /**
     * Clears percentShown so the next showPercent can animate again. It cancels any running
     * animation so stale frames do not write into a reused row, and it drops the selection tag and
     * click handler. Each label is hidden only if the subclass layout has it.
     */
    override fun reset() {
        super.reset()
        percentShown = false
        percentAnimator.cancel()
        setTag(R.id.poll_selected_position, null)
        setOnClickListener(null)
        findViewById<SSTextView>(R.id.long_label)?.visibility = View.GONE
        findViewById<SSTextView>(R.id.gif_label)?.visibility = View.GONE
    }

    /**
     * Skips the direct super call; the extension function cannot call super, so attachToWindow
     * exposes it for recycleView.
     */
    override fun onAttachedToWindow() {
        recycleView()
    }

    fun attachToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * For 0 the label is set at once and nothing animates. For 1..100 any running animation
     * restarts from 0. Any value outside 0..100 leaves the label unchanged.
     */
    private fun animatePercent(percent: Int) {
        if (percent == 0) {
            percentText.text = "$percent%"
        }
        if (percent in 1..100) {
            if (percentAnimator.isStarted) {
                percentAnimator.cancel()
            }
            percentAnimator.setIntValues(0, percent)
            percentAnimator.start()
        }
    }


    /**
     * Only the first call takes effect until reset or a bindOption for an unvoted poll. The bar is
     * set to 0 before the animation fills it.
     */
    fun showPercent(isSelected: Boolean, percent: Int) {
        if (percentShown) return

        percentShown = true
        percentView.updateColor(isSelected, percentShown)
        percentView.setPercent(0)
        checkImage?.visibility = View.GONE

        percentText?.visibility = View.VISIBLE
        animatePercent(percent)
    }

    /**
     * Draws the final state without animation. The check icon shows only before voting, and the
     * percent label shows only after. Setting percentShown to isVoted keeps a later showPercent
     * from animating an already voted option.
     */
    fun bindOption(pollInfo: PollInfo, option: VoteOptionInfo, percent: Int) {
        val isVoted = pollInfo.isVoted
        contentText.text = option.text
        percentView.updateColor(option.selected, isVoted)
        percentView.setPercent(percent)
        checkImage.setViewVisible(!isVoted)
        percentText.setViewVisible(isVoted)
        if (isVoted) {
            percentText.text = "$percent%"
        }
        percentShown = isVoted
    }
}
