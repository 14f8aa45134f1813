/*
 * Returns a new item of the receiver's own row type that wraps the given data model, and leaves
 * the receiver unchanged.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

internal fun BaseItem.updateDataModel(dataModel: ConversationDetailModel): BaseItem {
    // With no else branch, this must cover every BaseItem subtype, so a new row type will not
    // build until it gets a case here.
    return when (this) {
        is DividerItem -> DividerItem(dataModel)
        is SendTextItem -> SendTextItem(dataModel)
        is ImageMessageItem -> ImageMessageItem(dataModel)
        is StatusMessageItem -> StatusMessageItem(dataModel)
        is TextMessageItem -> TextMessageItem(dataModel)
        is SelfSendItem -> SelfSendItem(dataModel)
        is CardMessageItem -> CardMessageItem(dataModel)
        is SystemInlineItem -> SystemInlineItem(dataModel)
        is StrangerInfoItem -> StrangerInfoItem(dataModel)
    }
}
