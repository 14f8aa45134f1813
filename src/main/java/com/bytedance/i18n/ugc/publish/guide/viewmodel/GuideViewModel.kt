/*
 * Holds which publish sections are visible now, and carries one-off requests to show or close the
 * guide. The provider returns one instance per owner, so sections and the guide logic share it by
 * passing the same owner.
 */
package com.bytedance.i18n.ugc.publish.guide.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper

/**
 * The guide of the publish page: which sections show now, and the requests to show or close the
 * guide.
 */
class GuideViewModel : ViewModel() {
    val visibleSections = MutableLiveData<Set<SectionHelper.SectionType>>()
    val showGuideEvent = MessageChannel<Unit>()
    val closeGuideEvent = MessageChannel<Unit>()

    fun showSection(section: SectionHelper.SectionType) {
        // Set union: {TITLE} plus MEDIA gives {TITLE, MEDIA}. Adding a section that is already
        // present leaves the set unchanged, but setValue still notifies observers again; it must
        // run on the main thread.
        visibleSections.value = visibleSections.value.orEmpty() + section
    }
}

interface GuideViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): GuideViewModel
}

@ServiceBinding(GuideViewModelProvider::class)
class GuideViewModelProviderImpl : GuideViewModelProvider {
    /**
     * Returns the owner's existing instance, or creates one on the first call.
     */
    override fun obtain(owner: ViewModelStoreOwner): GuideViewModel = ViewModelProvider(owner).get(GuideViewModel::class.java)
}
