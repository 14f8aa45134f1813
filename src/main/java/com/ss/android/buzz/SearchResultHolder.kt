package com.ss.android.buzz

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ae

class SearchResultHolder : SearchResultSource {
    override val topics = ae<BuzzTopic>()
    override val users = ae<BuzzUser>()

    /**
     * Does nothing, so topics and users are never filled by this class.
     */
    override fun search(owner: ViewModelStoreOwner?, keyword: String) {
    }
}
