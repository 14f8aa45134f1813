package com.bytedance.i18n.business.home.service

/**
 * Whether the home page shows its feed as immersive (full-screen) cards.
 */
interface HomeImmersiveFeedService {
    fun enableHomeImmersiveFeed(): Boolean
}
