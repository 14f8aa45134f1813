/*
 * Holds one carousel banner entry whose id, image, link and description fields Gson fills from
 * JSON keys.
 */
package com.ss.android.buzz.card.carouselbanner

import com.google.gson.annotations.SerializedName

class CarouselBanner(
    @SerializedName("id") var bannerId: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("link") var linkUrl: String? = null,
    @SerializedName("desc") var description: String? = null
)
