/*
 * Exposes LiveData channels for picked topics and users and a value-less keyword signal, and
 * forwards a typed keyword into the SearchViewModel held by a given store owner.
 */
package com.bytedance.i18n.search.ugc.popup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.SearchViewModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.PickerDataHolder
import com.ss.android.buzz.model.SearchKeyword

/**
 * UGC picker的数据持有者
 * */
@ServiceBinding(PickerDataHolder::class)
class UgcPickerDataHolder: PickerDataHolder {

    /**
     * 作为owner的activity或者fragment传递数据，实现选择结果事件流的传递
     * */
    override val topicLiveData: MutableLiveData<BuzzTopic> = MutableLiveData<BuzzTopic>()
    override val userLiveData: MutableLiveData<BuzzUser> = MutableLiveData<BuzzUser>()
    override val keywordLiveData: MutableLiveData<Unit> = MutableLiveData<Unit>()

    override fun searchWithKeyword(owner: ViewModelStoreOwner?, keyword: String) {
        owner?.let {
            // ViewModelProvider returns the instance already in this owner's store if there is
            // one, so the keyword reaches the same model a popup built on that owner observes; a
            // null owner does nothing.
            val viewModel = ViewModelProvider(it).get(SearchViewModel::class.java)
            viewModel.keywordFlow.value = SearchKeyword(keyword)
        }
    }

}
