package com.bytedance.i18n.ugc.music_common.datafetch.bean

import com.ss.android.buzz.BuzzMusic

/**
 * One page of fetched music. hasMore tells whether another page can be requested.
 */
interface FetchResult {

    val musicList: List<BuzzMusic>

    val hasMore: Boolean
}
