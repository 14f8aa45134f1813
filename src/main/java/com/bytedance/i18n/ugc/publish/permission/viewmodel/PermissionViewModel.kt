package com.bytedance.i18n.ugc.publish.permission.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem

/** Who may see the post on the publish page, shared by the page's sections. */
class PermissionViewModel : ViewModel() {
    val permissionItem = MutableLiveData<UgcPublishPermissionItem>()
}

interface PermissionViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): PermissionViewModel
}

@ServiceBinding(PermissionViewModelProvider::class)
class PermissionViewModelProviderImpl : PermissionViewModelProvider {
    override fun obtain(owner: ViewModelStoreOwner): PermissionViewModel = ViewModelProvider(owner).get(PermissionViewModel::class.java)
}
