package com.bytedance.i18n.im.conversation_detail.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.util.time.RelativeTimeText
import com.bytedance.im.core.model.Message

/**
 * What the message rows of a conversation ask of the page that shows them.
 */
interface ConversationPresenter {
    /** The other user of the conversation, for the avatars. */
    fun getUserInfo(): LiveData<SimpleUserInfoEntity>?

    fun resendMessage(data: ConversationDetailModel)

    /** The time row above a message, or null to hide it. */
    fun formatMessageTime(createdAt: Long): RelativeTimeText?

    fun isSelectMode(): Boolean

    fun selectMessage(data: ConversationDetailModel, selected: Boolean)

    fun deleteMessage(message: Message)

    fun reportMessage(activity: FragmentActivity, message: Message)
}
