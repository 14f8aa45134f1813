/*
 * One GIF result with fields named for Gson. As a GifCommentItem it can be bound by the list
 * binder.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName

data class GIFData(
    @SerializedName("gifkey")
    var gifkey: String = "",
    @SerializedName("thumb")
    var thumb: GifThumbData? = null,
    @SerializedName("supplier_gif_id")
    var supplierGifId: String? = "",
    @SerializedName("query")
    var queryText: String? = ""
) : GifCommentItem()
