/*
 * Bound as the PollViewModelProvider service, it returns the PollViewModel scoped to the owner's
 * store, so calls with the same owner share one instance and its data.
 */
package com.bytedance.i18n.ugc.publish.vote.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(PollViewModelProvider::class)
class PollViewModelProviderImpl : PollViewModelProvider {
    override fun getViewModel(owner: ViewModelStoreOwner): VoteViewModel {
        return ViewModelProvider(owner).get(PollViewModel::class.java)
    }
}
