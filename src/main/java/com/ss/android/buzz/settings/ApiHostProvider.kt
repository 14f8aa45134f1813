/*
 * Picks the API host list for the device's region by reading the region's IDC through the app-wide
 * context and wrapping a fixed list in a HostConfig. The Global and Sea regions each get three
 * hosts, differing only in the first one, and any other region gets all four hosts.
 */
package com.ss.android.buzz.settings

import android.content.Context
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionIdc
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.settings.profile.HostConfig

class ApiHostProvider {
    fun getHostConfig(): HostConfig {
        // The context comes from the app-wide holder, so callers need no Context of their own; the
        // cast assumes the holder returns one.
        return when (RegionHelper.getRegionIdc(AppContextHolder.getInstance().getContext() as Context)) {
            RegionIdc.GlobalIdc -> {
                HostConfig(
                    listOf(
                        "v.host-15.example",
                        "www.host-16.example",
                        "i.host-29.example"
                    )
                )
            }
            RegionIdc.SeaIdc -> {
                HostConfig(
                    listOf(
                        "s.host-15.example",
                        "www.host-16.example",
                        "i.host-29.example"
                    )
                )
            }
            else -> {
                HostConfig(
                    listOf(
                        "s.host-15.example",
                        "v.host-15.example",
                        "www.host-16.example",
                        "i.host-29.example"
                    )
                )
            }
        }
    }
}
