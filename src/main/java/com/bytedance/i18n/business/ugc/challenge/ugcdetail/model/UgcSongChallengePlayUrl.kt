/*
 * Describes the play address of a song as Gson reads it, with a value-based equals and hashCode
 * over its three fields. It can be turned into the music store's play type.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusicStorePlay
import com.ss.android.buzz.BuzzMusicStoreUrl

class UgcSongChallengePlayUrl {
    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("url_list")
    var urlList: List<BuzzMusicStoreUrl>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcSongChallengePlayUrl) return false

        if (uri != other.uri) return false
        if (url != other.url) return false
        if (urlList != other.urlList) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 when uri is null, then folds in url and urlList the same way.
        var result = uri?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (urlList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UgcSongChallengePlayUrl(uri=$uri, url=$url, urlList=$urlList)"
    }

    /**
     * Only uri and urlList are carried over, url is not passed, and the third argument is fixed to
     * null.
     */
    fun toMusicStorePlay() = BuzzMusicStorePlay(uri, urlList, null)
}
