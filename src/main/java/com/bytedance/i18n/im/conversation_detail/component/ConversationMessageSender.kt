/*
 * Sends outgoing messages for one conversation through MessageManager. Text is first added with
 * addMessage. When that call returns, a background coroutine scans the text for links and may turn
 * the message into a link message with rich-text spans and a preview. It then hands the message to
 * sendWithDuration. That step sends at once if createConversationDeferred has completed, or
 * otherwise queues a send action in pendingActions, which flushPendingActions drains once creation
 * finishes. reportSendResult does the actual send and emits a success or fail event carrying the
 * timings gathered in a GeckoOptConfig.
 */
package com.bytedance.i18n.im.conversation_detail.component

import android.util.Log
import android.widget.Toast
import com.bytedance.i18n.im.common.GeckoOptConfig
import com.bytedance.i18n.im.common.LowLevelMachineOptRecyclerViewConfigImpl
import com.bytedance.i18n.im.common.PlaybackListener
import com.bytedance.i18n.im.conversation_detail.event.reportMessage
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.model.MessageExtraInfo
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationViewModel
import com.bytedance.i18n.im.model.LinkContentModel
import com.bytedance.i18n.im.model.RichText
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.im.core.client.callback.ResultCallback
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageManager
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.proto.MessageType
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Handles outgoing message sending for a conversation.
 * Encapsulates text sending, link preview generation, message resend, and system message dispatch.
 */
class ConversationMessageSender(
    override val coroutineContext: CoroutineContext,
    private val conversationViewModel: ConversationViewModel?,
    private val createConversationDeferred: Deferred<Boolean>,
    private val eventParamHelper: EventParamHelper
) : CoroutineScope {

    /**
     * Send actions waiting for conversation creation. A copy-on-write list lets
     * flushPendingActions iterate while sendWithDuration adds or removes entries. Because each
     * runner first wins remove() before invoking, an action runs at most once.
     */
    private val pendingActions: CopyOnWriteArrayList<() -> Unit> = CopyOnWriteArrayList()

    companion object {
        // A link matches when a space follows it, and that space is part of the match, or when it
        // sits at the very end of the text.
        private val LINK_PATTERN: Pattern =
            Pattern.compile("(?i)(http|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&/~+#]*[\\w\\-@?^=%&/~+#])(\\ |$)")
    }

    /**
     * Sends a plain text message, then asynchronously fetches link previews
     * before dispatching the final message with rich text metadata.
     */
    fun sendText(string: String) {
        // Without a conversation, nothing is sent and no callback fires.
        val conversation = conversationViewModel?.getConversation() ?: return
        // Timing record for this send; the create time is stamped before the message is added.
        val imDuration = GeckoOptConfig()
        imDuration.setCreateTime(System.currentTimeMillis())
        val message = Message.Builder()
            .conversation(conversation)
            .msgType(MessageType.MESSAGE_TYPE_TEXT.getValue())
            .content(TextContentModel().apply { setText(string) }.toJson())
            .build()
        // The send has two phases: addMessage first, then link preview and the real send. On
        // success the returned message is used, and a null result ends the flow silently. On
        // failure the locally built message continues anyway.
        sendMessage(message, object : ResultCallback<Message> {
            override fun onSuccess(sentMessage: Message?) {
                if (sentMessage != null) {
                    previewLinks(string, sentMessage, imDuration)
                }
            }

            override fun onFailure(error: ResponseError?) {
                previewLinks(string, message, imDuration)
            }
        })
    }

    /**
     * Resends a text or link message.
     */
    fun resendMessage(item: ConversationDetailModel?) {
        // Only text and link messages are resent; any other type, or a null item, is ignored.
        val message = item?.message
        val valueType = message?.getMsgType()
        if (message != null && (valueType == MessageType.MESSAGE_TYPE_TEXT.getValue() ||
            valueType == MessageType.MESSAGE_TYPE_LINK.getValue())
        ) {
            // Status is reset to 0 and stored before resending. The null timing means
            // reportSendResult records no durations, and link previews are not fetched again.
            message.setMsgStatus(0)
            MessageManager.updateMessage(message, NoOpSendCallback())
            sendWithDuration(message, null)
        }
    }

    /**
     * Runs the actions queued while conversation creation was in progress, once it completes.
     */
    fun flushPendingActions() {
        // invokeOnCompletion runs the handler at once if creation already finished. Each call
        // registers one more handler.
        createConversationDeferred.invokeOnCompletion {
            // Removing before invoking stops an action from also running through the re-check in
            // sendWithDuration.
            for (e in pendingActions) if (pendingActions.remove(e)) e.invoke()
        }
    }

    /**
     * Returns every match in order of appearance, duplicates included. Each match still carries
     * its trailing space when one followed the link, so callers trim it.
     */
    private fun extractLinks(content: String): List<String> {
        val matcher = LINK_PATTERN.matcher(content)
        val list = mutableListOf<String>()
        while (matcher.find()) list.add(matcher.group())
        return list
    }

    /**
     * Sends a system/info message to the conversation.
     */
    fun sendSystemMessage(contentJson: String) {
        // System messages are only added through addMessage without a callback. They skip the
        // creation gate, reportMessage and the send event.
        val conversation = conversationViewModel?.getConversation() ?: return
        val message = Message.Builder()
            .conversation(conversation)
            .msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue())
            .content(contentJson)
            .build()
        sendMessage(message, null)
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private fun sendWithDuration(message: Message, imDuration: GeckoOptConfig?) {
        // Reporting happens before the gate, so it occurs even when the send is queued or creation
        // fails.
        reportMessage(message)
        val sendAction: () -> Unit = {
            if (createConversationDeferred.getCompleted()) {
                reportSendResult(imDuration, message)
            } else {
                ToastUtils.showResource(R.string.bc5, Toast.LENGTH_SHORT)
                message.setMsgStatus(3)
                MessageManager.updateMessage(message, NoOpSendCallback())
            }
            Unit
        }
        if (createConversationDeferred.isCompleted) {
            sendAction()
        } else {
            // Actions queued here run once flushPendingActions has been called, or here if creation
            // completed while queuing.
            pendingActions.add(sendAction)
            // Completion may have drained the queue between the check above and the add. This
            // re-check sends the action here if the handler missed it.
            if (createConversationDeferred.isCompleted && pendingActions.remove(sendAction)) sendAction()
        }
    }

    private fun sendMessage(message: Message, callback: ResultCallback<Message>?) {
        MessageManager.addMessage(message, callback)
    }

    private fun buildRichTexts(content: String, urls: List<String>): List<RichText> {
        var text = content
        var current = 0
        val richTexts = mutableListOf<RichText>()
        for (link in urls) {
            val richText = RichText(
                1,
                link, null, link, null
            )
            current += text.substring(0, text.indexOf(link) + link.length).length
            richText.setStart(current - link.length)
            text = text.substring(text.indexOf(link) + link.length)
            richTexts.add(richText)
        }
        return richTexts
    }

    /**
     * Stamps the send start, sends through MessageManager, then stamps the end times and emits one
     * event for the outcome.
     */
    private fun reportSendResult(imDuration: GeckoOptConfig?, message: Message) {
        imDuration?.setSendStartTime(System.currentTimeMillis())
        MessageManager.sendMessage(message, object : ResultCallback<Message> {
            override fun onSuccess(sentMessage: Message?) {
                var safeImDuration = imDuration
                safeImDuration?.setSendEndTime(System.currentTimeMillis())
                safeImDuration?.setEndTime(System.currentTimeMillis())
                val extra = MessageExtraInfo.parse(message)
                val forbiddenType = extra?.forbiddenType
                // A message with no chat type produces no event, although its times were already
                // stamped.
                val chatType = PlaybackListener.getChatType(message) ?: return
                val conversationId = message.getConversationId()
                val messageId = PlaybackListener.getMessageId(message)
                val msgId = message.getMsgId().toString()
                val uuid = message.getUuid()
                // A missing entry source is sent as an empty string.
                var from = eventParamHelper.getString("enter_im_from")
                if (from == null) {
                    from = ""
                }
                sendEvent(
                    LowLevelMachineOptRecyclerViewConfigImpl(
                        conversationId, messageId, chatType, msgId, uuid, from,
                        "success", null, null, 0, 0, 0, null, forbiddenType
                    ).withDuration(safeImDuration)
                )
            }

            override fun onFailure(error: ResponseError?) {
                imDuration?.setSendEndTime(System.currentTimeMillis())
                imDuration?.setEndTime(System.currentTimeMillis())
                val extra = MessageExtraInfo.parse(message)
                // Builds a diagnostic string from every ResponseError field plus the parsed extra
                // info. With a null error each field prints as "null".
                val errorMsg = StringBuilder().apply {
                    append("{status:")
                    append(error?.getStatus())
                    append(",check:")
                    append(error?.getCheckCode())
                    append(",checkMsg:")
                    append(error?.getCheckMsg())
                    append(",code:")
                    append(error?.getCode())
                    append(",statusMsg:")
                    append(error?.getStatusMsg())
                    append(",logId:")
                    append(error?.getLogId())
                    append(",ext:")
                    append(error?.getExt())
                    append(",throwable:")
                    append(Log.getStackTraceString(error?.getThrowable()))
                }.toString() + ",extra:" + extra + "}"
                val errorCode = error?.getCode()
                val forbiddenType = extra?.forbiddenType
                // The failure is classed "forbidden" whenever the extra info carries a forbidden
                // type, whatever the error code.
                val errorType = if (forbiddenType != null) "forbidden" else "message"
                val chatType = PlaybackListener.getChatType(message) ?: return
                val conversationId = message.getConversationId()
                val messageId = PlaybackListener.getMessageId(message)
                val msgId = message.getMsgId().toString()
                val uuid = message.getUuid()
                var from = eventParamHelper.getString("enter_im_from")
                if (from == null) {
                    from = ""
                }
                sendEvent(
                    LowLevelMachineOptRecyclerViewConfigImpl(
                        conversationId, messageId, chatType, msgId, uuid, from,
                        "fail", errorMsg, errorCode, 0, 0, 0, errorType, forbiddenType
                    ).withDuration(imDuration)
                )
            }
        })
    }

    private fun previewLinks(content: String, message: Message, imDuration: GeckoOptConfig) {
        // Runs in this scope's context on the background pool, so cancelling that context's job
        // also drops the pending send.
        launch(ThreadPools.backgroundDispatcher()) {
            fetchLinkPreviews(content, message, imDuration)
            sendWithDuration(message, imDuration)
        }
    }

    /**
     * Changes the message in place before it is sent. Without links it returns with the message
     * untouched and no link timings. Otherwise the message becomes a link type with spans for
     * every link, even when no preview comes back.
     */
    suspend fun fetchLinkPreviews(content: String, message: Message, imDuration: GeckoOptConfig) {
        val startTime = System.currentTimeMillis()
        // Trimming drops the trailing space the pattern may capture, so link lengths and offsets
        // match the bare URL.
        val urls = extractLinks(content).map { it.trim() }
        if (urls.isEmpty()) return
        val richTexts = buildRichTexts(content, urls)
        if (richTexts.isEmpty()) return
        val richText = richTexts[0]
        // Only the first link gets a preview fetched; later spans keep no preview.
        val preview = conversationViewModel?.fetchLinkPreview(richText.getUrl())?.getPreview()
        if (preview != null) {
            richText.setPreview(preview)
        }
        message.setMsgType(MessageType.MESSAGE_TYPE_LINK.getValue())
        message.setContent(LinkContentModel().apply {
            // The original untrimmed text is kept, so the span offsets index into it.
            setText(content)
            setRichTexts(richTexts)
        }.toJson())
        imDuration.setLinkStartTime(startTime)
        imDuration.setLinkEndTime(System.currentTimeMillis())
    }

    /**
     * No-op callback.
     */
    private class NoOpSendCallback : ResultCallback<Message> {
        override fun onSuccess(msg: Message?) {}
        override fun onFailure(error: ResponseError?) {}
    }
}
