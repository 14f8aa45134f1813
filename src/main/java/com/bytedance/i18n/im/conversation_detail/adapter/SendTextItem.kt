package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

/**
 * Own text row, diffed by message uuid, then by msgStatus and selectState.
 */
internal class SendTextItem(dataModel: ConversationDetailModel) : BaseStatusItem(dataModel)
