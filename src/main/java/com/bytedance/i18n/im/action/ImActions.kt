package com.bytedance.i18n.im.action

import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.im.core.model.Message

/** A message-request conversation was left, with the messages it showed. */
class ConversationExitAction(val conversationId: String, val messages: List<Message>) : HeloAction()

/** A message-request conversation was opened: the request lists may change. */
class MessageRequestUpdateAction : HeloAction()

/** The chat partner's info shown by a conversation page changed. */
class UserInfoChangedAction(val userInfo: SimpleUserInfo) : HeloAction()
