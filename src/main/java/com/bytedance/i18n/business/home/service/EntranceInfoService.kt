package com.bytedance.i18n.business.home.service

import com.ss.android.buzz.ug.entrance.TabBannerInfo
import kotlinx.coroutines.Deferred

/**
 * Fetches the entrance info of the given type ("seckilling") from the server.
 */
interface EntranceInfoService {
    fun fetchEntranceInfoAsync(entrance: String): Deferred<TabBannerInfo?>
}
