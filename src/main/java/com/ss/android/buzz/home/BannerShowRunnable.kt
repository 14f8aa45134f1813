/*
 * Runnable asking the owner's fragment to show the owner host's banner.
 */
package com.ss.android.buzz.home

class BannerShowRunnable(private val owner: BannerImageShowCoroutine) : Runnable {
    override fun run() {
        owner.host.parent.fragment.showBanner(
            owner.host.banner
        )
    }
}
