/*
 * Groups built list items under a message type string with an optional count.
 */
package com.bytedance.i18n.im.conversation_detail.model

import com.bytedance.i18n.im.conversation_detail.adapter.BaseItem

class MessageGroup(var msgType: String, var newList: List<BaseItem>, var count: Int?)
