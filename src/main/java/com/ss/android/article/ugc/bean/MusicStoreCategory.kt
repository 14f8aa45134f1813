/*
 * Holds one music store category that Gson parses from JSON: an id, a name and a cover image.
 */
package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class MusicStoreCategory(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("cover_image")
    var coverImage: BzImage? = null
)
