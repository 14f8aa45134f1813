package com.bytedance.i18n.ugc.publish.title.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus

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
}
