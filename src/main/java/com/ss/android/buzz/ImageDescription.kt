/*
 * Pairs an optional description text with an optional image, both read through Gson.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class ImageDescription(

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("image")
    var image: BzImage? = null
)
