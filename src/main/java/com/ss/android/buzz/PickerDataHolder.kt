package com.ss.android.buzz

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Carries what a topic or user picker chose back to the page that opened it, and the text typed
 * on that page into the picker's search.
 */
interface PickerDataHolder {
    val topicLiveData: MutableLiveData<BuzzTopic>
    val userLiveData: MutableLiveData<BuzzUser>
    val keywordLiveData: MutableLiveData<Unit>

    /** Searches keyword in the picker whose search view model the owner's store holds. */
    fun searchWithKeyword(owner: ViewModelStoreOwner?, keyword: String)

    fun updateSearchText(owner: ViewModelStoreOwner?, text: String) = searchWithKeyword(owner, text)

    fun topicLiveData(): MutableLiveData<BuzzTopic>? = topicLiveData

    fun userLiveData(): MutableLiveData<BuzzUser>? = userLiveData
}
