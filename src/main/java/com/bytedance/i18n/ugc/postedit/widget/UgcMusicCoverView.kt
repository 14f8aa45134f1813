/*
 * Drives two chained animations on a music cover: a spinner on the loading view that fades in, and
 * a steady spin on the disk view. Each rotation runs toward a fixed angle, and its end action
 * reads lastState to either repeat itself or hand over to the other rotation. animationState
 * records which one started last. The child views are found by id in onFinishInflate, so both
 * rotations do nothing until inflation has attached them.
 */
package com.bytedance.i18n.ugc.postedit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.ss.android.uilib.base.SSImageView

import world.social.group.video.share.R

class UgcMusicCoverView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    private var musicCover: SSImageView? = null

    fun getMusicCoverView() = musicCover

    private var diskCover: View? = null
    private var loadingView: View? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()

        diskCover = findViewById(R.id.ugc_music_disk_cover)
        musicCover = findViewById(R.id.ugc_music_cover_iv)
        loadingView = findViewById(R.id.ugc_music_cover_loading_view)
        // Starting invisible lets the first rotateLoading fade the spinner in from alpha 0.
        loadingView?.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * One stateless interpolator is shared by every instance.
         */
        private val linearInterpolator = LinearInterpolator()
    }

    /**
     * Both end actions read this value: 1 repeats the loading spin, 2 moves to the disk spin, and
     * any other value ends the chain.
     */
    private var lastState: Int = 0

    private val loadingRunnable: Runnable
    private val diskRunnable: Runnable

    private var animationState: Int = 0

    init {
        loadingRunnable = Runnable {
            rotateLoading()
        }

        diskRunnable = Runnable {
            rotateDisk()
        }
    }

    private fun rotateLoading() {
        loadingView?.run {
            // Folding the angle below 360 keeps the target meaningful: from 30 degrees, the spin
            // to 720 covers 690 degrees in 2000 ms. Negative angles are not folded.
            var rotation = this.rotation
            while(rotation >= 360f) {
                rotation -= 360f
            }
            this.rotation = rotation
            val anim = ViewCompat.animate(this)
            // Cancelling drops the pending animation without running its end action, so a stale
            // end action cannot restart a rotation.
            anim.cancel()

            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                alpha = 0f
                anim.alpha(1f)
            }

            anim.rotation(720f)
                .setDuration(2000L)
                .withEndAction(Runnable {
                    if (lastState == 1) {
                        loadingRunnable.run()
                    } else if (lastState == 2) {
                        rotateDisk()
                    }
                })
                .start()
        }
        animationState = 1
    }

    private fun rotateDisk() {
        diskCover?.run {
            // After folding, a start at 90 degrees covers only 270 degrees in the fixed 5000 ms,
            // so the spin speed depends on the starting angle.
            var curAngel = rotation
            while(curAngel >= 360f) {
                curAngel -= 360f
            }
            rotation = curAngel
            val anim = ViewCompat.animate(this)
            anim.cancel()
            anim.setDuration(5000L)
                    .setInterpolator(linearInterpolator)
                    .rotation(360f)
                    .withEndAction(Runnable {
                        if (lastState == 2) {
                            diskRunnable.run()
                        } else if (lastState == 1) {
                            rotateLoading()
                        }
                    })
                    .start()
        }

        animationState = 2
        loadingView?.run {
            // This checks the outer cover view's visibility, not the loading view's. The fade
            // leaves the loading view VISIBLE at alpha 0.
            if (this@UgcMusicCoverView.visibility == View.VISIBLE) {
                val anim = ViewCompat.animate(this)
                anim.alpha(0f)
                        .setDuration(250L)
                        .start()
            }
        }
    }
}
