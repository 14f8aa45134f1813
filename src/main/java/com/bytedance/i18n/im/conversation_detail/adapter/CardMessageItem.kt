/*
 * Row item for a card message, which MessageDiffCallback keys by message uuid.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

internal class CardMessageItem(dataModel: ConversationDetailModel) : BaseMessageItem(dataModel)
