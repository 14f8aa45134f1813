/*
 * Keeps the rotating hint words for a search bar and publishes the one to show through
 * wordLiveData. fetchWords loads the bar model on the IO pool, stores its title, word list,
 * impression id and category, then switches to the main thread to show the first word.
 * showNextWord publishes the next non-blank word and blocks further rotation for 1000 ms until the
 * handler callback lifts the block. reset restores the default keyword, clears the words and nulls
 * the LiveData.
 */
package com.bytedance.i18n.search.searchbar

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.BuzzChannelInfo
import com.ss.android.buzz.model.BuzzSearchBarWord
import kotlinx.coroutines.withContext

class SearchBarViewModel : ViewModel(), BuzzChannelInfo {

    override val wordLiveData = MutableLiveData<BuzzSearchBarWord>()
    override var words = ArrayList<BuzzSearchBarWord>()
    override var keyword: String = ""
    override var timestamp: Long = 0
    private var mainHandler: Handler? = null

    override var currentKeyword = "Trending"

    private val defaultKeyword = "Trending"

    /**
     * Set to false for 1000 ms after each shown word, so startRotation calls within that window
     * show nothing.
     */
    private var autoRotate = true

    // Re-enables rotation once the posted delay has passed
    private val callback = {
        autoRotate = true
    }

    override var wordIndex = 0


    private val repository = SearchRepository()

    override fun startRotation() {
        // With one word, the word shown by fetchWords stays and is never re-posted.
        if (words.size == 1) {
            return
        }
        showNextWord()
    }

    private fun getMainHandler(): Handler? {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        return mainHandler
    }

    override fun reset() {
        currentKeyword = defaultKeyword
        words = ArrayList()
        wordLiveData.setValue(null)
        wordIndex = 0
    }

    private fun showNextWord() {
        if (!autoRotate) {
            return
        }
        // Wraps to the start once the index passes the end, e.g. with 3 words and index 3 the next
        // word shown is the first.
        if (wordIndex >= words.size) {
            wordIndex = 0
        }

        if (words.isNotEmpty()) {
            val list = words.filterNot {
                it.word.isNullOrBlank()
            }
            // The index advances after the lookup; getOrNull gives null when the index is past the
            // filtered list, and then nothing is posted.
            val word = list.getOrNull(wordIndex++)
            if (word != null) {
                autoRotate = false
                getMainHandler()?.postDelayed(callback, 1000)
                wordLiveData.postValue(word)
            }
        }
    }

    override suspend fun fetchWords() = withContext(ThreadPools.io()) {
        val searchBarModel = repository.fetchSearchBar()
        // An empty or null title keeps the previous currentKeyword.
        if (searchBarModel.title?.isNotEmpty() == true) {
            currentKeyword = searchBarModel.title ?: defaultKeyword
        }
        searchBarModel.feedBars?.let { feedBars ->

            feedBars.filterNot {
                it.word?.trim().isNullOrEmpty()
            }.let {
                val arrayList = CollectionUtils.toArrayList(it)
                // A list with no non-blank words leaves the previous words and index in place.
                if (arrayList?.isNotEmpty() == true) {
                    words = CollectionUtils.toArrayList(it)
                    wordIndex = 0
                }
            }
        }
        timestamp = searchBarModel.impressionId ?: 0L
        keyword = searchBarModel.category ?: ""
        // Runs showNextWord on the main thread, the same thread where the handler callback resets
        // autoRotate.
        withContext(ThreadPools.main()) {
            if (words.size >= 1) {
                showNextWord()
            }
        }
    }
}
