/*
 * Sizes the empty image row from the screen width when the holder is created.
 */
package com.bytedance.i18n.ugc.publish.vote.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.ugc.publish.vote.item.PollViewHolder
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import kotlin.math.roundToInt

class PollImageEmptyViewHolder(parent: ViewGroup) : PollViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.ugc_publish_ugc_poll_image_section_itemview_empty, parent, false)
) {
    init {
        val layoutParam = itemView.layoutParams
        // Half of the screen width less 36dp, plus 42dp; at 1080 px and density 3: (1080 − 108) /
        // 2 + 126 = 612 px.
        layoutParam.height =
            (ViewUtils.getScreenWidth(itemView.context) - 36.dp().roundToInt()) / 2 + 42.dp().roundToInt()
        itemView.layoutParams = layoutParam
    }
}
