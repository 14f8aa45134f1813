package com.ss.android.buzz

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The topic and user a search page picks for the page that opened it, and the keyword typed there.
 */
interface SearchResultSource {
    val topics: MutableLiveData<BuzzTopic>
    val users: MutableLiveData<BuzzUser>

    fun search(owner: ViewModelStoreOwner?, keyword: String)

    fun updateKeyword(owner: ViewModelStoreOwner?, keyword: String) = search(owner, keyword)

    fun getSelectedTopic(): MutableLiveData<BuzzTopic>? = topics

    fun getSelectedUser(): MutableLiveData<BuzzUser>? = users
}
