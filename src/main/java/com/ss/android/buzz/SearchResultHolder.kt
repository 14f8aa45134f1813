/*
 * Registered as the SearchResultSource, it exposes empty topic and user LiveData; search posts
 * nothing to them, whatever the keyword or owner.
 */
package com.ss.android.buzz

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(SearchResultSource::class)
class SearchResultHolder : SearchResultSource {
    override val topics = MutableLiveData<BuzzTopic>()
    override val users = MutableLiveData<BuzzUser>()

    override fun search(owner: ViewModelStoreOwner?, keyword: String) {
    }
}
