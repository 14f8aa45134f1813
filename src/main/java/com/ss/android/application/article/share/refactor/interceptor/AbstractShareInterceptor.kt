/*
 * Base for share interceptors over BuzzShareBase content, providing one shared mapping from
 * integer channel codes to BuzzShareAction values for subclasses and callers.
 */
package com.ss.android.application.article.share.refactor.interceptor

import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.buzz.share.base.BuzzShareBase

abstract class AbstractShareInterceptor<T : BuzzShareBase> : ShareInterceptor<T> {
    companion object {
        // Maps a numeric share channel code to its share action.
        fun toShareAction(shareAction: Int): BuzzShareAction? {
            // Codes not listed, such as 9 or 49, return null, so callers have to handle an unknown
            // channel.
            return when (shareAction) {
                0 -> BuzzShareAction.FACEBOOK
                1 -> BuzzShareAction.TWITTER
                2 -> BuzzShareAction.FB_MESSAGER
                3 -> BuzzShareAction.WHATSAPP
                4 -> BuzzShareAction.LINE
                5 -> BuzzShareAction.MESSAGE
                6 -> BuzzShareAction.EMAIL
                // Three codes collapse to SYSTEM, so the mapping cannot be reversed: a SYSTEM
                // result does not tell whether 7, 8 or 18 produced it.
                7, 8, 18 -> BuzzShareAction.SYSTEM
                27 -> BuzzShareAction.FACEBOOK_STORY
                30 -> BuzzShareAction.WHATSAPP_STATUS
                31 -> BuzzShareAction.WHATSAPP_APK
                34 -> BuzzShareAction.WHATSAPP_CONTACT
                47 -> BuzzShareAction.INS
                48 -> BuzzShareAction.YOUTUBE
                50 -> BuzzShareAction.TELEGRAM
                51 -> BuzzShareAction.INS_STORY
                53 -> BuzzShareAction.SNAPCHAT
                54 -> BuzzShareAction.ZALO
                else -> null
            }
        }
    }
}
