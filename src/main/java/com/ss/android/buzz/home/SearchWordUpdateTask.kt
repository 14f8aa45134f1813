/*
 * Runnable, posted with a delay, that passes the prepared search word and the word's extra info to
 * the observer's fragment to refresh the search hint in the given view.
 */
package com.ss.android.buzz.home

import android.content.Context
import com.ss.android.buzz.model.BuzzSearchBarWord
import com.ss.android.buzz.view.BuzzSearchSwitchView

internal class SearchWordUpdateTask(
    private val view: BuzzSearchSwitchView,
    private val context: Context,
    private val searchWord: String?,
    private val observer: SearchWordObserver<*>,
    private val channelName: String?,
    private val t: BuzzSearchBarWord
) : Runnable {

    private val fragment: BuzzHomeTabFragment get() = observer.fragment

    override fun run() {
        fragment.updateSearchHintView(
            context,
            view,
            searchWord,
            t.extraInfo
        )
    }
}
