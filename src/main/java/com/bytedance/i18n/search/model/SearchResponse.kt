package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * The sectioned suggestions of search_v2: each section holds the items of one type. A failed
 * request gives a response with no sections that carries its error.
 */
class SearchResponse(
    @SerializedName("sections")
    val sections: List<Section>? = null,
    exception: Exception? = null
) : SearchBaseModel() {

    init {
        setError(exception)
    }

    /** The outcome reported in the search event: "success" for an answered request, else "fail". */
    val errorCode: String
        get() = if (error == null && success == true) "success" else "fail"

    class Section(
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("items")
        val items: List<SearchItem>? = null,
        @SerializedName("title")
        val title: String? = null,
        /** Whether the section's title row shows. */
        @SerializedName("show_title")
        val visible: Boolean? = null
    )
}
