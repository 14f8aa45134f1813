package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

/**
 * The feed's carousel of banners: each page is a banner's image, which shows a placeholder until it loads.
 */
class BuzzFeedBannerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCycleViewPager(context, attrs, defStyle) {

    override fun loadImage(url: String?, imageView: SSImageView?) {
        imageView?.setPlaceholderRes(R.drawable.act)?.loadUrl(url)
    }
}
