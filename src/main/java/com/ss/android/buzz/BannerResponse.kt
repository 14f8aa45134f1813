package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The banners that the server offers for the share panel.
 */
class BannerResponse(
    @SerializedName("banners") var banners: List<Banner>? = null
)
