/*
 * Funnels the callbacks of MessageListenerAdapter and of ConversationListener into one set of open
 * methods that do nothing by default, so a subclass overrides only the names it reacts to. Each
 * override below picks its target and fills in the values its source does not supply.
 */
package com.bytedance.i18n.im.framework.observer

import com.bytedance.i18n.im.report.MessageListenerAdapter
import com.bytedance.im.core.model.ListOptions
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageSendInfo
import com.bytedance.im.core.model.ResponseError

/**
 * Follows the messages of a conversation page under the names the page reacts to: each callback of
 * the message store and of the page's loaded list is handed on as one of them. name tells
 * observers apart in logs.
 */
abstract class MessageObserver(val name: String) : MessageListenerAdapter(), ConversationListener {
    open fun onDelMessage(message: Message?) {}
    open fun onQueryError(error: ResponseError?) {}
    open fun onUpdateMessages(list: List<Message>?) {}
    open fun onQueryResult(list: List<Message>?) {}
    open fun onSendMessage(status: Int, message: Message?, extra: MessageSendInfo?) {}
    open fun onGetMessages(list: List<Message>?, reason: Int, extra: ListOptions) {}
    open fun onLoadMore(list: List<Message>?, isRemind: Boolean) {}
    open fun onLoadHistory(list: List<Message>?, isRemind: Boolean) {}
    open fun onAddMessage(status: Int, message: Message?) {}
    open fun onQueryMessages(list: List<Message>?, queryLimit: Int, code: String?) {}

    override fun onMessages(messages: List<Message>?) = onQueryResult(messages)
    override fun onError(error: ResponseError?) = onQueryError(error)
    /**
     * A message added without a status arrives with status 0.
     */
    override fun onAddMessage(message: Message?) = onAddMessage(0, message)
    /**
     * Both send results land in onSendMessage; the one without info passes null as extra.
     */
    override fun onSendResult(code: Int, message: Message?) = onSendMessage(code, message, null)
    override fun onSendResultWithInfo(code: Int, message: Message?, info: MessageSendInfo?) = onSendMessage(code, message, info)
    /**
     * The single message is wrapped in a list, so null gives an empty list; flag is dropped.
     */
    override fun onUpdateMessage(message: Message?, flag: Boolean) = onUpdateMessages(listOfNotNull(message))
    /**
     * flag is dropped; reason is 0 and the options are ListOptions(0, size), so 20 messages give
     * ListOptions(0, 20) and null gives ListOptions(0, 0).
     */
    override fun onGetMessages(messages: MutableList<Message>?, flag: Boolean) = onGetMessages(messages, 0, ListOptions(0, messages?.size ?: 0))
    override fun onLoadMessages(messages: List<Message>?, code: Int, extra: ListOptions) = onGetMessages(messages, code, extra)
    override fun onLoadMoreMessages(messages: MutableList<Message>?, flag: Boolean) = onLoadMore(messages, flag)
    /**
     * code and id are dropped, and isRemind is always false.
     */
    override fun onLoadMessagesWithId(messages: List<Message>?, code: Int, id: String?) = onLoadHistory(messages, false)
    /**
     * queryLimit is the list's size, and code is null.
     */
    override fun onQueryMessages(messages: List<Message>?) = onQueryMessages(messages, messages?.size ?: 0, null)
}
