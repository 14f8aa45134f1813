package com.ss.android.buzz.ug.homebanner

import com.ss.android.buzz.Banner

/**
 * Growth's side of the home banner: told when a banner shows and when it is clicked.
 */
interface HomeBannerUgService {
    fun bannerShow(banner: Banner, categoryName: String, festival: String)

    fun onBannerClick(banner: Banner)
}
