package com.bytedance.i18n.ugc.publish.simple.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.simple.base.bean.MentionUser
import com.ss.android.buzz.BuzzTopic

/**
 * The function pages of a simple publish page (the panels that open below the text): a message
 * goes out each time one of them opens, and another when one closes; the pages hand their picks
 * back here.
 */
class FunctionViewModel : ViewModel() {
    val messageLiveData = MessageChannel<Unit>()
    val functionPageClosed = MessageChannel<Unit>()
    val selectedTopic = MutableLiveData<BuzzTopic>()
    val selectedUser = MutableLiveData<MentionUser>()

    /** Who may see the post, as the privacy page last left it. */
    var permissionItem: UgcPublishPermissionItem? = null
    var publishConfig = PublishConfig()

    /** What the function pages offer, and the positions their searches report. */
    class PublishConfig(
        val isCommentSettingEnabled: Boolean = true,
        val isDownloadSettingEnabled: Boolean = true,
        val searchConfig: SearchConfig = SearchConfig()
    )

    class SearchConfig(val mentionSearchWord: String = "post_user", val topicSearchWord: String = "post_topic")
}
