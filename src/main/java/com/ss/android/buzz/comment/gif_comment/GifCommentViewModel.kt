/*
 * Keeps the GIF results for one tab in LiveData and loads further pages on a background context.
 * Each result is posted with all earlier items prepended, so observers receive the whole
 * accumulated list.
 */
package com.ss.android.buzz.comment.gif_comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GifCommentViewModel : ViewModel() {
    val resultLiveData: MutableLiveData<GIFCommentRsqData> = MutableLiveData()

    // merge old data with new
    private fun appendPreviousList(gifCommentRsqData: GIFCommentRsqData): GIFCommentRsqData {
        // If there is no previous value, the new page is kept as it is.
        return gifCommentRsqData.prependGifList(resultLiveData.value?.gifList)
    }

    fun loadGifs(tab_key: String, filterEmptyUri: Boolean?) {
        // A new scope is created on each call and is not tied to the ViewModel. The offset is read
        // from the last posted value, and postValue is used because this runs off the main thread.
        CoroutineScope(ThreadPools.backgroundContext()).launch {
            resultLiveData.postValue(
                appendPreviousList(
                    GifCommentRepository.searchGifsByTab(
                        tabKey = tab_key,
                        offset = resultLiveData.value?.offset ?: 0,
                        needFilterEmptyUri = filterEmptyUri
                    )
                )
            )
        }
    }
}
