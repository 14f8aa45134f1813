/*
 * Supplies only a layout id to AbsTextPollItemView, which provides the rest of this item's
 * behavior.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import world.social.group.video.share.R

class RepostedTextPollItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): AbsTextPollItemView(context, attrs, defStyle) {
    /**
     * Picks the standard or rebranding text poll layout through RebrandingHelper.
     */
    override fun getLayoutId() = RebrandingHelper.select(R.layout.feed_buzz_text_poll_item_view,
        R.layout.feed_buzz_rebranding_text_poll_item_view)
}
