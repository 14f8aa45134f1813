/*
 * Adds the id of a post that was already sent to the shared text fields, and parcels that id after
 * them. Reading goes back through the poem creator for the base fields and then reads the id, so
 * both sides must keep the same order: base fields first, id last.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What the publish page opens with to edit a post already sent: the post's id and its text.
 */
class UgcPublishReeditParams(
    @SerializedName("article_id")
    val articleId: Long,
    titleBean: UgcTitleBean? = null,
    permission: BuzzGroupPermission? = null,
    showKeyboard: Boolean? = null,
    publishRestrictBean: PublishRestrictBean? = null,
    guide: PublishPageGuide? = null,
    draftId: Long = -1L
) : BaseUgcPublishTextParams(titleBean, permission, showKeyboard, publishRestrictBean, guide, draftId) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields must come first, because createFromParcel reads them before the id.
        super.writeToParcel(parcel, flags)
        parcel.writeLong(articleId)
    }

    /**
     * super.equals has already checked that both objects are of the same class, so the cast cannot
     * fail; params for two different posts are unequal.
     */
    override fun equals(other: Any?): Boolean = super.equals(other) && (other as UgcPublishReeditParams).articleId == articleId

    /**
     * Mixes in articleId, so equal objects always hash equal.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + articleId.hashCode()

    companion object CREATOR : Parcelable.Creator<UgcPublishReeditParams> {
        override fun createFromParcel(parcel: Parcel): UgcPublishReeditParams {
            // Reads the six base fields in their written order. The temporary poem params only
            // carries those fields and is dropped.
            val text = UgcPublishPoemParams.createFromParcel(parcel)
            // articleId comes first in the constructor but last in the parcel, so it is read here,
            // after the base fields.
            return UgcPublishReeditParams(
                parcel.readLong(), text.titleBean, text.permission, text.showKeyboard,
                text.publishRestrictBean, text.guide, text.draftId
            )
        }

        override fun newArray(size: Int): Array<UgcPublishReeditParams?> = arrayOfNulls(size)
    }
}
