package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * The suggestions for a query. A failed request gives a result with no items that carries its
 * error (passed as error or exception).
 */
class SearchResult(
    @SerializedName("data")
    val items: List<SearchItem>? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("word_id")
    val wordId: Long? = null,
    @SerializedName("cursor")
    val cursor: Long? = null,
    @SerializedName("next_offset")
    val nextOffset: Long? = null,
    /** The super group (a topic row) that the query names, shown above the related topics. */
    val superGroup: SearchItem? = null,
    error: Exception? = null,
    exception: Exception? = null
) : SearchBaseModel() {

    init {
        setError(error ?: exception)
    }

    /** The outcome reported in the search event: "success" for an answered request, else "fail". */
    val status: String
        get() = if (error == null && success == true) "success" else "fail"

    val errorCode: String
        get() = status

    fun resultCode(): String = status
}
