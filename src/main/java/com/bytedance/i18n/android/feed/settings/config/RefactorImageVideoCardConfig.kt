/*
 * Holds six Gson-named switches, the master "enable" and five per-part flags, each private and
 * readable only through its matching getter.
 */
package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Refactor of the image and video cards in Section2; each part is off by default.
 */
class RefactorImageVideoCardConfig(
    @SerializedName("enable")
    private val refactor: Boolean = false,
    @SerializedName("image_card")
    private val imageCard: Boolean = false,
    @SerializedName("video_card")
    private val videoCard: Boolean = false,
    @SerializedName("section2")
    private val section2: Boolean = false,
    @SerializedName("card_extra")
    private val cardExtra: Boolean = false,
    @SerializedName("card_other")
    private val cardOther: Boolean = false
) {
    /**
     * Reads the "enable" field; the part getters below return their own fields without consulting
     * this one, so a caller combining them must check it too.
     */
    fun isRefactorEnabled(): Boolean = refactor
    fun isImageCardEnabled(): Boolean = imageCard
    fun isVideoCardEnabled(): Boolean = videoCard
    fun isSection2Enabled(): Boolean = section2
    fun isCardExtraEnabled(): Boolean = cardExtra
    fun isCardOtherEnabled(): Boolean = cardOther
}
