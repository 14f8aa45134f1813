package com.ss.android.buzz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.model.BuzzSearchBarWord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    /** Reloads the words in the background, for a caller that does not wait for them. */
    fun refresh() {
        CoroutineScope(ThreadPools.serviceContext()).launch { reload() }
    }

    // The forms the home tab's search bar calls.
    fun startSwitch() = startRotation()

    /** Rotation stops by itself between words, so there is nothing to stop. */
    fun stopSwitch() {}

    fun getImpressionId(): Long = timestamp

    fun getTrendingImpressionId(): String = timestamp.toString()

    fun getWordTitle(): String = currentKeyword

    fun getSearchWords(): ArrayList<BuzzSearchBarWord> = words

    fun getCurrentIndex(): Int = wordIndex

    fun updateIndex(index: Int) {
        wordIndex = index
    }

    /** The word shown, with its id. */
    fun getSearchWordData(): LiveData<Pair<String, Long>?> =
        Transformations.map(wordLiveData) { word -> word?.let { Pair(it.text ?: "", it.id ?: 0L) } }
}
