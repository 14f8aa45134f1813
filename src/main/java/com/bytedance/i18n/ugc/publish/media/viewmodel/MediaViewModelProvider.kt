/*
 * Hands out the page's MediaViewModel, one per ViewModelStoreOwner. PublishMediaSection passes its
 * activity, so sections under the same activity share the media list.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding

interface MediaViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): MediaViewModel
}

@ServiceBinding(MediaViewModelProvider::class)
class MediaViewModelProviderImpl : MediaViewModelProvider {
    /**
     * Returns the owner's existing instance, or creates it on the first call.
     */
    override fun obtain(owner: ViewModelStoreOwner): MediaViewModel = ViewModelProvider(owner).get(MediaViewModel::class.java)
}
