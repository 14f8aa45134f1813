/*
 * Card model that Gson fills from a JSON "banners" array; the list stays null when the key is
 * absent.
 */
package com.ss.android.buzz.card.carouselbanner

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName

class FeedCarouselBannerCardModel(
    @SerializedName("banners") var banners: List<CarouselBanner>? = null
) : JigsawCellModel()
