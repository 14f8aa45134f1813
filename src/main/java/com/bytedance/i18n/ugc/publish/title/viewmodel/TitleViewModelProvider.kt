/*
 * Gives callers, through the service binding, the TitleViewModel held by a ViewModelStoreOwner.
 * The same owner always yields the same instance, so its sections share one title.
 */
package com.bytedance.i18n.ugc.publish.title.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding

interface TitleViewModelProvider {
    fun obtain(owner: ViewModelStoreOwner): TitleViewModel
}

@ServiceBinding(TitleViewModelProvider::class)
class TitleViewModelProviderImpl : TitleViewModelProvider {
    override fun obtain(owner: ViewModelStoreOwner): TitleViewModel = ViewModelProvider(owner).get(TitleViewModel::class.java)
}
