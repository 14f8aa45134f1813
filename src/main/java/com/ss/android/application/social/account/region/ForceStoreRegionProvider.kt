package com.ss.android.application.social.account.region

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper

/** The app store region forced on this install; empty while none is. */
interface ForceStoreRegionProvider {
    fun getForceStoreRegion(): String
}

/** Keeps the last store region that RegionHelper's listeners are told of. */
@ServiceBinding(ForceStoreRegionProvider::class)
class StoreRegionRecorder : ForceStoreRegionProvider, RegionHelper.StoreRegionListener {
    @Volatile
    private var region = ""

    init {
        RegionHelper.addStoreRegionListener(this)
    }

    override fun onStoreRegionChanged(newRegion: String) {
        region = newRegion
    }

    override fun getForceStoreRegion(): String = region
}
