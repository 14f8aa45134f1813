package com.ss.android.buzz

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * What the search result feeds ask of the page around them.
 */
interface BuzzFeedService {
    /** The results that the tab's parent page keeps, when it keeps them. */
    fun tabResultHolder(fragment: Fragment): TabResultHolder?

    /** Whether the card is the search's "did you mean" correction. */
    fun isCorrectItem(item: Any): Boolean

    interface TabResultHolder {
        fun resultData(): MutableLiveData<List<Any>>
    }
}
