package com.bytedance.i18n.im.conversation_detail.util

import com.bytedance.i18n.im.model.BaseContentModel

/**
 * The content parsing of ConversationContentKt, under the name the item builder calls.
 */
object MessageContentParser {
    fun parseContent(type: Int, content: String?): BaseContentModel? =
        com.bytedance.i18n.im.conversation_detail.util.parseContent(type, content)
}
