/*
 * Fills the photo viewer route bundle for one comment image. It turns page-index display on, sets
 * the scene to "comment", adds a one-item media list built from the image url, and adds event
 * parameters.
 */
package com.ss.android.buzz.commentrepostlist

import android.os.Bundle
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

internal class PhotoViewerBundleWriter(
    private val image: BzImage,
    private val listener: ImageClickListener
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.apply {
            putBoolean("need_show_page_index", true)
            putString("scene", "comment")
            putParcelable(
                "media_viewer_item_list", MediaViewerUtils.createItemListFromImages(
                    listOf(image.url)
                )
            )
            // The event parameters carry the item view's runtime class name and the position
            // "comment", and EventLogger writes them into the same bundle.
            val eventParamHelper = EventParamHelper(null, listener.view.javaClass.name)
            eventParamHelper.putParam(
                "position",
                "comment"
            )
            EventLogger.writeToBundle(
                bundle,
                eventParamHelper
            )
        }
    }
}
