/*
 * Spacer row item whose diff identity falls back to item equality.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

internal class DividerItem(dataModel: ConversationDetailModel) : BaseItem(dataModel)
