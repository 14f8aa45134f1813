package com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.postedit.postedit.bean.PostEditRepostInfo

/**
 * The post being reposted, as the repost preview section shows it; null clears the preview.
 */
class PostEditRepostPreviewViewModel : ViewModel() {
    val repostInfo = MutableLiveData<PostEditRepostInfo?>()
}
