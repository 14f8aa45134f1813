/*
 * Holder that only inflates the empty variant of the text section layout, with no view lookups.
 */
package com.bytedance.i18n.ugc.publish.vote.item

import android.view.LayoutInflater
import android.view.ViewGroup
import world.social.group.video.share.R

class PollContentViewHolder(parent: ViewGroup) :
    PollViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(R.layout.ugc_publish_ugc_poll_text_section_itemview_empty, parent, false)
    )
