/*
 * Shows an audio cover, name and loading overlay whose look follows the AudioStatus passed to
 * setNewStatus. The status observer toggles the marquee, progress bar and mask, and starts or
 * cancels a rotation animator on the cover. The animator is created only in onAttachedToWindow, so
 * a status set before the first attach changes visibility alone. The spin then starts at attach if
 * the status is PLAYING at that point. Detaching cancels the spin.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import kotlin.properties.Delegates
import world.social.group.video.share.R

class AudioPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    context, attrs, defStyleAttr) {

    companion object {
        private val COVER_SIZE = 36.dpToPx()
    }

    init{
        // Inflation must come before the findViewById property initializers below, which run in
        // declaration order; otherwise they would find no views and fail.
        LayoutInflater.from(context).inflate(R.layout.photoviewer_audio_play_template_layout, this)
    }

    private val coverImage: FrescoImageView = findViewById(R.id.audio_cover_iv)
    private val nameText: SimpleMarqueeTextView = findViewById(R.id.audio_name_tv)
    private val loadingBar: ProgressBar = findViewById(R.id.audio_cover_progress_bar)
    private val loadingMask: View = findViewById(R.id.audio_cover_loading_mask_view)

    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Setting the same status twice returns early, so a running animator is not restarted.
     */
    private var status: AudioStatus? by Delegates.observable<AudioStatus?>(null) { _, old, new ->
        if(old == new) return@observable

        when(new) {
            // Only PLAYING starts the rotation.
            AudioStatus.PLAYING -> {
                rotationAnimator?.start()
                loadingBar.visibility = View.GONE
                nameText.setShowMarque(true)
                loadingMask.visibility = View.GONE
            }
            // LOADING and FAILED look the same: spin stopped, marquee off, progress bar and mask
            // shown.
            AudioStatus.LOADING, AudioStatus.FAILED -> {
                rotationAnimator?.cancel()
                loadingBar.visibility = View.VISIBLE
                nameText.setShowMarque(false)
                loadingMask.visibility = View.VISIBLE
            }
            else -> {
                // Every other status gets the same stopped, loading look.
                rotationAnimator?.cancel()
                loadingBar.visibility = View.VISIBLE
                nameText.setShowMarque(false)
                loadingMask.visibility = View.VISIBLE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotationAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(rotationAnimator == null) {
            // With a single target value, the animator takes the cover's current rotation as its
            // start and turns to 360. The turn lasts 8000 ms, repeats forever and runs at a
            // constant speed.
            rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 360f)
            rotationAnimator?.duration = 8000
            rotationAnimator?.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator?.interpolator = LinearInterpolator()
        }

        // The observer may have run while the animator was still null, so a PLAYING status set
        // before attach starts the spin here.
        if(status == AudioStatus.PLAYING) {
            rotationAnimator?.start()
        }
    }

    fun setNewStatus(audioStatus: AudioStatus) {
        status = audioStatus
    }
}
