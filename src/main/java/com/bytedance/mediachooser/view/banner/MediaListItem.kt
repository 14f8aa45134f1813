/*
 * List entry that wraps one MediaInfo2 as a BannerItem.
 */
package com.bytedance.mediachooser.view.banner

import com.bytedance.mediachooser.model.MediaInfo2

data class MediaListItem(
    val mediaInfo: MediaInfo2
) : BannerItem()
