/*
 * Text poll item that takes every behavior from AbsTextPollItemView and only picks its layout, the
 * standard or the rebranding repost one, through RebrandingHelper.select.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import world.social.group.video.share.R

class TextPollItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AbsTextPollItemView(context, attrs, defStyle) {
    override fun getLayoutId(): Int {
        return RebrandingHelper.select(R.layout.feed_buzz_text_poll_item_view_repost, R.layout.feed_buzz_rebranding_text_poll_item_view_repost)
    }

}
