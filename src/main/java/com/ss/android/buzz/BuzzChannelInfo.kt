package com.ss.android.buzz

import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.model.BuzzSearchBarWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The words the search bar of the main page rotates through: the word shown, the list, its
 * position and the ids reported with a search from the bar.
 */
interface BuzzChannelInfo {
    val wordLiveData: MutableLiveData<BuzzSearchBarWord>
    var words: ArrayList<BuzzSearchBarWord>
    var keyword: String
    var timestamp: Long
    var currentKeyword: String
    var wordIndex: Int

    fun startRotation()

    fun reset()

    /** Loads the words from the server and shows the first one. */
    suspend fun fetchWords()

    /** Loads the words again from the start; the word list is only touched on the main thread. */
    suspend fun reload() {
        withContext(Dispatchers.Main) { reset() }
        fetchWords()
        withContext(Dispatchers.Main) { startRotation() }
    }

    fun show() = startRotation()
}
