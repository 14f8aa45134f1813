/*
 * Turns IM messages into report entries and passes them to the report flow. toReportMessage keeps
 * only messages sent by the current user or the target user, taking name and avatar from the
 * account service or from the target's info. sendReport converts a selection, caches it in
 * ReportStore under the conversation id, then opens a report URL built from settings.
 * openReportForResult instead launches MessageReportActivity and exposes its result as a Deferred
 * that completes when the activity returns.
 */
package com.bytedance.i18n.im.report

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.activity.startActivityForResult
import com.bytedance.im.core.model.Message
import com.ss.android.application.settings.AppSettingsCenter
import java.net.URLEncoder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * 转换列表对应的工具方法
 */
fun List<Message>.toReportMessages(targetUserInfo: SimpleUserInfo) = mapNotNull { it.toReportMessage(targetUserInfo) }


/**
 * 转换单条消息对应的工具方法
 */
fun Message.toReportMessage(targetUserInfo: SimpleUserInfo) : ReportMessage? {
    if (!isSelf && sender != targetUserInfo.userId) return null // 过滤既非本人也非目标用户的消息
    // The user's own messages take name and avatar from the account service; the target's messages
    // use the target's info and fall back to an empty string when the name or avatar URL is null.
    return ReportMessage(
        msgId = msgId,
        userId = sender.toString(),
        userName = if (isSelf) ClassRegistry.getService(AccountService::class.java, 299, 1).userName else targetUserInfo.userName ?: "",
        userAvatarUrl = if (isSelf) ClassRegistry.getService(AccountService::class.java, 299, 1).avatarUrl else targetUserInfo.avatar?.url ?: "",
        messageContent = content,
        index = index,
        timestamp = createdAt
    )
}

/**
 * 简化打开模块逻辑，传参需要
 */
fun openReportForResult(
    activity: FragmentActivity,
    conversationId: String,
    targetUserInfo: SimpleUserInfo,
    reportMessageList: ReportMessageList
): Deferred<ReportMessageList?> {
    // Completed only inside the result callback below, so a caller awaiting it suspends until the
    // report screen returns a result.
    val deferred = CompletableDeferred<ReportMessageList?>()
    activity.startActivityForResult(
        MessageReportActivity.createIntent(
            activity,
            conversationId,
            targetUserInfo,
            reportMessageList
        ),
        ThreadPools.mainDispatcher(),
        null
    ) { _, ok, resultCode, data ->
        val messageList = data?.getParcelableExtra<ReportMessageList>("result_data")
        // Any result other than RESULT_OK, or a missing result_data extra, completes with null, so
        // callers cannot tell a cancel from an empty result.
        if (resultCode == Activity.RESULT_OK && messageList != null) {
            deferred.complete(messageList)
        } else {
            deferred.complete(null)
        }
    }
    return deferred
}

/**
 * 缓存选中的消息并打开上报页面
 */
fun sendReport(
    activity: FragmentActivity,
    conversationId: String,
    info: SimpleUserInfo,
    list: List<Message>,
    enterFrom: String
) {
    val extraParams = JSONObject().apply { // 上报页面的额外参数
        put("enter_from", enterFrom) // 从哪里进入的聊天界面，需要从外部入参传进来
        put("user_id", info.userId.toString()) // 目标用户ID
        put("conversation_id", conversationId) // 当前会话ID
    }
    // 转换为对应的ReportMessageList并缓存
    val reportList = mutableListOf<ReportMessage>()
    // Messages rejected by toReportMessage are skipped, so reportList may be shorter than list or
    // even empty.
    list.forEach {
        val reportMessage = it.toReportMessage(info) ?: return@forEach
        reportList.add(reportMessage)
    }
    // Replaces whatever an earlier call cached, even if it belonged to another conversation.
    ReportStore.setReportData(
        conversationId,
        ReportMessageList(reportList),
        info
    )
    // url拼接
    val userName = try {
        // An encoding failure falls back to an empty name instead of aborting the report.
        URLEncoder.encode(info?.userName ?: "", "UTF-8")
    } catch (e: Exception) { "" }
    val isLogin = if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin) 1 else 0
    // helo_login is 1 when logged in and 0 otherwise. extraParams is inserted through
    // JSONObject.toString() and percent-encoded, e.g. {"enter_from":"chat","user_id":"42","conversation_id":"c1"}.
    val encodedExtraParams = URLEncoder.encode(extraParams.toString(), "UTF-8")
    // Parameters are appended with a leading &, so the query is only well formed when
    // reportBaseUrl already carries a query part.
    val reportUrl = "${AppSettingsCenter.reportBaseUrl}&type=im_message_v2&name=$userName&helo_login=$isLogin&extra_params=$encodedExtraParams&hide_shadow_line=true"
    openUrlSimple(reportUrl)
}
