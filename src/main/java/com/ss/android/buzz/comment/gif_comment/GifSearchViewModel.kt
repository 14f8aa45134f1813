/*
 * Runs a comment GIF search on a background dispatcher and posts the result to results. With
 * needPlusResult the request continues from the offset of the current results (zero if there are
 * none), and the new page is combined with the gif list already held. Otherwise the request starts
 * at offset zero and replaces the current results.
 */
package com.ss.android.buzz.comment.gif_comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * For comment search gifs
 */
class GifSearchViewModel : ViewModel() {
    val results = MutableLiveData<GIFCommentRsqData>()

    private fun mergeCursor(newData: GIFCommentRsqData): GIFCommentRsqData {
        return newData.prependGifList(results.value?.gifList)
    }

    fun loadGifs(tabKey: String?, searchString: String?, needPlusResult: Boolean, filterEmptyUri: Boolean?) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            results.postValue(if (needPlusResult) {
                mergeCursor(
                    GifCommentRepository.searchGifsByTab(tabKey, searchString, results.value?.offset
                        ?: 0, filterEmptyUri)
                )
            } else {
                GifCommentRepository.searchGifsByTab(tabKey, searchString, 0, filterEmptyUri)
            })
        }
    }

}
