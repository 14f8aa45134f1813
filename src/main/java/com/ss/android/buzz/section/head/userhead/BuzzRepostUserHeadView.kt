/*
 * Keeps all of BuzzUserHeadView's behaviour for repost headers and changes only the layout
 * resource id it reports, which RebrandingHelper.select picks between the plain and rebranded
 * repost layouts.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import world.social.group.video.share.R

class BuzzRepostUserHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzUserHeadView(context, attrs, defStyleAttr) {
    override fun getLayoutResId(): Int = RebrandingHelper.select(
        R.layout.feed_buzz_card_repost_head_person_new,
        R.layout.feed_rebranding_buzz_card_repost_head_person_new
    )
}
