package com.ss.android.buzz.home

/**
 * Same behaviour as BannerShowRunnable: shows the host banner through the fragment.
 */
class BannerShowRunnableAlt(private val owner: BannerImageShowCoroutine) : Runnable {
    override fun run() {
        owner.host.parent.fragment.showBanner(owner.host.banner)
    }
}
