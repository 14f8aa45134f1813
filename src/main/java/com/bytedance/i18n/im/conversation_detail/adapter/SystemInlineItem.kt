/*
 * Inline item type that holds a system message model and adds nothing more.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

class SystemInlineItem(dataModel: ConversationDetailModel) : BaseItem(dataModel) {

}
