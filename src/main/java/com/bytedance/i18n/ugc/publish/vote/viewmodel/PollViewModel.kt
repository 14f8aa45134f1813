/*
 * Keeps the poll options and config in LiveData and validates them on request. Both checks read
 * the current values, so they reflect whatever was last posted.
 */
package com.bytedance.i18n.ugc.publish.vote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.bean.TimeBean

class PollViewModel : ViewModel(), VoteViewModel {
    override val contentLiveData: MutableLiveData<List<PollContentBean>> = MutableLiveData()
    override val configLiveData: MutableLiveData<PollConfigBean> = MutableLiveData()

    // 0: valid, 1: options mix images and text or lack a title, 2: an option title is too long
    override fun getValidationError(): Int {
        val contentList = contentLiveData.value
        // The first option sets the mode: no file path means a text poll. A null or empty list
        // yields true here, the loop never runs, and 0 is returned.
        val isText = contentList?.firstOrNull()?.filePath.isNullOrEmpty()
        contentList?.forEach {
            val tempText = it.filePath.isNullOrEmpty()
            if (isText != tempText) {
                return 1
            }
            // Blank titles fail only in text polls. Image options may be untitled, but any title
            // over 25 characters gives 2. For example, an image first option followed by a text
            // one gives 1.
            if (isText && it.title.isBlank())
                return 1
            if (it.title.length > 25)
                return 2
        }
        return 0
    }

    override fun isConfigValid(): Boolean {
        // With no config posted, the config is invalid.
        val configValue = configLiveData.value ?: return false
        // an explicitly chosen end time must not already have passed
        if (204 == configValue.timeSpan) {
            // An explicit span with no time chosen is still treated as valid.
            val endTime = configValue.timeBean ?: return true
            if (endTime.isBefore(TimeBean.CREATOR.now()) || configValue.computeEndTime() < 0L)
                return false
        }
        return true
    }
}
