/*
 * A ConstraintLayout row for one poll option with an image. It shows either the unvoted look
 * (check icon and plain text) or the voted look (percent text and a bar whose width follows the
 * option's share). bindPollOption sets mCurState from the poll, fills the texts and calls
 * updatePollProgressState to set the static look. updateNotPollProgress animates the switch from
 * NOT_POLL to POLLED after a vote. Children are found through a cached findChildView. The reuse
 * hooks reset per-bind state in onRecycle, and onAttachedToWindow goes through the companion
 * attachView, which may preload before running the framework attach.
 */
package com.ss.android.buzz.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.VoteOptionInfo
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import world.social.group.video.share.R

class ImagePollItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    /**
     * NOT_POLL is the look before voting and POLLED is the look once results are shown.
     */
    enum class State {
        NOT_POLL,
        POLLED,
    }

    /**
     * bindPollOption must set this before either update method runs, because reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mCurState: State

    /**
     * When true, both the image width and the bar width lose calculateDimension(24). onRecycle
     * sets it back to false.
     */
    var repost: Boolean = false

    init {
        // RebrandingHelper.select chooses one of two layouts. Both must contain every id cast
        // below, because most of those casts are non-null.
        inflate(context, RebrandingHelper.select(R.layout.feed_buzz_image_poll_item_view, R.layout.feed_buzz_rebranding_image_poll_item_view), this)
        ViewReuseHelper.bindReusableView(this, context)
    }

    override fun onReuse() {
        super<HeloPreloadAndGlobalReusableView>.onReuse()
    }

    override fun getView(): View {
        return super<HeloPreloadAndGlobalReusableView>.getView()
    }

    private fun getImageWidth(): Int {
        // Division happens before multiplication, so the width is three eighths of the available
        // width rounded down at the division. For example, a 1080 px screen without repost gives
        // 1080 / 8 = 135, times 3 = 405 px.
        return ((if (repost) (ViewUtils.getScreenWidth(context) - DimensionUtils.calculateDimension(24).toInt()) else (ViewUtils.getScreenWidth(context))) / 8) * 3
    }

    private fun getMinProgressWidth(): Int {
        // This 12 dp is added on top of every bar width, so a 0% option still shows a strip.
        return ViewUtils.dpToPx(context, 12).toInt()
    }

    override fun onRecycle() {
        super<HeloPreloadAndGlobalReusableView>.onRecycle()
        // Clears repost, the poll_selected_position tag and the click listener, so a recycled row
        // carries none of them into its next binding.
        repost = false
        setTag(R.id.poll_selected_position, null)
        setOnClickListener(null)
    }

    fun getImageView(): View = findChildView(R.id.image) as FrescoImageView

    private fun formatPercent(percent: Double): String {
        // percent is a fraction: 0.456 becomes 45.6, which rounds to 46 and formats as "46%". The
        // doubled percent sign in the pattern is a literal percent sign.
        return String.format("%d%%", (percent * 100).roundToInt())
    }

    /**
     * Sets the final, non-animated look for mCurState. POLLED hides the check, shows the percent
     * and sizes the bar. NOT_POLL does the reverse, zeroing the bar width and hiding its layout.
     */
    private fun updatePollProgressState(percent: Double, isSelected: Boolean, pollId: Int) {
        setProgressViewBg(isSelected)

        if (mCurState == State.POLLED) {
            (findChildView(R.id.image_check) as SimpleImageView).alpha = 0f
            (findChildView(R.id.image_check) as SimpleImageView).visibility = View.INVISIBLE

            (findChildView(R.id.percent_text) as SSTextView).alpha = 1f
            (findChildView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE
            (findChildView(R.id.not_poll_content_text) as SSTextView).visibility = View.INVISIBLE
            (findChildView(R.id.content_text) as SSTextView).visibility = View.VISIBLE
            // The space left for the bar is the screen width minus the image width minus 105 dp.
            // For example, at 1080 px with a 405 px image and a density of 3, 1080 − 405 − 315
            // leaves 360 px.
            var progressWidth = ((ViewUtils.getScreenWidth(context) - getImageWidth()) - ViewUtils.dpToPx(
                context,
                37 + 34 + 34
            )).toFloat()
            if (repost) {
                progressWidth -= DimensionUtils.calculateDimension(24)
            }
            // The bar width is the share plus the minimum. For example, 360 px × 0.5 = 180, plus
            // 36 px (12 dp at 3×), gives 216 px. progress is then fixed at 100, so the fill covers
            // the whole bar and the width alone shows the share.
            if (percent <= 0) {
                (findChildView(R.id.progress_bg) as ProgressBar).layoutParams.width =
                    getMinProgressWidth()
            } else {
                (findChildView(R.id.progress_bg) as ProgressBar).layoutParams.width =
                    (progressWidth * percent).toInt() + getMinProgressWidth()
            }
            (findChildView(R.id.progress_bg) as ProgressBar).progress = 100
            (findChildView(R.id.progress_bg) as ProgressBar).requestLayout()
        } else if (mCurState == State.NOT_POLL) {
            (findChildView(R.id.image_check) as SimpleImageView).alpha = 1f
            (findChildView(R.id.not_poll_content_text) as SSTextView).translationY = 0f
            (findChildView(R.id.percent_text) as SSTextView).alpha = 0f
            (findChildView(R.id.not_poll_content_text) as SSTextView).visibility = View.VISIBLE
            (findChildView(R.id.content_text) as SSTextView).visibility = View.INVISIBLE
            (findChildView(R.id.image_check) as SimpleImageView).visibility = View.VISIBLE
            (findChildView(R.id.progress_bg) as ProgressBar).layoutParams.width = 0
            (findChildView(R.id.progress_bg) as ProgressBar).requestLayout()
            (findChildView(R.id.progress_layout) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * 设置 poll选项的 整个progress layout 关于选中后，颜色变化的设置
     */
    private fun setProgressViewBg(isSelected: Boolean) {
        // The selected option gets alpha 0.45, drawable xo and colour q. Other options get alpha
        // 1, drawable xn and colour ar. The selected branch shows progress_layout, while the other
        // branch shows progress_bg.
        if (isSelected) {
            //选中
            (findChildView(R.id.progress_bg) as ProgressBar).alpha = 0.45f
            (findChildView(R.id.progress_bg) as ProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.xo)
            (findChildView(R.id.percent_text) as SSTextView).setTextColor(ContextCompat.getColor(context, R.color.q))
            (findChildView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findChildView(R.id.progress_bg) as ProgressBar).alpha = 1f
            (findChildView(R.id.progress_bg) as ProgressBar).progressDrawable = ContextCompat.getDrawable(context, R.drawable.xn)
            (findChildView(R.id.percent_text) as SSTextView).setTextColor(ContextCompat.getColor(context, R.color.ar))
            (findChildView(R.id.progress_bg) as ProgressBar).visibility = View.VISIBLE
        }
    }

    /**
     * Animates a NOT_POLL row into the voted look. It returns at once in any other state, so a
     * second call does not replay the animation.
     */
    fun updateNotPollProgress(percent: Double, isSelected: Boolean) {
        if (mCurState != State.NOT_POLL) {
            return
        }

        (findChildView(R.id.image_check) as SimpleImageView).visibility = View.GONE
        (findChildView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE

        // Colours and drawables are set before the animations start, so the first frame already
        // shows the selected or unselected style.
        setProgressViewBg(isSelected)

        (findChildView(R.id.percent_text) as SSTextView).text = formatPercent(percent)
        // This uses the same width formula as updatePollProgressState, so the animated row ends at
        // the same size as a freshly bound POLLED row.
        var progressWidth = ((ViewUtils.getScreenWidth(context) - getImageWidth()) - ViewUtils.dpToPx(
            context,
            37 + 34 + 34
        )).toFloat()
        if (repost) {
            progressWidth -= DimensionUtils.calculateDimension(24)
        }
        (findChildView(R.id.not_poll_content_text) as SSTextView).visibility = View.VISIBLE
        // The text slide and the percent fade are grouped to play together for 400 ms.
        val animatorSet = AnimatorSet()
        // Moves not_poll_content_text from 0 to calculateDimension(-16), which shifts it upward.
        val valueAnimator =
            ValueAnimator.ofFloat(0.0f, DimensionUtils.calculateDimension(-16).toFloat())
        valueAnimator.addUpdateListener { valueAnimator ->
            val value: Float? = valueAnimator.animatedValue as? Float
            value?.let {
                (findChildView(R.id.not_poll_content_text) as SSTextView).translationY = it
            }
        }
        // The final bar width is fixed before the animation runs. The animation only moves the
        // fill inside that width.
        val progressWidth1 = if (percent <= 0) {
            getMinProgressWidth()
        } else {
            (progressWidth * percent).toInt() + getMinProgressWidth()
        }
        (findChildView(R.id.progress_bg) as ProgressBar).layoutParams.width = progressWidth1
        (findChildView(R.id.progress_bg) as ProgressBar).requestLayout()
        (findChildView(R.id.progress_bg) as ProgressBar).post {
            // Runs from the view's message queue. The fill grows from 1 dp to the final width, and
            // each frame turns that into a percentage of the final width. For example, with a 216
            // px width, a value of 108 gives progress 50.
            val progressValue = ValueAnimator.ofInt(ViewUtils.dpToPxDefault(1).toInt(), progressWidth1)
                .setDuration(400)
            progressValue.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as? Int
                // progressWidth1 always includes the 12 dp minimum, so the zero check only matters
                // if dpToPx returns 0.
                if (value != null && progressWidth1 != 0) {
                    (findChildView(R.id.progress_bg) as ProgressBar).progress =
                        ((value.toDouble() / progressWidth1) * 100).toInt()
                }
            }
            // Fades the percent text in from fully transparent to opaque, alongside the text
            // slide.
            val mPercentShowanimator =
                ObjectAnimator.ofFloat(
                    findChildView(R.id.percent_text) as SSTextView,
                    "alpha",
                    0.0f,
                    1.0f
                )
            // The fill waits 100 ms and then runs for 400 ms at a linear rate, so it ends about
            // 100 ms after the grouped animations.
            progressValue.startDelay = 100L

            progressValue.duration = 400.toLong()
            progressValue.interpolator = LinearInterpolator()

            animatorSet.playTogether(valueAnimator, mPercentShowanimator)
            animatorSet.duration = 400.toLong()
            // Both animations start in the same posted block; only startDelay staggers them.
            progressValue.start()
            animatorSet.start()
        }

        // The state flips synchronously, before the posted animations run, so any later call
        // returns early.
        mCurState = State.POLLED
    }

    /**
     * mCurState comes only from pollInfo.polled. The percent text is filled even in NOT_POLL,
     * where updatePollProgressState keeps it at alpha 0.
     */
    fun bindPollOption(pollInfo: PollInfo, pollOption: VoteOptionInfo, position: Int, percent: Double, pollId: Int) {
        mCurState = if (pollInfo.polled) State.POLLED else State.NOT_POLL

        // The plain view tag holds the position. This is separate from the keyed
        // poll_selected_position tag that onRecycle clears.
        tag = position
        (findChildView(R.id.content_text) as SSTextView).text = pollOption.text
        (findChildView(R.id.not_poll_content_text) as SSTextView).text = pollOption.text
        (findChildView(R.id.percent_text) as SSTextView).text = formatPercent(percent)
        // pollId is passed through here, but updatePollProgressState does not read it.
        updatePollProgressState(percent, pollOption.selected, pollId)
    }

    companion object {

        @JvmStatic
        fun attachView(view: ImagePollItemView) {
            // Preloading is skipped when feedShowTaskDelayFlagB is true. The framework attach
            // below runs in both cases.
            if (!TempSettings.getInstance().feedShowTaskDelayFlagB) {
                FeedPreloadHelper.preload(view)
            }
            // This is the only place the ConstraintLayout attach logic runs, because the
            // onAttachedToWindow override does not call super itself.
            view.onAttachedSuper()
        }
    }

    /**
     * Exposes the superclass onAttachedToWindow, so the static attachView can call it.
     */
    fun onAttachedSuper() {
        super.onAttachedToWindow()
    }

    /**
     * Works like the cache in the download view. A miss calls findViewById and stores the result,
     * and entries are kept across bind and recycle cycles.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    override fun attachActivity(activity: Activity) {
        super<HeloPreloadAndGlobalReusableView>.attachActivity(activity)
    }

   override fun onAttachedToWindow() {
        // Goes through the companion rather than calling super directly. Removing the
        // onAttachedSuper call inside attachView would skip the framework attach.
        attachView(this)
    }

    /**
     * Created lazily by findChildView and never cleared, not even in onRecycle.
     */
    private var viewCache: HashMap<Int, View>? = null

}
