/*
 * Registers the factory service with an implementation that takes the model from the owner's
 * ViewModelProvider. Repeated calls with the same owner therefore share one instance, which is
 * linked to that owner's title info.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider

@ServiceBinding(HashtagViewModelFactory::class)
class HashtagViewModelFactoryImpl : HashtagViewModelFactory {
    override fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract {
        // bindTitle runs on every call, including calls that return an existing instance.
        return ViewModelProvider(owner).get(HashtagViewModelImpl::class.java).also {
            // Tapped hashtags go into the text of the same owner's publish page.
            it.bindTitle(ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(owner).titleInfo)
        }
    }
}
