package com.bytedance.i18n.ugc.postedit.postedit.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The choices on the post permission page: who sees the post and who may comment and repost
 * (0 only me / no one, 1 friends, 2 everyone), and whether it may be shared and saved.
 */
class PermissionViewModel : ViewModel() {
    val allowView = MutableLiveData<Int>()
    val allowCommentAndRepost = MutableLiveData<Int>()
    val allowShare = MutableLiveData<Boolean>()
    val allowSave = MutableLiveData<Boolean>()
}
