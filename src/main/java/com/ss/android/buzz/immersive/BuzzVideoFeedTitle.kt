/*
 * Provides the title bar over the video feed, with close and search buttons, a sound toggle icon
 * and a title text that fades in and out. The sound state is not stored anywhere. isSoundOn reads
 * it back by comparing the mute image's current drawable with the icon instance created when this
 * view was built. For that reason the image must only be changed through setSoundIcon. Search
 * visibility comes from the search settings service each time it is refreshed.
 */
package com.ss.android.buzz.immersive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * JvmOverloads produces the one-, two- and three-argument constructors needed for creating the
 * view in code and from XML.
 */
class BuzzVideoFeedTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the layout into this view before anything else. The lazy closeView and searchView
     * look up their children only on first access, when those children already exist.
     */
    init {
        ConstraintLayout.inflate(context, R.layout.a2o, this)
    }

    val closeView: View by lazy { findViewById<IconFontImageView>(R.id.close) }
    val searchView: View by lazy { findViewById<SSImageView>(R.id.search) }

    /**
     * This is a reference comparison with the cached soundOnIcon. It is true only when
     * setSoundIcon(true) set the current drawable. If VectorDrawableCompat.create returned null,
     * an image with no drawable would also read as on.
     */
    fun isSoundOn(): Boolean = findViewById<SSImageView>(R.id.mute).drawable == soundOnIcon

    private val soundOnIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
        resources,
        R.drawable.am5,
        null
    )

    private val soundOffIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
        resources,
        R.drawable.am6,
        null
    )

    fun updateSearchVisibility() {
        // The setting is read on every call, so this must be called again after the setting
        // changes. GONE removes the icon from the layout instead of just hiding it.
        this.findViewById<SSImageView>(R.id.search).visibility = when(ServiceLocator.get(SearchFeatureSettings::class.java).isSearchEnabled()){
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    fun fadeInTitle() {
        // Skips the fade if the title is already shown or an animation on it has started. isShown
        // also needs every ancestor to be visible and the view to be attached, so while the bar
        // itself is hidden the fade runs again.
        if (findViewById<SSTextView>(R.id.title_text).isShown || (findViewById<SSTextView>(R.id.title_text).animation != null && findViewById<SSTextView>(R.id.title_text).animation.hasStarted())) {
            return
        }
        // Alpha goes from 0 to 1 over 200 ms along a cubic Bézier curve with control points (0.48,
        // 0.04) and (0.52, 0.96). Visibility changes only in onAnimationEnd.
        val alphaAnimation: AlphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<SSTextView>(R.id.title_text).visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        findViewById<SSTextView>(R.id.title_text).startAnimation(alphaAnimation)
    }

    fun fadeOutTitle() {
        // Works the same way as fadeInTitle, but returns when the title is not shown.
        if (!findViewById<SSTextView>(R.id.title_text).isShown || (findViewById<SSTextView>(R.id.title_text).animation != null && findViewById<SSTextView>(R.id.title_text).animation.hasStarted())) {
            return
        }
        val alphaAnimation: AlphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Set to GONE only after the fade finishes, so the text stays visible while its
                // alpha drops to 0.
                findViewById<SSTextView>(R.id.title_text).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        findViewById<SSTextView>(R.id.title_text).startAnimation(alphaAnimation)
    }

    fun setSoundIcon(on: Boolean) {
        if (on) {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(soundOnIcon)
        } else {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(soundOffIcon)
        }
    }
}
