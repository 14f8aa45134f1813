/*
 * Keeps the saved region in step with the network layer's region and refreshes the region on page
 * changes. init copies the current region once and registers an observer that copies it again
 * whenever the network store notifies. The page listener, registered separately, calls the region
 * updater's refresh on each page change.
 */
package com.bytedance.i18n.foundation.init.region

import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.region.RegionUpdater
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.ttnet.store.NetRegionStore
import com.ss.android.framework.page.PageMonitor
import java.util.Observable
import java.util.Observer

object RegionHelper {
    fun registerPageListener() {
        PageMonitor.addPageChangeListener(RegionPageListener())
    }

    fun init() {
        syncRegion()
        NetRegionStore.getObservable().addObserver(RegionNetworkObserver)
    }

    private fun syncRegion() {
        // A blank region from the network store returns early, so an empty value never overwrites
        // the saved region.
        val region = NetRegionStore.getRegion().run { if (isBlank()) null else this } ?: return
        RegionUpdater.saveRegion(AppContextHolder.getInstance().getApplication(), region)
    }

    private class RegionPageListener : PageMonitor.PageChangeListener {
        override fun onPageShown(page: String?) {}

        override fun onPageChanged(from: String?, to: String?) {
            // With the lazy flag set, page changes during launch cause no refresh; otherwise every
            // page change refreshes.
            if (TempSettings.pushFilterLocationRegionLazy) {
                if (LaunchHelper.isLaunchFinished()) {
                    RegionUpdater.refresh(AppContextHolder.getInstance().getApplication(), true)
                }
            } else {
                RegionUpdater.refresh(AppContextHolder.getInstance().getApplication(), true)
            }
        }
    }

    object RegionNetworkObserver : Observer {
        override fun update(o: Observable?, arg: Any?) {
            syncRegion()
        }
    }
}
