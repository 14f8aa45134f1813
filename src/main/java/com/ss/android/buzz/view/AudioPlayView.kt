/*
 * Shows an audio item as a cover image with a name, and turns its playback state into visuals.
 * Setting the state goes through a delegated property. On each real change, its observer starts or
 * cancels the cover's endless rotation and toggles the spinner, the loading mask and the name
 * marquee. The rotation animator only exists after the first attach to a window. States set before
 * that change the spinner and mask but spin nothing until attach, where a playing state starts the
 * rotation.
 */
package com.ss.android.buzz.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.audio.PlaybackState
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.utils.DimensUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import world.social.group.video.share.R

class AudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val imageView: SSImageView
        get() = coverImageView

    /**
     * Must stay above the view fields below. Property initializers and init blocks run in
     * declaration order, so the layout has to be inflated before those findViewById calls.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ba, this)
    }

    private val coverImageView: SSImageView = findViewById(R.id.audio_cover_iv)

    private val nameTextView: SimpleMarqueeTextView = findViewById(R.id.audio_name_tv)

    private val progressBar: ProgressBar = findViewById(R.id.audio_cover_progress_bar)

    private val loadingMaskView: View = findViewById(R.id.audio_cover_loading_mask_view)

    /**
     * The setter gets another JVM name because a private setStatus(PlaybackState?) would clash
     * with the public setStatus(PlaybackState) once nullability is erased.
     */
    @set:JvmName("updateStatus")
    private var status: PlaybackState? by StatusObserver(this)

    private var animator: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Created once and kept across detach and attach; a repeat count of -1 makes the 8-second
        // linear full turn loop until it is cancelled.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(coverImageView, "rotation", 360F).apply {
                duration = 8000L
                repeatCount = -1
                interpolator = LinearInterpolator()
            }
        }

        status?.let {
            if (it == PlaybackState.STATE_PLAYING) {
                animator?.start()
            }
        }
    }

    fun bindAudio(image: BzImage?, text: String) {
        // A null image leaves whatever cover is already shown, while the name is replaced either
        // way.
        image?.let {
            ImageLoaderHelper.loadImage(
                coverImageView.setPlaceholderRes(R.color.vb)
                    .setCornerRadius(DimensUtils.dpToPx(36, context)),
                it
            )
        }
        nameTextView.text = text
    }

    fun setStatus(status: PlaybackState) {
        this.status = status
    }

    private class StatusObserver(private val view: AudioPlayView) :
        ObservableProperty<PlaybackState?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: PlaybackState?,
            newValue: PlaybackState?
        ) {
            // Setting the same state twice does nothing. Null and any state other than preparing,
            // buffering, playing or paused get the same loading look as preparing.
            if (oldValue != newValue) {
                if (newValue == PlaybackState.STATUS_PREPARING ||
                    newValue == PlaybackState.STATUS_BUFFERING
                ) {
                    view.animator?.cancel()
                    view.progressBar.visibility = View.VISIBLE
                    view.nameTextView.setShowMarque(false)
                    view.loadingMaskView.visibility = View.VISIBLE
                } else if (newValue == PlaybackState.STATE_PLAYING ||
                    newValue == PlaybackState.STATE_PAUSED
                ) {
                    if (newValue == PlaybackState.STATE_PLAYING) view.animator?.start() else view.animator?.cancel()
                    view.progressBar.visibility = View.GONE
                    view.nameTextView.setShowMarque(true)
                    view.loadingMaskView.visibility = View.GONE
                } else {
                    view.animator?.cancel()
                    view.progressBar.visibility = View.VISIBLE
                    view.nameTextView.setShowMarque(false)
                    view.loadingMaskView.visibility = View.VISIBLE
                }
            }
        }
    }
}
