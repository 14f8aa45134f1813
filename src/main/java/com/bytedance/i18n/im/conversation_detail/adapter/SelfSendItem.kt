/*
 * Item type for a message model, adding nothing to BaseStatusItem.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

class SelfSendItem(dataModel: ConversationDetailModel) : BaseStatusItem(dataModel) {

}
