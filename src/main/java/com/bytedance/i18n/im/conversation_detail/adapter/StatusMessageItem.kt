/*
 * Status row item, diffed by uuid and then by message status and selection.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

internal class StatusMessageItem(dataModel: ConversationDetailModel) : BaseStatusItem(dataModel)
