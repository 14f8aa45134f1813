/*
 * Holds whether tags are enabled for a card, computed from a caller flag, the card model and the
 * rebranding opt-in.
 */
package com.ss.android.buzz.section.other

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn

class TagVisibility(val enabled: Boolean) {
    companion object {
        /**
         * The result is false when rebrandingOptIn is set, or when enabled is true and the card
         * does not always show its tag. For example, enabled false with no opt-in gives true.
         */
        fun create(enabled: Boolean, data: BaseArticleCardModel): TagVisibility {
            val isVideoAd = enabled && !data.isTagAlwaysShown()
            return TagVisibility(!isVideoAd && !rebrandingOptIn)
        }
    }
}
