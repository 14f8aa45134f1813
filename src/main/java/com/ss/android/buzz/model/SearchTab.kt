/*
 * A search tab's id and name, mapped from JSON with defaults of 0 and "".
 */
package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

public class SearchTab(
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("name")
    var name: String? = "",
)
