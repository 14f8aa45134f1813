/*
 * Turns IM SDK messages into adapter items for the conversation screen, and also builds a
 * standalone stranger-info item. buildItems walks the input from its last index to its first and
 * picks a builder by message type. Each builder parses the content with MessageContentParser and
 * chooses the item class by whether the message is the user's own. Output order is therefore the
 * reverse of the input order.
 */
package com.bytedance.i18n.im.conversation_detail.builder

import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.adapter.BaseItem
import com.bytedance.i18n.im.conversation_detail.adapter.CardMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.ImageMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.SelfSendItem
import com.bytedance.i18n.im.conversation_detail.adapter.SendTextItem
import com.bytedance.i18n.im.conversation_detail.adapter.StatusMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.StrangerInfoItem
import com.bytedance.i18n.im.conversation_detail.adapter.SystemInlineItem
import com.bytedance.i18n.im.conversation_detail.adapter.TextMessageItem
import com.bytedance.i18n.im.conversation_detail.util.MessageContentParser
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.util.callback.ListCallback
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType

object ConversationItemBuilder {

  /**
   * System messages never show an avatar: showAvatar is fixed at false, whoever the sender is.
   */
  private fun buildSystemItem(message: Message): SystemInlineItem {
    val model = ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, false)
    return SystemInlineItem(model);
  }

  /**
   * Builds an item with no real message behind it: a fresh Message with the fixed content
   * "stranger" carries a StrangerUserModel for the given user, with status 2 and no avatar.
   */
  fun buildStrangerItem(userInfo: SimpleUserInfoEntity): StrangerInfoItem {
    val message = Message()
    message.content = "stranger"
    val strangerUserModel = com.bytedance.i18n.im.model.StrangerUserModel()
    strangerUserModel.setUserInfo(userInfo)
    val model = ConversationDetailModel(message, strangerUserModel, 2, false)
      return StrangerInfoItem(model)
  }

  /**
   * Fallback for message types not matched in buildItems: own messages become SelfSendItem, others
   * become CardMessageItem.
   */
  private fun buildGenericItem(message: Message, showAvatar: Boolean): BaseItem {
    return if (message.isSelf) SelfSendItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar)) else CardMessageItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar))
  }

  /**
   * Link messages: own ones become StatusMessageItem, others become TextMessageItem.
   */
  private fun buildLinkItem(message: Message, showAvatar: Boolean): BaseItem {
    return if (message.isSelf) StatusMessageItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar)) else TextMessageItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar))
  }

  /**
   * Text messages: own ones become SendTextItem, others become ImageMessageItem.
   */
  private fun buildTextItem(message: Message, showAvatar: Boolean): BaseItem {

    return if (message.isSelf) SendTextItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar)) else ImageMessageItem(ConversationDetailModel(message, MessageContentParser.parseContent(message.msgType, message.content), message.msgStatus, showAvatar))
  }

  fun buildItems(list: List<Message>?, callback: ListCallback?): List<BaseItem> {
    val result = mutableListOf<BaseItem>()
    // 消息列表为空
    if (list == null || list.isEmpty()) {
      // A null or empty list is the only case that reaches onEmpty, and the result is then empty.
      callback?.onEmpty()
      return result.toList()
    }

    // 获取消息数据列表，进行遍历 生成消息
    for (i in list.size - 1 downTo 0) {
      // Null entries are skipped, so the result can be shorter than the input.
      val item = CollectionUtils.safeGet(list, i)
      if (item != null) {
        val sender = item.sender
        val nextItem = CollectionUtils.safeGet(list, i + 1)
        // The flag is false only when the entry at i+1 exists and has the same sender. Example:
        // senders [A, A, B] give B true, A at index 1 true and A at index 0 false, and the result
        // order is B, A, A.
        val showAvatar = !(nextItem != null && sender == nextItem.sender)
        when (item.msgType) {
          MessageType.MESSAGE_TYPE_TEXT.value -> result.add(buildTextItem(item, showAvatar))
          MessageType.MESSAGE_TYPE_LINK.value -> result.add(buildLinkItem(item, showAvatar))
          MessageType.MESSAGE_TYPE_SYSTEM.value -> result.add(buildSystemItem(item))
          else -> {
            val textTemp = buildGenericItem(item, showAvatar)
            result.add(textTemp)
          }
        }
      }
    }
    // Returned as a read-only copy of the working list.
    return result.toList()
  }
}
