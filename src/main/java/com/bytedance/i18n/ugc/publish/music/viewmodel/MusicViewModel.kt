/*
 * Keeps the music picked for the post in a LiveData, one instance per owner through the provider,
 * so callers passing the same owner share it.
 */
package com.bytedance.i18n.ugc.publish.music.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzMusic

/** The music picked for the post on the publish page. */
class MusicViewModel : ViewModel() {
    /**
     * Unset until music is picked, so observers get nothing before then.
     */
    val musicLiveData = MutableLiveData<BuzzMusic>()
}

interface MusicViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): MusicViewModel
}

@ServiceBinding(MusicViewModelProvider::class)
class MusicViewModelProviderImpl : MusicViewModelProvider {
    /**
     * ViewModelProvider.get returns the owner's existing instance, or creates one on the first
     * call.
     */
    override fun obtain(owner: ViewModelStoreOwner): MusicViewModel = ViewModelProvider(owner).get(MusicViewModel::class.java)
}
