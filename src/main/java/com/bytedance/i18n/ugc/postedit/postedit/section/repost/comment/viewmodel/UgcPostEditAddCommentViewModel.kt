package com.bytedance.i18n.ugc.postedit.postedit.section.repost.comment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether a repost is also sent as a comment on the reposted post; unchecked at first.
 */
class UgcPostEditAddCommentViewModel : ViewModel() {
    val addCommentChecked = MutableLiveData(false)
}
