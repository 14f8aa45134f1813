package com.ss.android.buzz.home

import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.Banner
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.home.view.HeloLogoGragualView
import com.ss.android.buzz.polaris.service.PolarisCallback
import world.social.group.video.share.R

/**
 * Applies the result of a banner image fetch on the main thread. A null drawable counts as a
 * failed load.
 */
class BannerImageShowCoroutine(
    private val banner: Banner,
    private val drawable: Drawable?,
    private val fragment: BuzzHomeTabFragment
) {

    fun show() {
        val polarisCallback =
            ClassRegistry.require(PolarisCallback::class.java, 209, 2)
        val schema = banner.image
        if (drawable != null) {
            polarisCallback.onBannerImageLoad("success", schema?.url)
            (fragment.findCachedViewById(R.id.ug_icon_layout) as RelativeLayout?)
                ?.setVisibility(0)
            // The bar container and logo are shown only while the search feature setting is off.
            if (!ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isEnabled()) {
                (fragment.findCachedViewById(R.id.bar_container) as ConstraintLayout?)
                    ?.setVisibility(0)
                (fragment.findCachedViewById(R.id.helo_logo) as HeloLogoGragualView?)
                    ?.setVisibility(0)
            }
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.setImageDrawable(drawable)
            // 0 is View.VISIBLE. The URL is logged only when the icon goes from hidden to shown,
            // so a repeated show does not log it again.
            if ((fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                    ?.getVisibility() != 0
            ) {
                (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                    ?.setVisibility(0)
                fragment.logUrl(fragment.getPolarisSchemaUrl())
            }
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.post(BannerShowRunnable(this))
        } else {
            // On failure the icon is left untouched and only the alternate runnable is posted.
            polarisCallback.onBannerImageLoad("fail", schema?.url)
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.post(BannerShowRunnableAlt(this))
        }
    }
}
