package com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState

/**
 * The post's permission state on the post edit page, and whether the share and save choices may
 * still be changed (a repost may lock them, and the comment choice).
 */
class UgcPostEditPermsViewModel : ViewModel() {
    val permissionState = MutableLiveData<PermissionState>()
    private var shareModifiable = true
    private var saveModifiable = true
    private var commentModifiable = true

    fun setShareModifiable(modifiable: Boolean) {
        shareModifiable = modifiable
    }

    fun isShareModifiable(): Boolean = shareModifiable

    fun setSaveModifiable(modifiable: Boolean) {
        saveModifiable = modifiable
    }

    fun isSaveModifiable(): Boolean = saveModifiable

    fun setAllowCommentEnabled(enabled: Boolean) {
        commentModifiable = enabled
    }
}
