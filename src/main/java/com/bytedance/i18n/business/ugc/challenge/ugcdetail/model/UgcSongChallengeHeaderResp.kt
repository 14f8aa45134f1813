/*
 * Describes the song challenge header as Gson reads it, with keys mapped by SerializedName.
 * Missing keys leave the defaults, because every property is initialized. The nested playUrl is
 * parsed into its own type, and equals, hashCode and toString all cover the same eight fields.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class UgcSongChallengeHeaderResp {
    @SerializedName("song_id")
    var songId: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("duration")
    var duration: Long = 0

    /**
     * This nested object has value equality of its own, so equals and hashCode here compare its
     * contents rather than its identity.
     */
    @SerializedName("play_url")
    var playUrl: UgcSongChallengePlayUrl? = null

    @SerializedName("author_name")
    var authorName: String? = null

    @SerializedName("share_url")
    var shareUrl: String? = null

    @SerializedName("cover_image")
    var cover: BzImage? = null

    @SerializedName("post_count")
    var postCount: Long = 0

    /**
     * Compares all eight fields in order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcSongChallengeHeaderResp) return false

        if (songId != other.songId) return false
        if (title != other.title) return false
        if (duration != other.duration) return false
        if (playUrl != other.playUrl) return false
        if (authorName != other.authorName) return false
        if (shareUrl != other.shareUrl) return false
        if (cover != other.cover) return false
        if (postCount != other.postCount) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, in the same order, so equal headers produce equal
     * hashes. Each null field contributes 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = songId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (playUrl?.hashCode() ?: 0)
        result = 31 * result + (authorName?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + postCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "UgcSongChallengeHeaderResp(songId=$songId, title=$title, duration=$duration, playUrl=$playUrl, authorName=$authorName, shareUrl=$shareUrl, cover=$cover, postCount=$postCount)"
    }
}
