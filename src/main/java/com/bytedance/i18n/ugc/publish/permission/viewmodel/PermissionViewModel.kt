/*
 * Keeps each permission choice of the publish page in its own LiveData and merges the choices into
 * one UgcPublishPermissionItem. A change to any of the four choices rebuilds the whole item,
 * taking the default for each choice that has no value yet. The provider fetches the view model
 * from the owner's ViewModelStore, so callers that pass the same owner share one instance.
 */
package com.bytedance.i18n.ugc.publish.permission.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem

/** Who may see the post on the publish page, shared by the page's sections. */
class PermissionViewModel : ViewModel() {
    val visibility = MutableLiveData<Int>()
    val commentRepostPermission = MutableLiveData<Int>()
    val shareEnabled = MutableLiveData<Boolean>()
    val saveEnabled = MutableLiveData<Boolean>()
    /**
     * canModifyShare and canModifySave are not merged into permissionItem.
     */
    val canModifyShare = MutableLiveData<Boolean>()
    val canModifySave = MutableLiveData<Boolean>()

    /** The permission section's choices as one item, which the post is sent with. */
    val permissionItem = MediatorLiveData<UgcPublishPermissionItem>().apply {
        // One observer serves all four sources. It reads every current value rather than only the
        // changed one, so the item is complete after any single change.
        val update = Observer<Any?> {
            val default = UgcPublishPermissionItem.createDefault()
            value = UgcPublishPermissionItem(
                visibility.value ?: default.visibility,
                commentRepostPermission.value ?: default.commentRepostPermission,
                shareEnabled.value ?: default.shareEnabled,
                saveEnabled.value ?: default.saveEnabled
            )
        }
        // The item stays null until some source first holds a value, and MediatorLiveData forwards
        // changes only while it has active observers.
        listOf(visibility, commentRepostPermission, shareEnabled, saveEnabled).forEach { addSource(it, update) }
    }
}

interface PermissionViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): PermissionViewModel
}

@ServiceBinding(PermissionViewModelProvider::class)
class PermissionViewModelProviderImpl : PermissionViewModelProvider {
    /**
     * ViewModelProvider returns the instance already kept for this owner, and creates one on the
     * first call.
     */
    override fun obtain(owner: ViewModelStoreOwner): PermissionViewModel = ViewModelProvider(owner).get(PermissionViewModel::class.java)
}
