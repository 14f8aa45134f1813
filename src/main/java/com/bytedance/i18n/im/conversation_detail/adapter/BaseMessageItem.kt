/*
 * Sealed base for received message rows, each wrapping one conversation detail model.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

internal sealed class BaseMessageItem(dataModel: ConversationDetailModel) : BaseItem(dataModel)
