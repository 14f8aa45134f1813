package com.bytedance.i18n.ugc.publish.title.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.settings.UgcSettings

/**
 * The text of the post on the publish page, shared by the page's sections.
 */
class TitleViewModel : ViewModel() {
    val titleInfo = MutableLiveData<PublishTitleInfo>()
    val wordEditStatus = MutableLiveData<UgcWordEditStatus>()

    /** True while the text takes the whole page. */
    val fullScreenState = MutableLiveData<Boolean>()

    /** True while the keyboard shows for the text. */
    val isKeyboardShowLiveData = MutableLiveData<Boolean>()

    /** True once a topic was added, so the page shows its topics. */
    val shouldShowTopic = MutableLiveData<Boolean>()

    /** Whether the tip on the length of topics has shown on this page. */
    val topicLengthTipShown = MutableLiveData<Boolean>()

    fun setTopicLengthTipShown(shown: Boolean) {
        topicLengthTipShown.value = shown
    }

    /** A post takes at most the topic count that the settings give. */
    fun isTopicLimitReached(): Boolean =
        titleInfo.value?.richContents.orEmpty().count { it.isTopic() } >= UgcSettings.holder.getTopicCount()
}
