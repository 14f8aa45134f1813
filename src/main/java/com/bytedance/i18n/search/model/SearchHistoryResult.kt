package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * The words searched before, newest first. A failed request gives an empty list that carries its
 * error.
 */
class SearchHistoryResult(
    @SerializedName("data")
    val items: List<SearchItem>
) : SearchBaseModel()
