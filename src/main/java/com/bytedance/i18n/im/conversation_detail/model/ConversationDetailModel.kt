/*
 * Data class pairing a message with its parsed content, status and display flags; showAvatar
 * defaults to true and selectState to false.
 */
package com.bytedance.i18n.im.conversation_detail.model

import com.bytedance.i18n.im.model.BaseContentModel
import com.bytedance.im.core.model.Message

data class ConversationDetailModel(val message: Message, val model: BaseContentModel?, val msgStatus: Int, val showAvatar: Boolean = true, val selectState: Boolean = false)
