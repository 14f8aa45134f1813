/*
 * Sealed base for status rows, each carrying one conversation detail model.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

sealed class BaseStatusItem(dataModel: ConversationDetailModel) : BaseItem(dataModel)
