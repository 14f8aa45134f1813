/*
 * Draws a video-trim timeline: a horizontally scrolling strip of thumbnail frames, two draggable
 * sliders that bound the selected clip, half-transparent masks over the unselected frames, border
 * lines along the selection, two time labels and a playhead. bind must run before anything else,
 * because it builds the frame model and every child view in a fixed order, and updatePlayheadTime
 * does nothing until it has run. The selection is held in startTime, endTime and selectedDuration,
 * in milliseconds of the source video, and pixel distances are converted to time through
 * frameStateModel.msPerPadPixel. Touches on the sliders and playhead arrive through onTouch, while
 * scrolls of the frame list arrive through the scroll listener set up in setupFrameList.
 * touchState decides whether a scroll shifts the whole range or widens it around a held slider,
 * and each change is reported to the TimelineListener given to bind.
 */
package com.bytedance.i18n.ugc.video_trim.timeline

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.timeline.util.TimeFormatter
import com.bytedance.i18n.ugc.video_trim.timeline.util.TimelineDimens
import com.bytedance.i18n.ugc.video_trim.timeline.frame.AutoPollRecyclerView
import com.bytedance.i18n.ugc.video_trim.timeline.frame.InterceptFrameLayout
import com.bytedance.i18n.ugc.video_trim.timeline.frame.SpeedyLinearLayoutManager
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils

import world.social.group.video.share.R

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The view is its own OnTouchListener for both sliders and the playhead, and onTouch tells them
 * apart by their string tags.
 */
class TimelineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * The three tags are set on the slider and playhead views and are the only tags onTouch, the
     * dispatch helpers and animateSliderTo react to.
     */
    companion object {
        private const val SLIDER_TAG_START = "start_slider"
        private const val SLIDER_TAG_END = "end_slider"
        private const val PLAY_HEAD_TAG = "playhead"

        /**
         * Reason codes for showLimitFeedback: MAX and MIN each show a toast, while ORIGIN_END (the
         * clip already spans the whole video) only triggers the vibration.
         */
        private const val FRAME_LIMIT_TIP_REASON_MAX = 0
        private const val FRAME_LIMIT_TIP_REASON_MIN = 1
        private const val FRAME_LIMIT_TIP_REASON_ORIGIN_END = 2
    }

    /**
     * The colours are written as Long literals because values such as 0x80000000 do not fit in a
     * Kotlin Int literal, and they are narrowed to ARGB ints with toInt() where they are used.
     */
    private val MASK_COLOR = 0x80000000L
    private val CLIP_BORDER_HEIGHT = TimelineDimens.dpToPx(2)
    private val CLIP_BORDER_VERTICAL_MARGIN = TimelineDimens.dpToPx(13)
    private val CLIP_BORDER_COLOR = 0xFFFF5340L

    /**
     * A slider's visible edge is inset from its bounds by SLIDER_PADDING_HORIZONTAL. Because of
     * this, the inner edge of the start slider is computed as x + SLIDER_WIDTH -
     * SLIDER_PADDING_HORIZONTAL and the inner edge of the end slider as x +
     * SLIDER_PADDING_HORIZONTAL throughout the class.
     */
    private val SLIDER_WIDTH = TimelineDimens.dpToPx(39)
    private val SLIDER_HEIGHT = TimelineDimens.dpToPx(76)
    private val SLIDER_PADDING_VERTICAL = TimelineDimens.dpToPx(8)
    private val SLIDER_PADDING_HORIZONTAL = TimelineDimens.dpToPx(12)
    private val CONTENT_MARGIN_HORIZONTAL = TimelineDimens.dpToPx(28)

    private val TIME_INDICATOR_WIDTH = TimelineDimens.dpToPx(39)
    private val TIME_INDICATOR_HEIGHT = TimelineDimens.dpToPx(14)
    private val TIME_INDICATOR_TEXT_SIZE = TimelineDimens.intToFloat(12)
    private val TIME_INDICATOR_TEXT_COLOR = 0xffFFFFFFL
    /**
     * When the left edge of the start label and the right edge of the end label come closer than
     * two label widths, updateTimeIndicatorPosition fades out the label that is not being dragged.
     */
    private val TIME_INDICATOR_MIN_GAP = 2 * TIME_INDICATOR_WIDTH

    private val PLAY_HEAD_WIDTH = TimelineDimens.dpToPx(20)
    private val PLAY_HEAD_HEIGHT = TimelineDimens.dpToPx(86)
    /**
     * The playhead's x is kept PLAY_HEAD_OFFSET before the line it marks. Positions measured from
     * the start slider therefore subtract the offset, and positions measured from the end slider
     * add it after subtracting PLAY_HEAD_WIDTH.
     */
    private val PLAY_HEAD_OFFSET = TimelineDimens.dpToPx(8)
    private val PLAY_HEAD_PADDING = TimelineDimens.dpToPx(4)

    private lateinit var rootView: View
    private lateinit var timelineContainer: FrameLayout
    private lateinit var startMask: View
    private lateinit var endMask: View
    private lateinit var timeIndicatorsContainer: FrameLayout
    private lateinit var startTimeIndicator: TextView
    private lateinit var endTimeIndicator: TextView
    /**
     * Each flag belongs to the side being dragged and records whether the opposite label has
     * already been faded out. animateTimeIndicators sets the flag when a fade starts, so repeated
     * moves do not restart the same fade.
     */
    private var endIndicatorVisible = false
    private var startIndicatorVisible = false
    private lateinit var clipTopBorder: View
    private lateinit var clipBottomBorder: View
    private lateinit var startSlider: ImageView
    private lateinit var endSlider: ImageView
    private lateinit var playhead: ImageView

    private lateinit var framePreviewListView: AutoPollRecyclerView
    private lateinit var interceptFrameLayout: InterceptFrameLayout
    private lateinit var frameAdapter: TimelineFrameAdapter
    private lateinit var frameLinearLayoutManager: SpeedyLinearLayoutManager
    private lateinit var frameStateModel: FrameStateModel

    private lateinit var listener: TimelineListener
    /**
     * minDuration and maxDuration are the clip bounds passed to bind. selectedDuration only
     * changes through applySelectedDuration, which rejects values outside those bounds.
     */
    private var minDuration = 0L
    private var maxDuration = minDuration
    private var selectedDuration = minDuration
    private var startTime: Long = 0L          // [0,视频时长]
    private var endTime: Long = startTime + selectedDuration // [0, 视频时长]
    /**
     * Set on ACTION_DOWN on a slider and reset to TOUCH_UNSPECIFIED on ACTION_UP or ACTION_CANCEL.
     * A playhead drag leaves it unspecified.
     */
    private var touchState = TouchState.TOUCH_UNSPECIFIED
    /**
     * True from the moment the frame list enters SCROLL_STATE_DRAGGING until it settles to idle.
     * That idle transition is what sends onRangeChanged.
     */
    private var userScrolling = false
    /**
     * While a finger is down on a tagged view, updatePlayheadTime ignores playback updates so it
     * does not fight the drag.
     */
    private var touching = false
    /**
     * Drag positions use rawX, which is screen-relative, so the target is (current rawX -
     * touchDownX) + dragStartX. Moving the dragged view therefore does not feed back into the
     * finger delta.
     */
    private var touchDownX = 0F
    private var dragStartX = 0F
    /**
     * The x the playhead was last sent to. updatePlayheadTime starts its next animation from here,
     * and onTouch and animateSliderTo overwrite it.
     */
    private var playheadX = 0F
    /**
     * Moves the playhead linearly between the values set in updatePlayheadTime over
     * playHeadDuration. Each frame goes through updatePlayheadPosition without force, so animation
     * never calls onPlayheadMoved.
     */
    private val playheadAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        addUpdateListener { animation ->
            updatePlayheadPosition(animation.animatedValue as Float)
        }
    }
    private val decelerateInterpolator = DecelerateInterpolator()
    private val slideDuration = 250L
    /**
     * Timestamp of the last limit toast, used for a 3 s throttle. It is reset to 0 on finger up so
     * the next drag can warn immediately.
     */
    private var lastToastTime = 0L
    private lateinit var frameBitmapProvider: ThumbnailLoader
    private val frameWidth = TimelineDimens.dpToPx(56)
    private val frameHeight = TimelineDimens.dpToPx(40)

    /**
     * All horizontal positions are derived from the screen width, not from this view's measured
     * width.
     */
    private val screenWidth = ViewUtils.getScreenWidth(context) // 屏幕宽

    private val vibrator: Vibrator =
        getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * The limit vibration fires once and is re-armed only after a slider moves within the allowed
     * range, so holding a slider against a limit buzzes a single time.
     */
    private var shouldVibrate = true
    private var showFrames = true

    /**
     * Slider callbacks receive the absolute startTime or endTime of the side involved. Playhead
     * callbacks receive currentPlayheadTime. onRangeChanging fires while frames scroll, and
     * onRangeChanged fires once a user scroll settles.
     */
    interface TimelineListener {

        fun onRangeChanging(startTime: Long, endTime: Long)

        fun onRangeChanged(startTime: Long, endTime: Long)

        fun onSliderPressed(ifStart: Boolean, relativeTime: Long)

        fun onSliderMoved(ifStart: Boolean, relativeTime: Long)

        fun onSliderReleased(ifStart: Boolean, relativeTime: Long)

        fun onDurationChanged(duration: Long)

        fun onPlayheadPressed(relativeTime: Long)

        fun onPlayheadMoved(relativeTime: Long)

        fun onPlayheadReleased(relativeTime: Long)
    }

    /**
     * Builds everything in dependency order: the model first, the selection before the list
     * scrolls to it, and the sliders before the borders and masks that read their x.
     */
    fun bind(
        timelineListener: TimelineListener,
        videoPath: String,
        duration: Long,
        maxClipDuration: Long,
        minClipDuration: Long,
        defaultClipStartTime: Long?,
        defaultClipEndTime: Long?,
        showFrames: Boolean,
        playHeadDuration: Long,
        frameBitmapProvider: ThumbnailLoader
    ) {
        // The listener must be assigned first, because updateSelectedRange calls
        // notifyDurationChanged, and that reads the lateinit listener.
        this.listener = timelineListener
        this.frameBitmapProvider = frameBitmapProvider
        this.showFrames = showFrames
        initFrameState(videoPath, duration, maxClipDuration, minClipDuration)
        inflateLayout()
        updateSelectedRange(defaultClipStartTime, defaultClipEndTime)
        setupFrameList()
        addSliders()
        addClipBorders()
        addTimeIndicators()
        addMasks()
        addPlayhead(playHeadDuration)
        // Masks and borders are added after the sliders, so the sliders and playhead are raised
        // again to be drawn above them.
        startSlider.bringToFront()    // slider 置顶，防止被frame覆盖遮挡
        endSlider.bringToFront()
        playhead.bringToFront()       // playhead 置顶，防止被frame覆盖遮挡
    }

    /**
     * contentWidth is the gap between the two sliders' inner edges when they rest at the screen
     * margins, and it is handed to FrameStateModel as the width the selection maps onto.
     */
    private fun initFrameState(videoPath: String, duration: Long, maxClipDuration: Long, minClipDuration: Long) {
        // Example with pixel values: screenWidth 1080, SLIDER_WIDTH 117, CONTENT_MARGIN_HORIZONTAL
        // 84 and SLIDER_PADDING_HORIZONTAL 36 give 1080 - 234 - 168 + 72 = 750.
        val contentWidth = screenWidth - 2f * SLIDER_WIDTH - 2f * CONTENT_MARGIN_HORIZONTAL + 2f * SLIDER_PADDING_HORIZONTAL
        this.maxDuration = maxClipDuration
        this.minDuration = minClipDuration
        this.frameStateModel = FrameStateModel(
            contentWidth,
            videoPath,
            duration,
            maxClipDuration,
            minClipDuration,
            frameWidth,
            frameHeight
        )
    }

    /**
     * Without both defaults the clip starts at 0. Either way, the duration is clamped into
     * [minDuration, maxDuration], and endTime is derived from startTime plus that duration.
     */
    private fun updateSelectedRange(defaultStartTime: Long?, defaultEndTime: Long?) {
        val startTime: Long
        val selectedDuration: Long
        if (defaultStartTime == null || defaultEndTime == null) {
            startTime = 0L
            // Example: a 90000 ms video with max 60000 and min 3000 gives 60000, so the range is
            // 0..60000. A 2000 ms video gives 3000, which is longer than the video.
            selectedDuration = Math.max(
                minDuration,
                Math.min(frameStateModel.originDuration, maxDuration)
            )
        } else {
            // With defaults 10000 and 25000 and the same bounds, the duration becomes 15000, so
            // endTime is 25000. A default end past maxDuration from the start is cut back to
            // startTime + maxDuration.
            startTime = defaultStartTime
            selectedDuration = Math.max(
                minDuration,
                Math.min(defaultEndTime - defaultStartTime, maxDuration)
            )
        }
        val endTime = startTime + selectedDuration
        this.startTime = startTime
        this.endTime = endTime
        // The clamp above keeps the value inside applySelectedDuration's accepted range whenever
        // minDuration <= maxDuration, so the listener receives onDurationChanged here.
        applySelectedDuration(selectedDuration)
        syncFrameStateDuration()
    }

    /**
     * A disabled view's OnTouchListener is not called, so this blocks slider drags while the frame
     * list is being dragged.
     */
    private fun setSlidersEnabled(enabled: Boolean) {
        startSlider.isEnabled = enabled
        endSlider.isEnabled = enabled
    }

    /**
     * Fades one time label in or out over 200 ms. TextAlphaRunnable then pins the final alpha.
     */
    private fun animateTimeIndicators(show: Boolean, isStart: Boolean) {
        val view = if (isStart) startTimeIndicator else endTimeIndicator
        view.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(200L)
            .withStartAction {
                // Hiding the start label marks endIndicatorVisible and hiding the end label marks
                // startIndicatorVisible, which matches the flags read for the dragged side in
                // updateTimeIndicatorPosition.
                if (isStart) {
                    endIndicatorVisible = !show
                } else {
                    startIndicatorVisible = !show
                }
            }
            .withEndAction(TextAlphaRunnable(view, this, show, isStart))
            .start()
    }

    /**
     * Playback position updates. They are dropped during a touch or a user scroll, and before bind
     * has inflated the layout.
     */
    fun updatePlayheadTime(newTimeRelativeToRange: Long) {
        if (!touching && !userScrolling && this::rootView.isInitialized) { // 正在交互时不修改位置
            // Maps time to x: the start slider's inner edge, minus PLAY_HEAD_OFFSET, plus
            // (newTimeRelativeToRange - startTime) / msPerPadPixel. For example, 4000 ms past
            // startTime at 20 ms per pixel lands 200 px right of the left limit.
            val targetPlayHeadX =
                startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET + (newTimeRelativeToRange - startTime) / frameStateModel.msPerPadPixel
            var newPlayHeadX = playheadX
            // When the new target is behind the previous one, for example after a loop or seek
            // back, the animation starts at the target, so the playhead jumps instead of sliding
            // backwards.
            if (newPlayHeadX > targetPlayHeadX) {
                newPlayHeadX = targetPlayHeadX
            }
            playheadX = targetPlayHeadX
            // 设定动画target值
            playheadAnimator.setFloatValues(
                newPlayHeadX,
                targetPlayHeadX
            )
            // Restarting the animator interrupts any previous run, and updatePlayheadPosition
            // clamps each animated value between the two sliders.
            playheadAnimator.start() // 启动动画
        }
    }

    /**
     * isChanging selects the in-progress callback (used by frame scrolling) or the final callback
     * (sent when a user scroll goes idle).
     */
    private fun dispatchRangeChange(isChanging: Boolean) {
        if (isChanging) {
            listener.onRangeChanging(startTime, endTime)
        } else {
            listener.onRangeChanged(startTime, endTime)
        }
    }

    /**
     * Tags other than the two slider tags are ignored.
     */
    private fun dispatchSliderChanged(tag: String) {
        when (tag) {
            SLIDER_TAG_END -> {
                listener.onSliderMoved(false, endTime)
            }
            SLIDER_TAG_START -> {
                listener.onSliderMoved(true, startTime)
            }
        }
    }

    private fun dispatchSliderReleased(tag: String) {
        when (tag) {
            SLIDER_TAG_END -> {
                listener.onSliderReleased(false, endTime)
            }
            SLIDER_TAG_START -> {
                listener.onSliderReleased(true, startTime)
            }
        }
    }

    /**
     * Runs on finger up from a slider, before touchState is reset, which animateSliderTo relies on
     * to move the playhead with the released slider.
     */
    private fun onDragFinished() { // 拖拽结束
        playhead.setOnTouchListener(this) // 允许touch playhead
        setSlidersEnabled(true)
        framePreviewListView.stopAutoScroll()
        syncFrameStateDuration() // 同步frameState的clip区间及其持续时间
        // The adapter receives the model after syncFrameStateDuration has pushed the new
        // selectedDuration into it, and only then is the list scrolled to startTime.
        frameAdapter.setFrameStateModel(frameStateModel)
        scrollFramesToStartTime()
        // Both sliders animate back to their resting positions at the margins while the frame list
        // is moved so that startTime sits at the start slider.
        animateSliderTo(endSlider, (screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_WIDTH).toFloat())
        animateSliderTo(startSlider, CONTENT_MARGIN_HORIZONTAL.toFloat())
    }

    private fun updateTimeIndicators() {
        startTimeIndicator.text = TimeFormatter.format(startTime)
        endTimeIndicator.text = TimeFormatter.format(endTime)
    }

    /**
     * Passes selectedDuration to the model's setPosition. Call this after any change to
     * selectedDuration that the frame list should reflect.
     */
    private fun syncFrameStateDuration() {
        frameStateModel.setPosition(selectedDuration)
    }

    private fun notifyDurationChanged() {
        listener.onDurationChanged(selectedDuration)
    }

    private fun notifyPlayheadTime() {
        listener.onPlayheadMoved(currentPlayheadTime)
    }

    fun getStartEndTime(): Pair<Long, Long> {
        return Pair(startTime, endTime)
    }

    private val currentPlayheadTime: Long
        get() {
            val positionCenterInline = playhead.x + PLAY_HEAD_OFFSET
            val pixelOffsetToStart =
                positionCenterInline - (startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL)
            val timeOffsetToStart = pixelOffsetToStart * frameStateModel.msPerPadPixel
            return (startTime + timeOffsetToStart).roundToLong()
        }

    /**
     * The layout is inflated into this LinearLayout, and the containers the other add* methods
     * attach to are looked up from it.
     */
    private fun inflateLayout() {
        orientation = VERTICAL
        rootView = View.inflate(
            context,
            R.layout.ugc_edit_video_trim_view_video_trim_timeline, this
        )
        timelineContainer = findViewById(R.id.timeline_container)
        interceptFrameLayout = rootView.findViewById(R.id.demo_recycler_container)
        framePreviewListView = rootView.findViewById(R.id.demo_frame_recyclerView)
        timeIndicatorsContainer = findViewById(R.id.time_indicators_container)
    }

    /**
     * The borders start as WRAP_CONTENT placeholders, and updateClipBorders immediately gives them
     * the exact width and start margin between the sliders.
     */
    private fun addClipBorders() {
        val topBorder = View(context).apply {
            setBackgroundColor(CLIP_BORDER_COLOR.toInt())
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, CLIP_BORDER_HEIGHT, Gravity.TOP
            ).apply {
                topMargin = CLIP_BORDER_VERTICAL_MARGIN
            }
        }
        timelineContainer.addView(topBorder)
        this.clipTopBorder = topBorder
        val bottomBorder = View(context).apply {
            setBackgroundColor(CLIP_BORDER_COLOR.toInt())
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, CLIP_BORDER_HEIGHT, Gravity.BOTTOM
            ).apply {
                bottomMargin = CLIP_BORDER_VERTICAL_MARGIN
            }
        }
        timelineContainer.addView(bottomBorder)
        this.clipBottomBorder = bottomBorder
        updateClipBorders()
    }

    /**
     * Both sliders share size and padding and differ only in tag, image and resting x: the start
     * slider at the left margin, the end slider flush with the right margin.
     */
    private fun addSliders() {
        val startSlider = SimpleImageView(context).apply {
            tag = SLIDER_TAG_START
            setPadding(
                SLIDER_PADDING_HORIZONTAL,
                SLIDER_PADDING_VERTICAL,
                SLIDER_PADDING_HORIZONTAL,
                SLIDER_PADDING_VERTICAL
            )
            layoutParams = FrameLayout.LayoutParams(
                SLIDER_WIDTH, SLIDER_HEIGHT, Gravity.CENTER_VERTICAL
            )
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.b5d)
            x = CONTENT_MARGIN_HORIZONTAL.toFloat()
            setOnTouchListener(this@TimelineView)
        }
        timelineContainer.addView(startSlider)
        this.startSlider = startSlider
        val endSlider = SimpleImageView(context).apply {
            tag = SLIDER_TAG_END
            setPadding(
                SLIDER_PADDING_HORIZONTAL,
                SLIDER_PADDING_VERTICAL,
                SLIDER_PADDING_HORIZONTAL,
                SLIDER_PADDING_VERTICAL
            )
            layoutParams = FrameLayout.LayoutParams(
                SLIDER_WIDTH, SLIDER_HEIGHT, Gravity.CENTER_VERTICAL
            )
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.b5c)
            x = (screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_WIDTH).toFloat()
            setOnTouchListener(this@TimelineView)
        }
        timelineContainer.addView(endSlider)
        this.endSlider = endSlider
    }

    /**
     * The labels sit inside the sliders' visible edges, the start one left-aligned and the end one
     * right-aligned, and are moved with the sliders by updateTimeIndicatorPosition.
     */
    private fun addTimeIndicators() {
        val startIndicator = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(TIME_INDICATOR_WIDTH, TIME_INDICATOR_HEIGHT)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            includeFontPadding = false
            text = TimeFormatter.format(startTime)
            textSize = TIME_INDICATOR_TEXT_SIZE
            setTextColor(TIME_INDICATOR_TEXT_COLOR.toInt())
            x =
                (CONTENT_MARGIN_HORIZONTAL + SLIDER_PADDING_HORIZONTAL).toFloat()
        }
        timeIndicatorsContainer.addView(startIndicator)
        this.startTimeIndicator = startIndicator
        val endIndicator = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(TIME_INDICATOR_WIDTH, TIME_INDICATOR_HEIGHT)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            includeFontPadding = false
            text = TimeFormatter.format(endTime)
            textSize = TIME_INDICATOR_TEXT_SIZE
            setTextColor(TIME_INDICATOR_TEXT_COLOR.toInt())
            x =
                (screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_PADDING_HORIZONTAL - TIME_INDICATOR_WIDTH).toFloat()
        }
        timeIndicatorsContainer.addView(endIndicator)
        this.endTimeIndicator = endIndicator
    }

    /**
     * The masks are the half-transparent covers over frames outside the selection. The start mask
     * begins with zero width, and updateMasks sizes both from the list's item positions.
     */
    private fun addMasks() {
        val startMask = View(context).apply {
            setBackgroundColor(MASK_COLOR.toInt())
            layoutParams =
                FrameLayout.LayoutParams(0, frameStateModel.frameWidth, Gravity.CENTER_VERTICAL)
            x = startSlider.x + SLIDER_PADDING_HORIZONTAL
        }
        timelineContainer.addView(startMask)
        this.startMask = startMask
        val endMask = View(context).apply {
            setBackgroundColor(MASK_COLOR.toInt())
            x = (endSlider.x + SLIDER_PADDING_HORIZONTAL)
            // The end mask's initial width is the time left after endTime converted to pixels,
            // capped at the space to the screen edge. Example: 30000 ms left at 100 ms per pixel
            // is 300 px, unless fewer pixels remain.
            layoutParams = FrameLayout.LayoutParams(
                min(
                    (frameStateModel.originDuration - endTime) / frameStateModel.msPerPadPixel,
                    screenWidth - x
                ).roundToInt(),
                frameStateModel.frameWidth,
                Gravity.CENTER_VERTICAL
            )
        }
        timelineContainer.addView(endMask)
        this.endMask = endMask
    }

    /**
     * The index is the number of whole frames before startTime. The leftover part of a frame, as a
     * fraction of msPerFrame, is scaled by frameHeight into a negative offset.
     */
    private fun scrollFramesToStartTime() {
        val startFrameIndex = (startTime / frameStateModel.msPerFrame).toInt()
        val startFrameOffsetExactPosition =
            (startTime - startFrameIndex * frameStateModel.msPerFrame) / frameStateModel.msPerFrame
        val startFrameOffsetPos =
            (startFrameOffsetExactPosition * frameStateModel.frameHeight).roundToInt()
        framePreviewListView.scrollToPositionWithOffset(
            startFrameIndex,
            -startFrameOffsetPos
        ) // 滚动至初始化位置
        // scrollToPositionWithOffset only applies at the next layout pass, so the masks are
        // re-measured shortly afterwards, once the item views stand at their new x.
        postDelayed({ updateMasks() }, 20) // deley 20
    }

    /**
     * Covers from the first frame's left edge to the start slider's visible edge. When item 0 is
     * not attached, the mask starts at 0. When the slider is left of the frames, the width is
     * clamped to 0.
     */
    private fun updateStartMask() {
        val lp = (startMask.layoutParams as FrameLayout.LayoutParams)
        val firstVisibleItemView = frameLinearLayoutManager.findViewByPosition(0)
        startMask.x = firstVisibleItemView?.x ?: 0f
        lp.width = max(
            startSlider.x + SLIDER_PADDING_HORIZONTAL - startMask.x,
            0f
        ).roundToInt()
        startMask.layoutParams = lp
    }

    /**
     * The frame list is padded so that, at scroll zero, the first frame starts exactly at the
     * resting start slider's inner edge.
     */
    private fun setupFrameList() {
        val context = context
        frameAdapter =
            TimelineFrameAdapter(
                context,
                frameStateModel,
                showFrames,
                frameBitmapProvider
            )
        frameLinearLayoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val frameListViewLayoutParams =
            (framePreviewListView.layoutParams as FrameLayout.LayoutParams)
        frameListViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
        framePreviewListView.layoutParams = frameListViewLayoutParams
        // Example: SLIDER_WIDTH 117 + margin 84 - padding 36 = 165 px on each side, which equals
        // the resting start slider's inner edge at 84 + 117 - 36.
        val horizontalPadding =
            SLIDER_WIDTH + CONTENT_MARGIN_HORIZONTAL - SLIDER_PADDING_HORIZONTAL
        framePreviewListView.setPadding(
            horizontalPadding,
            0,
            horizontalPadding,
            0
        )
        framePreviewListView.adapter = frameAdapter
        framePreviewListView.layoutManager = frameLinearLayoutManager
        framePreviewListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Idle re-enables the sliders. A settled user scroll reports the final range,
                    // while an auto-scroll that ended against either end of the list snaps
                    // startTime to 0 or endTime to the video length.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        setSlidersEnabled(true)
                        if (userScrolling) {
                            userScrolling = false
                            dispatchRangeChange(false)
                        } else { // from auto scroll
                            val firstVisibleItemPosition =
                                frameLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                            if (firstVisibleItemPosition == 0) {
                                startTime = 0L
                            }
                            if (frameLinearLayoutManager.findLastCompletelyVisibleItemPosition() == frameAdapter.itemCount - 1) {
                                endTime = frameStateModel.originDuration
                            }
                        }
                    }
                    // While the user drags the frames, the sliders are locked and the playhead is
                    // parked at the start slider's inner edge.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        setSlidersEnabled(false)
                        updatePlayheadPosition(startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only horizontal movement changes the range, so zero-dx callbacks are skipped.
                if (dx == 0) return
                scrollTimeline(dx)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // 滚动
        if (startTime != 0L) {
            // 相对起点时间的frame index
            val msFromFrameStart = startTime.toFloat() / frameStateModel.originDuration
            // The ratio of startTime to the video length, times frameCount, gives a fractional
            // frame index. Example: 15000 of 60000 ms with 10 frames gives 2.5, so the list
            // scrolls to item 2, offset left by half a frame's duration converted to pixels.
            val startFrameIndex = msFromFrameStart * frameStateModel.frameCount
            val floorStartFrameIndex = startFrameIndex.toInt()
            val offsetPixel =
                ((startFrameIndex - floorStartFrameIndex) * frameStateModel.msPerFrame) / frameStateModel.msPerPadPixel // 单位是pad像素
            // 滚动视图
            frameLinearLayoutManager.scrollToPositionWithOffset(
                floorStartFrameIndex,
                -offsetPixel.roundToInt()
            )
        }
    }

    /**
     * The playhead's resting start margin puts its line on the start slider's inner edge, and its
     * x is later changed only through updatePlayheadPosition.
     */
    private fun addPlayhead(playHeadDuration: Long) {
        val playhead = SimpleImageView(context).apply {
            tag = PLAY_HEAD_TAG
            setPadding(
                PLAY_HEAD_PADDING,
                PLAY_HEAD_PADDING,
                PLAY_HEAD_PADDING,
                PLAY_HEAD_PADDING
            )
            layoutParams =
                FrameLayout.LayoutParams(PLAY_HEAD_WIDTH, PLAY_HEAD_HEIGHT, Gravity.CENTER_VERTICAL)
                    .apply { marginStart = CONTENT_MARGIN_HORIZONTAL + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET }
            setImageResource(R.drawable.b5b)
            setOnTouchListener(this@TimelineView)
        }
        timelineContainer.addView(playhead)
        this.playhead = playhead
        // updatePlayheadTime animates each step over this duration.
        playheadAnimator.duration = playHeadDuration
    }

    /**
     * Covers from the end slider's visible edge to the last frame's right edge, or to the screen
     * edge when the last item is not attached. The width never goes below 0.
     */
    private fun updateEndMask() {
        val lp = endMask.layoutParams as FrameLayout.LayoutParams
        endMask.x = endSlider.x + SLIDER_PADDING_HORIZONTAL
        val lastVisibleItemView =
            frameLinearLayoutManager.findViewByPosition(frameAdapter.itemCount - 1)
        val endPos = if (lastVisibleItemView != null) {
            lastVisibleItemView.x + lastVisibleItemView.width
        } else {
            screenWidth.toFloat()
        }
        lp.width = max(endPos - endMask.x, 0f).roundToInt()
        endMask.layoutParams = lp
    }

    private fun updateMasks() {
        updateStartMask()
        updateEndMask()
    }

    /**
     * Both borders span from the start slider's inner edge to the end slider's inner edge, and the
     * width is clamped at 0 if the sliders cross.
     */
    private fun updateClipBorders() {
        val startX = startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL
        val endX = endSlider.x + SLIDER_PADDING_HORIZONTAL
        val borderWidth = max((endX - startX).roundToInt(), 0)
        val topLp = clipTopBorder.layoutParams as FrameLayout.LayoutParams
        topLp.width = borderWidth
        topLp.marginStart = startX.roundToInt()
        clipTopBorder.layoutParams = topLp
        val bottomLp = clipBottomBorder.layoutParams as FrameLayout.LayoutParams
        bottomLp.width = borderWidth
        bottomLp.marginStart = startX.roundToInt()
        clipBottomBorder.layoutParams = bottomLp
    }

    /**
     * Values outside [minDuration, maxDuration] are dropped without notice, so selectedDuration
     * keeps its previous value. Every accepted value is reported, even when it is unchanged.
     */
    private fun applySelectedDuration(duration: Long) {
        val clipMin = this@TimelineView.minDuration
        val clipMax = this@TimelineView.maxDuration
        if (duration in clipMin..clipMax) {
            selectedDuration = duration
            notifyDurationChanged()
        }
    }

    /**
     * Slides a slider to x over slideDuration with deceleration. Each step updates its mask, label
     * and borders through updateSliderPosition.
     */
    private fun animateSliderTo(slider: ImageView, x: Float) {
        if (Math.abs(slider.x - x) <= 1) return // 不需要动画
        val tag = slider.tag
        when (tag) {
            SLIDER_TAG_START -> {
                // A slider pushed off-screen is first pulled to just outside the edge (no further
                // left than -SLIDER_WIDTH, no further right than screenWidth + 1), so the
                // animation starts near the visible area.
                slider.x = max(
                    slider.x,
                    -SLIDER_WIDTH.toFloat()
                )
            }
            SLIDER_TAG_END -> {
                slider.x = min(
                    slider.x,
                    (screenWidth + 1f)
                )
            }
        }
        val sliderAnimator = ValueAnimator.ofFloat(
            slider.x,
            x
        ).apply {
            duration = slideDuration
            interpolator = decelerateInterpolator
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                when (tag) {
                    SLIDER_TAG_START -> {
                        updateSliderPosition(slider, value, true)
                    }
                    SLIDER_TAG_END -> {
                        updateSliderPosition(slider, value, false)
                    }
                }
            }
        }
        // Only the slider that was being dragged drags the playhead along its inner edge during
        // the return animation. The other slider's animation leaves the playhead alone.
        if (tag == SLIDER_TAG_START && touchState == TouchState.TOUCH_START_SLIDER) {
            sliderAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                updatePlayheadPosition(
                    value + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET
                )
            }
        } else if (tag == SLIDER_TAG_END && touchState == TouchState.TOUCH_END_SLIDER) {
            sliderAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                updatePlayheadPosition(
                    value + SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_WIDTH + PLAY_HEAD_OFFSET
                )
            }
        }
        // playheadX is set to the playhead's resting spot beside the released slider, which is
        // where updatePlayheadTime will start its next animation.
        if (touchState == TouchState.TOUCH_START_SLIDER) {
            playheadX = CONTENT_MARGIN_HORIZONTAL.toFloat() + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET
        } else if (touchState == TouchState.TOUCH_END_SLIDER) {
            playheadX = (screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_WIDTH + SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_WIDTH + PLAY_HEAD_OFFSET).toFloat()
        }
        sliderAnimator.start()
    }

    /**
     * 位置转时间
     *
     * @param start 开始位置
     * @param end   结束位置
     * @return 时长
     */
    private fun positionToTime(start: Float, end: Float): Long {
        // The distance between the two slider x values, corrected for the slider insets and the
        // playhead's width and offset, converted to milliseconds. Example: 600 px of corrected
        // width at 50 ms per pixel gives 30000 ms.
        val contentWidth: Float =
            end - start - SLIDER_WIDTH + 2 * SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_WIDTH + 2 * PLAY_HEAD_OFFSET
        val clipDuration = contentWidth * frameStateModel.msPerPadPixel
        return clipDuration.roundToLong()
    }

    /**
     * Every slider move goes through here so that the mask on that side, the label and the borders
     * stay in step with the slider.
     */
    private fun updateSliderPosition(sliderView: ImageView, value: Float, ifStart: Boolean) {
        if (ifStart) {
            sliderView.x = value
            updateStartMask()
        } else {
            sliderView.x = value
            updateEndMask()
        }
        updateTimeIndicatorPosition(value, ifStart)
        updateClipBorders()
    }

    /**
     * Places the moved label inside its slider, then hides or restores the opposite label
     * depending on the gap between the two labels.
     */
    private fun updateTimeIndicatorPosition(value: Float, ifStart: Boolean) {
        var oldVisible = false
        if (ifStart) {
            startTimeIndicator.x = value + SLIDER_PADDING_HORIZONTAL
            oldVisible = startIndicatorVisible
        } else {
            endTimeIndicator.x =
                value + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - TIME_INDICATOR_WIDTH
            oldVisible = endIndicatorVisible
        }
        // The gap is the distance from the start label's left edge to the end label's right edge.
        // It is compared against two label widths.
        val indicatorGap = endTimeIndicator.x + TIME_INDICATOR_WIDTH - startTimeIndicator.x
        if (indicatorGap < TIME_INDICATOR_MIN_GAP) {
            if (!oldVisible) animateTimeIndicators(false, !ifStart)
        } else {
            if (oldVisible) animateTimeIndicators(true, !ifStart)
        }
    }

    /**
     * Clamps the playhead between the sliders' inner edges. With force, the listener is told the
     * resulting time, which is what a playhead drag needs.
     */
    private fun updatePlayheadPosition(value: Float, force: Boolean = false) {
        val leftLimit = startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET
        val rightLimit = endSlider.x + SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_WIDTH + PLAY_HEAD_OFFSET
        val newX = min(max(value, leftLimit), rightLimit)
        playhead.x = newX
        if (force) notifyPlayheadTime()
    }

    /**
     * Drag of the start slider to targetX. Past the left margin, the slider is pinned and the
     * frames auto-scroll or the max limit is reported. Inside the margin, startTime follows the
     * finger until the minimum duration would be broken.
     */
    private fun moveStartSlider(targetX: Float) {
        var usedDuration: Long
        // At the margin, the finger's overshoot is treated as a request to reveal earlier frames.
        if (targetX < CONTENT_MARGIN_HORIZONTAL) { // 到头了
            updateSliderPosition(
                startSlider,
                CONTENT_MARGIN_HORIZONTAL.toFloat(),
                true
            ) // 保持在边界
            updatePlayheadPosition(CONTENT_MARGIN_HORIZONTAL.toFloat())
            val durationFromTargetX = positionToTime(targetX, endSlider.x)
            // clipEndTime is the model's upper bound on the duration here. Below it, the list
            // auto-scrolls and scrollTimeline widens the range. At or above it, the range is fixed
            // at that length ending at endTime.
            if (durationFromTargetX < frameStateModel.clipEndTime) {
                framePreviewListView.autoScroll(-1)
                updatePlayheadPosition(
                    startSlider.x + SLIDER_WIDTH - SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_OFFSET
                )
            } else {
                startTime = endTime - frameStateModel.clipEndTime
                applySelectedDuration(frameStateModel.clipEndTime)
                showLimitFeedback(
                    if (selectedDuration == frameStateModel.originDuration) FRAME_LIMIT_TIP_REASON_ORIGIN_END else FRAME_LIMIT_TIP_REASON_MAX
                )
            }
        } else { // 滑动可用区间
            framePreviewListView.stopAutoScroll()
            // startTime is endTime minus the on-screen duration, clamped at 0.
            val durationFromTargetX = positionToTime(targetX, endSlider.x)
            startTime = max(
                endTime - durationFromTargetX,
                0L
            )
            usedDuration = endTime - startTime
            // clipStartTime is the model's lower bound on the duration. On breaking it, the slider
            // stays where it was and startTime is set so the duration equals that bound.
            if (usedDuration < frameStateModel.clipStartTime) { // 小于最小时长
                showLimitFeedback(FRAME_LIMIT_TIP_REASON_MIN) // tips
                usedDuration = frameStateModel.clipStartTime
                startTime = endTime - usedDuration
            } else {
                updateSliderPosition(startSlider, targetX, true)
                updatePlayheadPosition(targetX)
                shouldVibrate = true
            }
            // The limit branches above apply the clamped duration here. The listener then receives
            // the start slider's new time.
            applySelectedDuration(usedDuration)
        }

        // 更新时间标签
        updateTimeIndicators()
        dispatchSliderChanged(SLIDER_TAG_START)
    }

    /**
     * Mirror of moveStartSlider for the end slider. Overshoot past the right margin auto-scrolls
     * toward later frames, and endTime is capped at the video length.
     */
    private fun moveEndSlider(targetX: Float) {
        var usedDuration: Long
        // The test uses the slider's right edge (targetX + SLIDER_WIDTH) against the right margin.
        if (targetX + SLIDER_WIDTH > screenWidth - CONTENT_MARGIN_HORIZONTAL) { // 到头了
            updateSliderPosition(
                endSlider,
                (screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_WIDTH).toFloat(),
                false
            )
            // move to max right
            updatePlayheadPosition((screenWidth - CONTENT_MARGIN_HORIZONTAL - SLIDER_WIDTH).toFloat())
            val durationFromTargetX =
                positionToTime(startSlider.x, targetX)
            if (durationFromTargetX < frameStateModel.clipEndTime) {
                framePreviewListView.autoScroll(1)
                updatePlayheadPosition(
                    endSlider.x + SLIDER_PADDING_HORIZONTAL - PLAY_HEAD_WIDTH + PLAY_HEAD_OFFSET
                )
            } else {
                endTime = startTime + frameStateModel.clipEndTime
                applySelectedDuration(frameStateModel.clipEndTime)
                showLimitFeedback(
                    if (selectedDuration == frameStateModel.originDuration) FRAME_LIMIT_TIP_REASON_ORIGIN_END else FRAME_LIMIT_TIP_REASON_MAX
                )
            }
        } else { // 滑动可用区间
            framePreviewListView.stopAutoScroll()
            val durationFromTargetX =
                positionToTime(startSlider.x, targetX)
            // endTime follows the finger but never passes originDuration, so dragging beyond the
            // video's end only shortens the usable duration.
            endTime = startTime + durationFromTargetX
            endTime = min(endTime, frameStateModel.originDuration)
            usedDuration = endTime - startTime
            if (usedDuration < frameStateModel.clipStartTime) { // 小于最小时长
                showLimitFeedback(FRAME_LIMIT_TIP_REASON_MIN) // tips
                usedDuration = frameStateModel.clipStartTime
                endTime = startTime + usedDuration
            } else {
                updateSliderPosition(endSlider, targetX, false)
                updatePlayheadPosition(targetX)
                shouldVibrate = true
            }
            applySelectedDuration(usedDuration)
        }

        // 更新时间标签
        updateTimeIndicators()
        dispatchSliderChanged(
            SLIDER_TAG_END)
    }

    /**
     * Called for every horizontal scroll of the frame list, and routed by touchState.
     */
    private fun scrollTimeline(dx: Int) {
        //区分是拖动slider还是滚动frames
        if (touchState === TouchState.TOUCH_UNSPECIFIED) { // 无用户触摸时
            // Scrolling toward the start moves startTime back by dx pixels' worth of time, clamped
            // at 0. Scrolling the other way moves endTime forward, clamped at the video length.
            // Example: dx = -10 at 80 ms per pixel moves the range 800 ms earlier with the same
            // length.
            if (dx < 0) {
                startTime = max(
                    startTime - (Math.abs(dx) * frameStateModel.msPerPadPixel).toLong(),
                    0L
                )
                endTime = startTime + selectedDuration // 起点更新，区间不变
            } else {
                endTime = (endTime + Math.abs(dx) * frameStateModel.msPerPadPixel).toLong()
                endTime = min(endTime, frameStateModel.originDuration)
                startTime = endTime - selectedDuration // 终点更新，区间不变
            }
            updateTimeIndicators()
            updateMasks() // 更新遮罩
            playheadAnimator.cancel()
            dispatchRangeChange(true)
        } else { // 拖拽Slider时：扩大或缩小區间
            if (dx < 0) {
                updateSliderPosition(
                    endSlider,
                    (endSlider.x - dx),
                    false
                )
            } else {
                updateSliderPosition(
                    startSlider,
                    (startSlider.x - dx),
                    true
                )
            }
            // The duration is re-read from the slider positions. Only the held side's time
            // changes: startTime for the start slider, endTime for the end slider.
            val newDuration = positionToTime(startSlider.x, endSlider.x) // 新区间时长
            if (touchState === TouchState.TOUCH_START_SLIDER) {
                startTime = max(endTime - newDuration, 0L)
            } else if (touchState === TouchState.TOUCH_END_SLIDER) {
                endTime = startTime + newDuration
                endTime = min(
                    endTime,
                    frameStateModel.originDuration
                )
            }
            var usedDuration = endTime - startTime
            // Over the model's upper bound, the duration is capped, the user is warned and
            // auto-scroll stops so the range cannot keep growing.
            if (usedDuration > frameStateModel.clipEndTime) {
                usedDuration = frameStateModel.clipEndTime
                showLimitFeedback(
                    if (usedDuration == frameStateModel.originDuration) FRAME_LIMIT_TIP_REASON_ORIGIN_END else FRAME_LIMIT_TIP_REASON_MAX
                )
                framePreviewListView.stopAutoScroll() // 禁止滑滑动
            }
            applySelectedDuration(usedDuration)
            updateTimeIndicators()
            updateMasks()
        }
    }

    /**
     * Shows at most one toast every 3 s, and the vibration is limited separately by shouldVibrate.
     */
    private fun showLimitFeedback(reason: Int) {
        if (System.currentTimeMillis() - lastToastTime >= 3000) {
            lastToastTime = System.currentTimeMillis()
            when (reason) {
                FRAME_LIMIT_TIP_REASON_MAX -> {
                    // The max message takes whole minutes and the min message whole seconds, both
                    // with integer division. Example: maxDuration 180000 gives "3", and
                    // minDuration 3000 gives "3".
                    ToastUtils.showMessage(
                        context.getString(R.string.bw8)
                            .format(maxDuration.div(1000).div(60).toString()), Toast.LENGTH_SHORT
                    )
                }
                FRAME_LIMIT_TIP_REASON_MIN -> {
                    ToastUtils.showMessage(
                        context.getString(R.string.bw7)
                            .format(minDuration.div(1000).toString()), Toast.LENGTH_SHORT
                    )
                }
                else -> {}
            }
        }
        if (shouldVibrate) {
            shouldVibrate = false
            // Picks the richest vibration the platform offers: the predefined heavy click from Q,
            // a 5 ms one-shot from O, and the plain 5 ms vibrate before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(5L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(5L)
            }
        }
    }

    /**
     * Handles slider and playhead drags. Views without a String tag are not handled.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean { // 拖拽区间edge
        val tag = view.tag as? String ?: return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.rawX // 记录touch点x
            touching = true
            // While a tagged view is touched, the wrapping InterceptFrameLayout keeps the frame
            // list from scrolling under the finger.
            interceptFrameLayout.intercept = true // 禁止子view滑动
            when (tag) {
                SLIDER_TAG_START -> {
                    playheadAnimator.cancel()
                    listener.onSliderPressed(true, startTime)
                    touchState = TouchState.TOUCH_START_SLIDER
                    dragStartX = startSlider.x
                    // The other slider is disabled so its listener ignores a second finger for the
                    // rest of the drag. onDragFinished re-enables both.
                    endSlider.isEnabled = false
                    return true
                }
                SLIDER_TAG_END -> {
                    playheadAnimator.cancel()
                    listener.onSliderPressed(false, endTime)
                    touchState = TouchState.TOUCH_END_SLIDER
                    dragStartX = endSlider.x
                    startSlider.isEnabled = false
                    return true
                }
                PLAY_HEAD_TAG -> {
                    dragStartX = playhead.x
                    playheadAnimator.cancel()
                    listener.onPlayheadPressed(currentPlayheadTime)
                    return true
                }
            }
            // A tag that matches none of the three views releases the intercept again but still
            // consumes the event.
            interceptFrameLayout.intercept = false
            return true
        } else if (event.action == MotionEvent.ACTION_MOVE) { // 拖拽区间edge
            val targetX = event.rawX - touchDownX + dragStartX
            when (tag) {
                SLIDER_TAG_START -> {
                    // Detaching the playhead's listener keeps it from being grabbed mid-drag.
                    // onDragFinished attaches it again.
                    playhead.setOnTouchListener(null) // 取消touch playhead监听
                    moveStartSlider(targetX)
                }
                SLIDER_TAG_END -> {
                    playhead.setOnTouchListener(null) // 取消touch playhead监听
                    moveEndSlider(targetX)
                }
                PLAY_HEAD_TAG -> {
                    // playheadX keeps the unclamped finger target, while the view itself is
                    // clamped between the sliders.
                    updatePlayheadPosition(targetX, true)
                    playheadX = targetX
                }
            }
            return true
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) { // 拖拽区间edge
            lastToastTime = 0L
            touching = false
            interceptFrameLayout.intercept = false // 允许子view滑动
            when (tag) {
                SLIDER_TAG_END, SLIDER_TAG_START -> {
                    // onDragFinished has to run while touchState still names the released slider,
                    // so touchState is reset only at the end of this branch.
                    onDragFinished()
                    dispatchSliderReleased(tag)
                }
                PLAY_HEAD_TAG -> {
                    listener.onPlayheadReleased(currentPlayheadTime)
                }
            }
            touchState = TouchState.TOUCH_UNSPECIFIED
            return true
        }
        // Actions other than down, move, up and cancel fall back to this LinearLayout's own touch
        // handling.
        return super.onTouchEvent(event)
    }

    /**
     * Only slider drags set a non-default state, and scrollTimeline uses the state to choose
     * between shifting the range and widening it.
     */
    enum class TouchState {
        TOUCH_UNSPECIFIED,
        TOUCH_START_SLIDER,
        TOUCH_END_SLIDER,
    }

    /**
     * Runs as the end action of a label fade, setting the label's alpha to the fade's target
     * value.
     */
    private class TextAlphaRunnable(
        private val textView: TextView,
        private val timelineView: TimelineView,
        private val show: Boolean,
        private val isStart: Boolean
    ) : Runnable {
        override fun run() {
            textView.alpha = if (show) 1f else 0f
        }
    }
}
