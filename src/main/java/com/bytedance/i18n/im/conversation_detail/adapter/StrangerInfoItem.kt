/*
 * Header item type that holds a stranger-info model and adds nothing more.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel

class StrangerInfoItem(dataModel: ConversationDetailModel) : BaseItem(dataModel) {

}
