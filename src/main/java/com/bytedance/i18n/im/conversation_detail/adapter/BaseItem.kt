/*
 * Sealed base for list items, each wrapping one conversation detail model.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

sealed class BaseItem(val dataModel: ConversationDetailModel)
