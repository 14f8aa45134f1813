/*
 * Returns a callback that, when run, fills a media viewer bundle for the ugc scene, with the page
 * index and save icon hidden and the given media turned into viewer items.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.os.Bundle
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.media_viewer.MediaViewerUtils

internal fun mediaViewerBundleInit(mediaList: List<MediaItem>): (Bundle) -> Unit = {
    it.putBoolean("need_show_page_index", false)
    it.putBoolean("show_save_icon", false)
    it.putString("scene", "ugc")
    it.putParcelable(
        "media_viewer_item_list",
        MediaViewerUtils.createItemListFromImages(
            images = CollectionUtils.toArrayList(mediaList)
        )
    )
}
