/*
 * Pulls messages for one inbox from the server page by page, saves them on the database executor,
 * updates or creates their conversations, and advances the stored cursors. pull reads the inbox's
 * stored cursor and calls requestMessages, which marks the inbox as pulling and sends the request.
 * handleResponse passes a non-empty page to saveMessages, requests the next page with reason 1
 * while has_more is set, and otherwise ends the pull. The save task and its callback run
 * asynchronously, so they can overlap with the next page's request. Counts and durations are
 * accumulated in the handler's public fields across pages and logged by reportPullResult. A
 * recorded save failure stops the cursors from advancing.
 */
package com.bytedance.im.core.internal.inbox.handler;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.pull.PullIntervalManager;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.report.CounterReporter;
import com.bytedance.im.core.report.MetricsLogger;
import com.bytedance.im.core.extension.ExtensionMessages;
import com.bytedance.im.core.internal.inbox.InboxStatus;
import com.bytedance.im.core.internal.task.DbTask;
import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.internal.task.TaskExecutors;
import com.bytedance.im.core.internal.task.TaskRunner;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.trace.DbTrace;
import com.bytedance.im.core.internal.queue.IMResponse;
import com.bytedance.im.core.internal.utils.CursorStore;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.MessageDispatcher;
import com.bytedance.im.core.internal.utils.MessageFilter;
import com.bytedance.im.core.internal.utils.TaskManager;
import com.bytedance.im.core.metric.MetricReporter;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationManager;
import com.bytedance.im.core.model.ListOptions;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.ResponseError;
import com.bytedance.im.core.model.SaveResult;
import com.bytedance.im.core.proto.ClientMetricType;
import com.bytedance.im.core.proto.ConversationBadgeCountInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.MessagesPerUserResponseBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bound to one inbox at construction; every request it sends is for that inbox and uses the
 * GET_MESSAGES_BY_USER command value.
 */
public final class GetMessagesByUserHandler extends BaseHandler {
    public int inboxId;
    /**
     * Metric fields hold counts and uptimeMillis durations. They are summed over every page and
     * read by reportPullResult, and nothing in this class resets them after construction.
     */
    public long pullStartTime;
    public int failedMsgCount;
    public int savedMsgCount;
    public int conversationCount;
    public int unreadDelta;
    public long pullDuration;
    public long waitDuration;
    /**
     * Set just after sendRequest so that handleResponse can add the time spent waiting for the
     * response to waitDuration.
     */
    public long requestSentTime;
    public long saveMsgDuration;
    public long conversationUpdateDuration;
    public long callbackDuration;
    public long onCallbackDuration;
    public long handleDuration;
    /**
     * Holds the reason of the most recent requestMessages call, so on a multi-page pull it becomes
     * 1 before later pages' checks against 0 or 8 run.
     */
    public int pullReason;

    /**
     * Once set, saveMessages leaves the cursors unchanged, and nothing in this class sets it back
     * to false.
     */
    public boolean exceptionRecorded = false;

    /**
     * Passes the command value to BaseHandler. pullStartTime, requestSentTime and pullReason stay
     * at their defaults until pull and requestMessages set them.
     */
    public GetMessagesByUserHandler(int inboxId) {
        super(IMCMD.GET_MESSAGES_BY_USER.getValue());
        this.inboxId = inboxId;
        this.failedMsgCount = 0;
        this.savedMsgCount = 0;
        this.conversationCount = 0;
        this.unreadDelta = 0;
        this.pullDuration = 0;
        this.waitDuration = 0;
        this.saveMsgDuration = 0;
        this.conversationUpdateDuration = 0;
        this.callbackDuration = 0;
        this.onCallbackDuration = 0;
        this.handleDuration = 0;
    }

    /**
     * Indexes the response's badge entries by conversation id. It skips null entries, empty ids
     * and null counts, so callers can unbox badge_count directly. A null list gives an empty map,
     * and a duplicate id keeps the last entry.
     */
    private Map<String, ConversationBadgeCountInfo> buildBadgeCountMap(MessagesPerUserResponseBody messagesPerUserResponseBody) {
        Map<String, ConversationBadgeCountInfo> conversationBadgeCountInfoMap = new HashMap<>();

        List<ConversationBadgeCountInfo> conversationBadgeCountInfos =
            messagesPerUserResponseBody.conversation_badge_count;

        if (conversationBadgeCountInfos == null) {
            return conversationBadgeCountInfoMap;
        }

        for (ConversationBadgeCountInfo conversationBadgeCountInfo : conversationBadgeCountInfos) {

            if (conversationBadgeCountInfo == null) {
                continue;
            }

            if (TextUtils.isEmpty(conversationBadgeCountInfo.conversation_id)) {
                continue;
            }

            if (conversationBadgeCountInfo.badge_count == null) {
                continue;
            }

            conversationBadgeCountInfoMap.put(conversationBadgeCountInfo.conversation_id, conversationBadgeCountInfo);
        }

        return conversationBadgeCountInfoMap;
    }

    /**
     * The bridge listener is told the status unless the pull reason is 8. The dispatcher is always
     * told, and only status 5 counts as success; for example, status 7 gives onPullEnd(false).
     */
    private void notifyPullStatus(int pullStatus) {
        if (pullReason != 8) {
            IMClient.getInstance().getBridge().onPullStatus(inboxId, pullStatus);
        }
        MessageDispatcher.getInstance().onPullEnd(pullStatus == 5);
    }

    @Override
    public boolean isResponseValid(IMResponse response) {
        // Both the body and its messages_per_user_body must be present, so handleResponse can
        // dereference them without further null checks.
        if (response.getResponse().body == null || response.getResponse().body.messages_per_user_body == null) {
            return false;
        }
        return true;
    }

    /**
     * 从本 inbox 保存的 cursor 开始拉取
     */
    public void pull(int reason) {
        // Logs the reason under code 3 when TaskManager still has running tasks, except for reason
        // 9.
        if (reason != 9 && TaskManager.getInstance().getRunningCount() != 0) {
            MetricsLogger.logPullReason(3, reason);
        }
        // Start point for the total pull time in reportPullResult. It is set even when
        // requestMessages returns early.
        pullStartTime = SystemClock.uptimeMillis();
        // Only the first page starts from the stored cursor; later pages use next_cursor taken
        // straight from each response.
        requestMessages(reason, CursorStore.getInstance().getCursor(inboxId));
    }

    private void updateCursors(MessagesPerUserResponseBody messagesPerUserResponseBody) {
        // The cursor is always overwritten. The conversation version and cmd index only move
        // forward: with a local version of 120, a response of 100 or null leaves 120 and logs a
        // warning.
        CursorStore.getInstance().setCursor(inboxId, messagesPerUserResponseBody.next_cursor);
        long nowNextVersion = CursorStore.getInstance().getConversationVersion(inboxId);
        if (messagesPerUserResponseBody.next_conversation_version != null &&
            messagesPerUserResponseBody.next_conversation_version > nowNextVersion) {
            CursorStore.getInstance().setConversationVersion(inboxId, messagesPerUserResponseBody.next_conversation_version);
        } else {
            IMLog.warn("GetMsgByUserHandler updateCursor version invalid, local:" + nowNextVersion +
                ", next:" + messagesPerUserResponseBody.next_conversation_version);
        }

        long nowCmdIndex = CursorStore.getInstance().getCmdIndex(inboxId);
        if (messagesPerUserResponseBody.next_cmd_index != null &&
            messagesPerUserResponseBody.next_cmd_index > nowCmdIndex) {
            CursorStore.getInstance().setCmdIndex(inboxId, messagesPerUserResponseBody.next_cmd_index);
        } else {
            IMLog.warn("GetMsgByUserHandler updateCursor cmd_index invalid, local:" + nowCmdIndex +
                ", next:" + messagesPerUserResponseBody.next_cmd_index);
        }
    }

    @Override
    public void handleResponse(IMResponse res, Runnable callback) {

        // Adds the time from the request being sent to the response arriving; this is summed over
        // all pages.
        this.waitDuration = this.waitDuration + (SystemClock.uptimeMillis() - requestSentTime);
        long handleTime = SystemClock.uptimeMillis();
        // A transport failure and a response without the expected body both take the failure
        // branch.
        boolean success = res.isSuccess() && isResponseValid(res);
        IMLog.info("GetMsgByUserHandler handleResponse, seqId:" + res.getSeqId() + ", success:" + success);
        if (success) {
            MessagesPerUserResponseBody messagesPerUserResponseBody = res.getResponse().body.messages_per_user_body;
            boolean hasMessage = messagesPerUserResponseBody.messages != null && messagesPerUserResponseBody.messages.size() > 0;
            // For a page with messages, the result is reported from the save callback on the last
            // page. For an empty last page it is reported here. An empty page with has_more
            // reports nothing and the pull continues.
            if (hasMessage) {
                handleDuration = handleDuration + (SystemClock.uptimeMillis() - handleTime);
                saveMessages(messagesPerUserResponseBody, res.getSeqId());
            } else if (!messagesPerUserResponseBody.has_more) {
                handleDuration += (SystemClock.uptimeMillis() - handleTime);
                reportPullResult(true, null);
            }

            handleTime = SystemClock.uptimeMillis();
            //perform pullInterval task
            if (pullReason == 8
                && messagesPerUserResponseBody.next_interval != null) {
                if (messagesPerUserResponseBody.next_interval > 0) {
                    PullIntervalManager.getInstance().setInterval(messagesPerUserResponseBody.next_interval);
                } else {
                    PullIntervalManager.getInstance().stop();
                }
            }

            // Must be cleared before requestMessages below, which returns without sending while
            // the inbox is marked as pulling.
            InboxStatus.clearPulling(inboxId);
            handleDuration = handleDuration + (SystemClock.uptimeMillis() - handleTime);
            if (messagesPerUserResponseBody.has_more) {
                // The next page is sent at once with reason 1, without waiting for the current
                // page's save task. The stored cursor is updated later by that task.
                requestMessages(1, messagesPerUserResponseBody.next_cursor);
            } else {
                handleTime = SystemClock.uptimeMillis();
                // Status 5 makes the dispatcher's onPullEnd succeed. TaskManager is told the pull
                // is over only on this last-page path.
                notifyPullStatus(5);
                MetricReporter.forResponse(res, true).report();
                TaskManager.getInstance().onPullOver();
                handleDuration = handleDuration + (SystemClock.uptimeMillis() - handleTime);
            }
        } else {
            // On failure the cursors are not touched, so the next pull starts again from the
            // stored cursor. Status 7 is reported to the dispatcher as not successful.
            InboxStatus.clearPulling(inboxId);
            InboxStatus.setPullResult(inboxId, 2);
            notifyPullStatus(7);
            MetricReporter.forResponse(res, false).report();
            reportPullResult(false, ResponseError.from(res));
        }
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    /**
     * A request while the inbox is pulling or busy is dropped, not queued, and adds nothing to
     * pullDuration.
     */
    private void requestMessages(int reason, long cursor) {
        long ts = SystemClock.uptimeMillis();
        if (InboxStatus.isPulling(inboxId) || InboxStatus.isBusy(inboxId)) {
            IMLog.info("GetMsgByUserHandler pull, reason:" + reason + ", inbox:" + inboxId + ", already doing, return");
            return;
        }

        IMLog.info("GetMsgByUserHandler pull, reason:" + reason + ", inbox:" + inboxId + ", cursor:" + cursor);
        pullReason = reason;
        // Continuation pages use reason 1, so the listener is notified only when a pull starts,
        // with the reason itself as the status.
        if (pullReason != 1) {
            notifyPullStatus(pullReason);
        }

        // Cleared again in handleResponse on both the success and the failure path.
        InboxStatus.markPulling(inboxId);
        MessagesPerUserRequestBody.Builder builder = new MessagesPerUserRequestBody.Builder()
            .cursor(cursor);
        // Reason 8 sends the current polling interval. Reason 0 for a new user adds new_user 1 to
        // the request.
        if (pullReason == 8) {
            builder.interval(PullIntervalManager.getInstance().getInterval());
        }
        if (pullReason == 0 && IMClient.getInstance().getBridge().isNewUser()) {
            builder.new_user(1);
        }
        RequestBody reqBody = new RequestBody.Builder()
            .messages_per_user_body(builder.build())
            .build();
        sendRequest(inboxId, reqBody, null);
        // Measures only building and sending the request. The wait for the response starts from
        // requestSentTime.
        this.pullDuration = this.pullDuration + (SystemClock.uptimeMillis() - ts);
        this.requestSentTime = SystemClock.uptimeMillis();
    }

    /**
     * The response fields are captured as finals because the task runs later on the database
     * executor, while the handler may already be requesting the next page.
     */
    private void saveMessages(final MessagesPerUserResponseBody messagesPerUserResponseBody, final long seqId) {
        final long requestTime = SystemClock.uptimeMillis();
        final List<MessageBody> messages = messagesPerUserResponseBody.messages;
        final Boolean has_more = messagesPerUserResponseBody.has_more;
        final Long next_cursor = messagesPerUserResponseBody.next_cursor;
        final Long next_conversation_version = messagesPerUserResponseBody.next_conversation_version;

        IMLog.info("GetMsgByUserHandler saveMsg, messages:" +
            (messages == null ? null : messages.size()) + ", hasMore:" + has_more +
            ", nextCursor:" + next_cursor + ", nextVersion:" + next_conversation_version + ", seqId:" + seqId);

        // The task returns a map from conversation id to that conversation's messages, kept in
        // response order. The callback receives this map.
        TaskRunner.execute(new DbTask<Map<String, List<Message>>>() {
                @Override
                public Map<String, List<Message>> onRun() {
                    IMLog.info("GetMsgByUserHandler saveMsg, Task onRun, seqId:" + seqId);
                    Map<String, List<Message>> result = new HashMap<>();
                    try {
                        // The trace is ended normally at the end of the try block, or with false
                        // in the catch block.
                        DbTrace.beginTransaction("GetMsgByUserHandler.saveMsg(List)");
                        long startTime = SystemClock.uptimeMillis();
                        int safeMsgCount = 0;
                        int errorMsgCount = 0;
                        for (MessageBody body : messages) {
                            // Safety only feeds the counters, and it is checked before any skip,
                            // so unsafe, extension and unsaved messages are all counted and still
                            // processed.
                            if (MessageChecker.isSafe(body)) {
                                safeMsgCount++;
                            } else {
                                errorMsgCount++;
                            }
                            // Extension messages go to their own handler and are neither saved
                            // here nor grouped for dispatch.
                            if (ExtensionMessages.isExtensionMessage(body)) {
                                ExtensionMessages.getInstance().handle(inboxId, body);
                                continue;
                            }

                            String conversationId = body.conversation_id;
                            SaveResult saveResult = MessageConverter.saveMessage(body, false, new Pair<>("s:msg_get_by_pull", "1"), 3);

                            // A message that could not be converted is left out of the result, so
                            // it is neither dispatched nor used for its conversation.
                            if (saveResult == null || saveResult.message == null) {
                                continue;
                            }

                            Message message = saveResult.message;
                            // A valid new message that failed to save marks the page as failed,
                            // but it is still grouped and dispatched.
                            if (saveResult.isNew && !saveResult.saved && !message.invalid()) {
                                IMLog.warn("GetMsgByUserHandler saveMsg new msg failed, uuid:" + message.getUuid() + ", svrId:" + message.getMsgId());
                                recordSaveException();
                            }

                            if (result.containsKey(conversationId)) {
                                result.get(conversationId).add(message);
                            } else {
                                List<Message> messageList = new ArrayList<>();
                                messageList.add(message);
                                result.put(conversationId, messageList);
                            }
                        }
                        // Added once per page from the task thread, unlike the durations, which
                        // handleResponse also adds to.
                        savedMsgCount += safeMsgCount;
                        failedMsgCount += errorMsgCount;
                        conversationCount += result.size();

                        // A failure in the metric event is ignored so it cannot abort the save of
                        // the page.
                        try {
                            JSONObject extra = new JSONObject();
                            extra.put("duration", SystemClock.uptimeMillis() - startTime);
                            extra.put("msg_count", messages.size());
                            extra.put("msg_source", 3);
                            MetricReporter.reportEvent("im_save_msg_list_duration", extra, null);
                        } catch (Exception e) {
                            // ignore
                        }

                        saveMsgDuration += (SystemClock.uptimeMillis() - startTime);
                        startTime = SystemClock.uptimeMillis();

                        Map<String, ConversationBadgeCountInfo> conversationBadgeCountInfoMap =
                            buildBadgeCountMap(messagesPerUserResponseBody);

                        // update conversation
                        for (String cid : result.keySet()) {
                            List<Message> messageList = result.get(cid);
                            if (messageList == null || messageList.isEmpty()) {
                                continue;
                            }

                            // The last message in response order is used as the conversation's
                            // latest.
                            Message latestMessage = messageList.get(messageList.size() - 1);
                            Conversation conversation = IMConversationDao.getConversation(cid);

                            // An existing conversation is updated only when it is not waiting for
                            // info and either its read badge count is updated or read badges are
                            // disabled. The badge comes from the response if present, otherwise
                            // the stored value is kept.
                            if (conversation != null && !conversation.isWaitingInfo()
                                && (conversation.isReadBadgeCountUpdated()
                                || !CursorStore.getInstance().isReadBadgeEnabled())) {
                                long sUnreadCnt = conversation.getUnreadCount();

                                ConversationBadgeCountInfo badgeCountInfo = conversationBadgeCountInfoMap.get(cid);
                                int badgeCount = badgeCountInfo != null ? badgeCountInfo.badge_count : conversation.getBadgeCount();

                                MessageConverter.updateConversation(conversation, latestMessage, badgeCount);
                                // Example: an unread count of 3 that becomes 5 after the update
                                // adds 2 to unreadDelta.
                                unreadDelta += (conversation.getUnreadCount() - sUnreadCnt);
                                // Skips updateLatestMessage, so the inbox's latest message is
                                // updated only for created conversations and for existing ones
                                // that did not meet the update condition.
                                continue;
                            } else if (conversation == null && latestMessage != null) {
                                ConversationBadgeCountInfo badgeCountInfo = conversationBadgeCountInfoMap.get(cid);
                                int badgeCount = badgeCountInfo != null ? badgeCountInfo.badge_count : 0;
                                if (IMClient.getInstance().getOptions().attachMessageOnCreate) {
                                    ConversationHelper.createConversationWithMessage(inboxId, latestMessage.getConversationId(),
                                        latestMessage.getConversationShortId(), latestMessage.getConversationType(),
                                        latestMessage.getCreatedAt(), badgeCount, latestMessage);
                                } else {
                                    ConversationHelper.createConversation(inboxId, latestMessage.getConversationId(),
                                        latestMessage.getConversationShortId(), latestMessage.getConversationType(),
                                        latestMessage.getCreatedAt(), badgeCount);
                                }
                            }

                            InboxStatus.updateLatestMessage(inboxId, latestMessage);
                        }

                        conversationUpdateDuration += (SystemClock.uptimeMillis() - startTime);
                        DbTrace.endTransaction("GetMsgByUserHandler.saveMsg(List)");
                    } catch (Exception e) {
                        IMLog.error("GetMsgByUserHandler saveMsg error", e);
                        DbTrace.endTransaction("GetMsgByUserHandler.saveMsg(List)", false);
                        recordSaveException();
                        MetricsLogger.logException(3, e);
                        Map<String, String> extra = new HashMap<>();
                        extra.put("exception", e.toString());
                        CounterReporter.getInstance().report(ClientMetricType.COUNTER, "mix_link_msg_handle_fail", 1L, extra);
                    }
                    // While a failure is recorded, the stored cursors stay put, so the same page
                    // is fetched again on the next pull.
                    if (!exceptionRecorded) {
                        updateCursors(messagesPerUserResponseBody);
                    }
                    return result;
                }
            },
            new TaskCallback<Map<String, List<Message>>>() {
                @Override
                public void onCallback(Map<String, List<Message>> result) {
                    // Covers queueing and all database work, measured from the moment saveMessages
                    // was called.
                    callbackDuration = callbackDuration + (SystemClock.uptimeMillis() - requestTime);
                    IMLog.info("GetMsgByUserHandler saveMsg onCallback, result:" + (result == null ? 0 : result.size()) + ", seqId:" + seqId);
                    long startTime = SystemClock.uptimeMillis();
                    // Each conversation's messages go to the dispatcher with source 3. The
                    // filtered lists are gathered so the bridge gets a single onGetMessages call
                    // per page.
                    if (result != null && !result.isEmpty()) {
                        List<Message> _messageList = new ArrayList<>();
                        for (String cid : result.keySet()) {
                            List<Message> messageList = result.get(cid);
                            MessageDispatcher.getInstance().onGetMessages(messageList, 3, new ListOptions());
                            IMLog.info("GetMsgByUserHandler saveMsg onCallback onGetMessage, conversationId:",
                                cid + ", messageList:" + (messageList == null ? null : messageList.size()) + ", seqId:" + seqId);
                            List<Message> msgFilterList;
                            if (IMClient.getInstance().getOptions().attachMessageOnCreate) {
                                msgFilterList = MessageFilter.filter(cid, messageList);
                            } else {
                                msgFilterList = MessageFilter.filter(cid, result.get(cid));
                            }

                            if (msgFilterList != null) {
                                _messageList.addAll(msgFilterList);
                            }

                            // The conversation-updated notice is sent for each saved conversation
                            // unless InboxStatus says to skip it.
                            if (!InboxStatus.skipConversationUpdate(inboxId, cid)) {
                                IMLog.info("GetMsgByUserHandler  saveMsg onCallback onUpdateConversation, conversationId:",
                                    cid + ", seqId:" + seqId);
                                ConversationManager.getInstance().notifyConversationUpdated(2, new Conversation[]{ConversationManager.getInstance().getConversation(cid)});
                            }
                        }
                        if (!_messageList.isEmpty()) {
                            IMClient.getInstance().getBridge().onGetMessages(_messageList);
                        }
                    }
                    onCallbackDuration = onCallbackDuration + (SystemClock.uptimeMillis() - startTime);
                    startTime = SystemClock.uptimeMillis();

                    // In finish mode 1 every saved page signals the end of the pull. Otherwise
                    // only the last page does, and it sets pull result 1 unless a result is
                    // already set.
                    if (IMClient.getInstance().getOptions().pullFinishMode == 1) {
                        InboxStatus.onPullFinished(pullReason == 0);
                    } else {
                        if (!has_more) {
                            InboxStatus.onPullFinished(pullReason == 0);
                            if (!InboxStatus.hasPullResult(inboxId)) {
                                InboxStatus.setPullResult(inboxId, 1);
                            }
                        }
                    }
                    handleDuration = handleDuration + (SystemClock.uptimeMillis() - startTime);
                    // Success is reported once per pull, from the last page's callback.
                    if (!has_more) {
                        reportPullResult(true, null);
                    }
                }
            },
            TaskExecutors.getDbExecutor());
    }

    /**
     * Counts consecutive failures at the same stored cursor. The first failure at cursor 500
     * stores (500, 1), the next stores (500, 2), and at a count of 2 it only warns and does not
     * set the flag. The cursors then advance past the failing page. A failure at a different
     * cursor starts the count again at 1.
     */
    private void recordSaveException() {
        if (exceptionRecorded) {
            return;
        }

        IMLog.info("GetMsgByUserHandler recordExceptionWhileSaveMsg");
        long current_cursor = CursorStore.getInstance().getCursor(inboxId);
        Pair<Long, Integer> pair = CursorStore.getInstance().getFailedCursor(inboxId);
        if (pair == null) {
            CursorStore.getInstance().setFailedCursor(inboxId, current_cursor, 1);
        } else {
            long lastFailCursor = pair.first;
            int times = pair.second;
            if (lastFailCursor != current_cursor) {
                CursorStore.getInstance().setFailedCursor(inboxId, current_cursor, 1);
            } else {
                if (times == 2) {
                    IMLog.warn("GetMsgByUserHandler cursor always fail, skip: " + current_cursor);
                    return;
                } else {
                    CursorStore.getInstance().setFailedCursor(inboxId, current_cursor, times + 1);
                }
            }
        }
        exceptionRecorded = true;
    }

    /**
     * onFirstPullEnd fires only when the latest reason is 0. The total time is measured from
     * pullStartTime and logged with every accumulated count and duration.
     */
    private void reportPullResult(boolean success, ResponseError error) {
        long ts = SystemClock.uptimeMillis();
        if (pullReason == 0) {
            MessageDispatcher.getInstance().onFirstPullEnd(inboxId);
        }
        MessageDispatcher.getInstance().onPullEnd(success);
        handleDuration += (SystemClock.uptimeMillis() - ts);
        MetricsLogger.logPullResult(false, success, SystemClock.uptimeMillis() - pullStartTime,
            failedMsgCount, savedMsgCount, conversationCount, unreadDelta, error, pullDuration,
            waitDuration, saveMsgDuration, conversationUpdateDuration, callbackDuration, onCallbackDuration, handleDuration);
    }
}
