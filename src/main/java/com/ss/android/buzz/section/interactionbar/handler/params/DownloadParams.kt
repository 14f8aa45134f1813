package com.ss.android.buzz.section.interactionbar.handler.params

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel

/**
 * A tap on download: whether the user asked for it, the index of the image shown, the post and the
 * bar; a detail page's bar downloads its video for the detail position.
 */
class DownloadParams(
    val isUserAction: Boolean,
    val imageIndex: Int,
    article: BuzzActionModel,
    val config: BuzzActionBarParams,
    val isFromPhotoViewerMore: Boolean = false
) : ActionItemModel {
    override val actionModel: BuzzActionModel = article

    val isDetail: Boolean
        get() = config.position() == BuzzActionBarPosition.ARTICAL_DETAIL ||
            config.position() == BuzzActionBarPosition.SELF_ARTICAL_DETAIL

    override fun barInfo(): BuzzActionBarParams = config
}
