/*
 * Gson-read texts and an optional image; title defaults to a single space, the other texts to
 * empty.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class Layer(

    @SerializedName("title")
    var title: String = " ",

    @SerializedName("content")
    var content: String = "",

    @SerializedName("button")
    var button: String = "",

    @SerializedName("image")
    var image: BzImage? = null
)
