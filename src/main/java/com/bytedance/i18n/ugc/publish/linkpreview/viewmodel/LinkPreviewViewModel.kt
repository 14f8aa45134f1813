package com.bytedance.i18n.ugc.publish.linkpreview.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.publish.linkpreview.bean.UgcPublishLinkPreviewItem

/** The preview of the link in the post on the publish page, if any. */
class LinkPreviewViewModel : ViewModel() {
    val linkPreview = MutableLiveData<UgcPublishLinkPreviewItem>()

    /** The user removed the preview: the post goes without it. */
    fun _actionRemoveLinkDisabledByUser() {
        linkPreview.value = null
    }
}

interface LinkPreviewViewModelFactory {
    fun create(activity: FragmentActivity): LinkPreviewViewModel
}

@ServiceBinding(LinkPreviewViewModelFactory::class)
class LinkPreviewViewModelFactoryImpl : LinkPreviewViewModelFactory {
    override fun create(activity: FragmentActivity): LinkPreviewViewModel = ViewModelProvider(activity).get(LinkPreviewViewModel::class.java)
}
