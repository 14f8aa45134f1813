/*
 * Updates the home tab's header views after a banner image fetch and reports the outcome to
 * PolarisCallback. With a drawable it reports success, reveals the icon layout, sometimes reveals
 * the bar and logo, puts the drawable on the activity icon and posts BannerShowRunnable. Without
 * one it reports failure and posts BannerShowRunnableAlt instead. Each view is looked up through
 * the fragment's cache and cast nullably, so a missing view is skipped rather than failing. It
 * touches views, so it runs on the main thread, where BannerImageLoadCoroutine launches it.
 */
package com.ss.android.buzz.home

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.Banner
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.home.view.HeloLogoGragualView
import com.ss.android.buzz.polaris.service.PolarisCallback
import world.social.group.video.share.R

class BannerImageShowCoroutine(
    private val banner: Banner,
    private val drawable: Drawable?,
    private val fragment: BuzzHomeTabFragment
) {

    fun show() {
        val polarisCallback =
            ClassRegistry.require(PolarisCallback::class.java, 209, 2)
        val schema = banner.image
        // A null drawable is the only failure signal, and it decides which report is sent and
        // which runnable is posted.
        if (drawable != null) {
            polarisCallback.onBannerImageLoad("success", schema?.url)
            (fragment.findCachedViewById(R.id.ug_icon_layout) as RelativeLayout?)
                ?.setVisibility(View.VISIBLE)
            // The bar and logo are made visible only while the search feature setting is off;
            // otherwise their visibility is left as it was.
            if (!ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isEnabled()) {
                (fragment.findCachedViewById(R.id.bar_container) as ConstraintLayout?)
                    ?.setVisibility(View.VISIBLE)
                (fragment.findCachedViewById(R.id.helo_logo) as HeloLogoGragualView?)
                    ?.setVisibility(View.VISIBLE)
            }
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.setImageDrawable(drawable)
            // The URL is logged only when the icon goes from hidden to shown,
            // so a repeated show does not log it again.
            if ((fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                    ?.getVisibility() != View.VISIBLE
            ) {
                (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                    ?.setVisibility(View.VISIBLE)
                // This logs the schema URL that BannerLoadCoroutine stored with
                // setPolarisSchemaUrl, or whatever value the fragment held if no schema came with
                // the banner.
                fragment.logUrl(fragment.getPolarisSchemaUrl())
            }
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.post(BannerShowRunnable(this))
        } else {
            // Both branches post onto activity_icon, so the runnable runs later on the UI thread
            // after these changes; if the icon view is absent, nothing is posted.
            polarisCallback.onBannerImageLoad("fail", schema?.url)
            (fragment.findCachedViewById(R.id.activity_icon) as SimpleImageView?)
                ?.post(BannerShowRunnableAlt(this))
        }
    }
}
