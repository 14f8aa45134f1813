/*
 * Keeps the chosen text-post background in a LiveData. The provider returns one instance per
 * owner, so sections that share an owner see the same choice.
 */
package com.bytedance.i18n.ugc.publish.background.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.bean.WordBackgroundImg

/** The background picked for a text post on the publish page. */
class BackgroundViewModel : ViewModel() {
    /**
     * Stays unset until a background is picked, so observers get no callback before then.
     */
    val backgroundImg = MutableLiveData<WordBackgroundImg>()
}

interface BackgroundViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): BackgroundViewModel
}

@ServiceBinding(BackgroundViewModelProvider::class)
class BackgroundViewModelProviderImpl : BackgroundViewModelProvider {
    /**
     * ViewModelProvider.get returns the owner's existing instance, or creates one on the first
     * call.
     */
    override fun obtain(owner: ViewModelStoreOwner): BackgroundViewModel = ViewModelProvider(owner).get(BackgroundViewModel::class.java)
}
