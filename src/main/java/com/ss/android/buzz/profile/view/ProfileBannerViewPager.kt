/*
 * Fills in the image-loading step of BaseCycleViewPager for a profile banner, showing a
 * placeholder drawable while the given url loads.
 */
package com.ss.android.buzz.profile.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

class ProfileBannerViewPager: BaseCycleViewPager {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun loadImage(url: String?, imageView: SSImageView?) {
        // A null imageView skips the whole chain, and the placeholder is set before loadUrl is
        // called.
        imageView?.setPlaceholderRes(R.drawable.act)?.loadUrl(url)
    }
}
