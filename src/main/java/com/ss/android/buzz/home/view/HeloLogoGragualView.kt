/*
 * Shows a logo as two stacked images, a black one and a white one, and cross-fades between them by
 * a progress value. On creation it inflates one of two layouts, chosen by the rebranding setting,
 * and registers the view with the reuse helper. On attach it notifies the feed preload helper
 * unless the launch option config is enabled. resetLogo returns the view to the black image alone.
 */
package com.ss.android.buzz.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import world.social.group.video.share.R

class HeloLogoGragualView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {
    init {
        val settings = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2)
        if (settings.isRebrandingEnabled()) {
            inflate(context, R.layout.home_rebranding_helo_logo_gradual_layout, this)
        } else {
            inflate(context, R.layout.home_helo_logo_gradual_layout, this)
        }
        ViewReuseHelper.onViewCreated(this, context)
    }

    /**
     * Hides the white image and zeroes its alpha, leaving the black image fully opaque.
     */
    fun resetLogo() {
        (findCachedView(R.id.helo_logo_white) as SimpleImageView?)?.visibility = View.GONE
        (findCachedView(R.id.helo_logo_white) as SimpleImageView?)?.alpha = 0f
        (findCachedView(R.id.helo_logo_black) as SimpleImageView?)?.alpha = 1f
    }

    /**
     * Runs before super.onAttachedToWindow and does nothing when the launch option config is
     * enabled.
     */
    private fun handleAttached() {
        if (TempSettings.launchOptConfig.isEnabled()) {
            return
        }
        FeedPreloadHelper.onViewAttached(this)
    }

    /**
     * A progress from 0 to 1 sets the white alpha to progress and the black alpha to its
     * complement. A progress of 0.3 gives white 0.3 and black 0.7.
     */
    fun setGradualProgress(progress: Float) {
        (findCachedView(R.id.helo_logo_white) as SimpleImageView?)?.visibility = View.VISIBLE
        (findCachedView(R.id.helo_logo_white) as SimpleImageView?)?.alpha = progress
        (findCachedView(R.id.helo_logo_black) as SimpleImageView?)?.alpha = 1 - progress
    }


    private var viewCache: HashMap<Int, View?>? = null

    // Caches findViewById lookups by id.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Null lookups are not remembered and are retried on the next call.
        if (viewCache!![id] == null) {
            viewCache!![id] = findViewById(id)
        }
        return viewCache!![id]
    }

    override fun onAttachedToWindow() {
        handleAttached()
        super.onAttachedToWindow()
    }
}
