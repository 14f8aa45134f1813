package com.bytedance.i18n.ugc.publish.vote.viewmodel

import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.bean.PollContentBean

/**
 * A poll being written: its options and its settings, and whether they may be posted.
 */
interface VoteViewModel {
    val contentLiveData: LiveData<List<PollContentBean>>
    val configLiveData: LiveData<PollConfigBean>

    /**
     * 0 when the options may be posted, else the reason they may not.
     */
    fun getValidationError(): Int

    fun isConfigValid(): Boolean
}
