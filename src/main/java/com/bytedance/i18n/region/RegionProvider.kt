package com.bytedance.i18n.region

import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The region of this app's user, as RegionHelper finds it.
 */
object RegionProvider {
    @JvmStatic
    fun getRegion(): String? = RegionHelper.getRegion(AppContextHolder.getInstance().getApplication())
}
