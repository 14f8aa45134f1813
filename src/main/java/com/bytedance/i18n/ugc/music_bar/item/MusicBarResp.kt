/*
 * Holds one page of music results and whether more pages follow.
 */
package com.bytedance.i18n.ugc.music_bar.item

import com.ss.android.buzz.BuzzMusic

data class MusicBarResp(
    val data: List<BuzzMusic>,
    val hasMore: Boolean
)
