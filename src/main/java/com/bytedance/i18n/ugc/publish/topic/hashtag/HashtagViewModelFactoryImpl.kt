package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(HashtagViewModelFactory::class)
class HashtagViewModelFactoryImpl : HashtagViewModelFactory {
    override fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract {
        // Scoped to the owner, so repeated calls with the same owner return the same instance.
        return ViewModelProvider(owner).get(HashtagViewModelImpl::class.java)
    }
}
