/*
 * Tracks which messages the user has picked for a report and keeps the selection marks in the
 * conversation detail list in step with those picks. reportMessages holds the picked entries.
 * addMessage and removeMessage change it, then re-mark the items already in detailLiveData.
 * updateConversationDetail builds fresh items on a background dispatcher and marks them against
 * the same picks. Selection is matched by msgId alone.
 */
package com.bytedance.i18n.im.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.im.conversation_detail.builder.ConversationItemBuilder
import com.bytedance.i18n.im.conversation_detail.adapter.updateDataModel
import com.bytedance.i18n.im.conversation_detail.model.MessageGroup
import com.bytedance.i18n.im.settings.IIMSettings
import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.i18n.im.util.callback.ListCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.im.core.model.Message
import kotlinx.coroutines.launch

/**
 *  上报消息选择状态的 ViewModel
 */
class ReportMessageViewModel(): ViewModel() {
    // 业务方设置的消息会话集合
    val reportMessages: MutableLiveData<List<ReportMessage>> = MutableLiveData(emptyList())
    val currentMessages: List<ReportMessage>
        get() = reportMessages.value ?: emptyList()
    val maxCount: Int
    var selectedMessages: List<Message> = emptyList() // 选中的消息
    val detailLiveData: MutableLiveData<MessageGroup> = MutableLiveData()


    init {
        // Falls back to 20 when settings give no maxReportCount; nothing in this class enforces
        // the cap.
        maxCount = obtainSettings(IIMSettings::class).getIMAuthorityConfig().maxReportCount ?: 20
    }

    fun setReportMessages(value: List<ReportMessage>) {
        reportMessages.value = value
    }

    /**
     * 同步详情页的选中状态
     */
    private fun syncDetailSelection() {
        val targetList = currentMessages.map { it.msgId }
        // Until a detail list has been published there is nothing to re-mark, so the method
        // returns early.
        val originList = detailLiveData.value?.newList ?: return
        // Only items whose state differs get a copied data model; the rest are reused as they are.
        // For example, with picks {5}, an unmarked item for id 5 becomes marked, while an unmarked
        // item for id 7 is kept unchanged.
        val resultList = originList.map { baseItem ->
            val newData = if (baseItem.dataModel.selectState != (baseItem.dataModel.message.msgId in targetList)) {
                baseItem.updateDataModel(baseItem.dataModel.copy(selectState = baseItem.dataModel.message.msgId in targetList))
            } else {
                baseItem
            }
            return@map newData
        }
        // postValue delivers on the main thread later, so observers see this asynchronously,
        // tagged with the fixed type msg_update.
        detailLiveData.postValue(MessageGroup("msg_update", resultList, resultList.size))
    }

    /**
     * 新增消息
     */
    fun addMessage(message: Message, targetUserInfo: SimpleUserInfo) {
        // A message rejected by toReportMessage adds nothing, and distinctBy keeps the first entry
        // for a repeated msgId, so adding the same message twice leaves one entry.
        val resultList = currentMessages.plus(listOf(message).toReportMessages(targetUserInfo)).distinctBy { it.msgId }
        setReportMessages(resultList)
        syncDetailSelection() // 更新详情页选中情况
    }

    /**
     * 移除消息
     */
    fun removeMessage(message: Message, targetUserInfo: SimpleUserInfo) {
        // minus matches by data-class equality over all seven fields, not by msgId alone.
        val resultList = currentMessages.minus(listOf(message).toReportMessages(targetUserInfo)).distinctBy { it.msgId }
        setReportMessages(resultList)
        syncDetailSelection() // 更新详情页选中情况
    }

    /**
     * viewmodel做消息列表转换逻辑
     */
    fun updateConversationDetail(
        messages: List<Message>,
        updateType: String,
        timeStampViewModel: ListCallback
    ) {
        // Items are built off the main thread, and the result reaches detailLiveData only through
        // postValue.
        viewModelScope.launch(
            ThreadPools.backgroundDispatcher()
        ) {
            // The picks are captured once, when building starts, and every built item is marked
            // against this snapshot.
            val targetList = currentMessages.map { it.msgId }
            val itemList = ConversationItemBuilder.buildItems(messages, timeStampViewModel)
            val resultList = itemList.map { baseItem ->
                val newData = if (baseItem.dataModel.selectState != (baseItem.dataModel.message.msgId in targetList)) {
                    baseItem.updateDataModel(baseItem.dataModel.copy(selectState = baseItem.dataModel.message.msgId in targetList))
                } else {
                    baseItem
                }
                return@map newData
            }
            detailLiveData.postValue(MessageGroup(updateType, resultList, resultList.size))
        }
    }
}
