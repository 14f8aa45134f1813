/*
 * Holds one page of GIF results parsed by Gson, plus failure fields that carry no serialized name.
 * prependGifList merges an earlier page in front of this one.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.CommentTab

data class GIFCommentRsqData(
    @SerializedName("default_tabs")
    var gifCommentTabList: List<CommentTab>? = null,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("has_more")
    var hasMore: Boolean = false,
    @SerializedName("gif_list")
    var gifList: MutableList<GIFData>? = null,
    @SerializedName("query_place_holder")
    var gifSearchHint: String? = null,
    var isFail: Boolean = false,
    var exception: Exception? = null
) {
    // Inserts the given items in front of this response's own list
    fun prependGifList(gifList: List<GIFData>?): GIFCommentRsqData {
        // A null list is replaced by an empty mutable list, so addAll always has a target and the
        // result is never null.
        if (this.gifList.isNullOrEmpty()) {
            this.gifList = mutableListOf()
        }
        gifList?.let {
            // Inserting at index 0 keeps the earlier items first. For example, previous [a, b] and
            // this page [c] give [a, b, c].
            this.gifList?.addAll(0, it)
        }
        return this
    }
}
