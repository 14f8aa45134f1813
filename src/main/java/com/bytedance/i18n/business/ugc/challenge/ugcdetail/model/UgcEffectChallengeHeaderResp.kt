/*
 * Describes the effect challenge header as Gson reads it, with each field bound to a snake_case
 * JSON key. Because every property has an initializer, the class has a no-arg constructor, so a
 * key missing from the JSON leaves its default, for example postCount stays 0. equals and hashCode
 * are value-based over the same five fields.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class UgcEffectChallengeHeaderResp {
    @SerializedName("effect_id")
    var effectId: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("share_url")
    var shareUrl: String? = null

    @SerializedName("cover_image")
    var cover: BzImage? = null

    @SerializedName("post_count")
    var postCount: Long = 0

    /**
     * Two instances are equal only when all five fields match, and nullable fields count as equal
     * when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcEffectChallengeHeaderResp) return false

        if (effectId != other.effectId) return false
        if (title != other.title) return false
        if (shareUrl != other.shareUrl) return false
        if (cover != other.cover) return false
        if (postCount != other.postCount) return false

        return true
    }

    /**
     * Folds the same five fields as equals with multiplier 31, so equal objects hash alike, and a
     * null field adds 0.
     */
    override fun hashCode(): Int {
        var result = effectId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + postCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "UgcEffectChallengeHeaderResp(effectId=$effectId, title=$title, shareUrl=$shareUrl, cover=$cover, postCount=$postCount)"
    }
}
