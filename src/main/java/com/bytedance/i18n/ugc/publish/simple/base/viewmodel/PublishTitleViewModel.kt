package com.bytedance.i18n.ugc.publish.simple.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.publish.simple.base.bean.PublishState
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.publish.topic.usercreate.CreatedForumInfo

/**
 * The text of a simple publish page (post or repost) as its controllers share it: the title, its
 * length state, and whether the keyboard or a panel below the text is showing.
 */
class PublishTitleViewModel : ViewModel() {
    val titleInfo = MutableLiveData<PublishTitleInfo>()
    val publishState = MutableLiveData<PublishState>()

    /** Whether a panel (a function page) shows below the text, in the keyboard's place. */
    val isShowing = MutableLiveData(false)
    val isKeyboardShowing = MutableLiveData(false)

    /** The keyboard's last known height in pixels; 0 until one is known. */
    var keyboardHeight = 0

    /** Asks the editor to take the focus (true) or give it up. */
    val editorFocus = MessageChannel<Boolean>()

    /** Whether the tip on the length of topics has shown on this page. */
    val topicLengthTipShown = MutableLiveData(false)

    fun isTopicLengthTipShown(): Boolean = topicLengthTipShown.value == true

    fun isEmpty(): Boolean = titleInfo.value?.title.isNullOrEmpty()

    /** The topics that the server created for this post, and whether the writer is a special user. */
    private var createdForums: Pair<Boolean, List<CreatedForumInfo>?>? = null

    fun updateCreatedForums(forums: Pair<Boolean, List<CreatedForumInfo>?>) {
        createdForums = forums
    }

    fun createdForums(): Pair<Boolean, List<CreatedForumInfo>?>? = createdForums
}
