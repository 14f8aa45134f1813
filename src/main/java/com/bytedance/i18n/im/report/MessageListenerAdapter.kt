/*
 * Gives every MessageListener callback an empty body, so a subclass overrides only the events it
 * needs and ignores the rest.
 */
package com.bytedance.i18n.im.report

import com.bytedance.im.core.model.LocalPropertyItem
import com.bytedance.im.core.model.ListOptions
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageListener
import com.bytedance.im.core.model.MessageSendInfo

/**
 *  适配MessageListener
 */
abstract class MessageListenerAdapter: MessageListener {
    override fun onUpdateProperties(message: Message?, properties: MutableMap<String, MutableList<LocalPropertyItem>>?, changedProperties: MutableMap<String, MutableList<LocalPropertyItem>>?) {}

    override fun onAddMessage(message: Message?) {}

    override fun onLoadMoreMessages(messages: MutableList<Message>?, flag: Boolean) {}

    override fun onLoadMessagesWithId(messages: List<Message>?, code: Int, id: String?) {}

    /**
     * The two send callbacks are separate empty stubs, and neither forwards to the other, so a
     * subclass must override whichever one the SDK actually calls.
     */
    override fun onSendResult(code: Int, message: Message?) {}
    override fun onSendResultWithInfo(code: Int, message: Message?, info: MessageSendInfo?) {}

    override fun onUpdateMessage(message: Message?, flag: Boolean) {}

    override fun onGetMessages(messages: MutableList<Message>?, flag: Boolean) {}

    override fun onQueryMessages(messages: List<Message>?) {}

    /**
     * Unlike the other parameters, extra is declared non-null here, so an override can read it
     * without a null check.
     */
    override fun onLoadMessages(messages: List<Message>?, code: Int, extra: ListOptions) {}


}
