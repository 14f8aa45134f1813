/*
 * Carries what a repost edit needs (comment flag, repost bundle, draft title and rich spans, draft
 * id and permission) and parcels it in a fixed order that createFromParcel mirrors. The sign of
 * draftId decides where the title and rich spans come from. A negative id, such as the default -1,
 * takes them from the repost bundle, and any other id takes them from the draft fields.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzGroupPermission

data class UgcPostEditRepostParams(
    val enableComment: Boolean,
    val repostBundle: UgcRepostBundle,
    /**
     * 如果是草稿箱过来的数据，则使用该变量保存Title
     *
     */
    val titleInDraft: String? = "",
    /**
     * 如果是草稿箱过来的数据，则使用该变量保存Rich Span
     *
     */
    val richSpanInDraft: List<TitleRichContent>? = null,
    override var draftId: Long = -1,
    val permission: BuzzGroupPermission? = null
) : Parcelable, IUgcDraftParams, IUgcProcedureParams {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableComment) 1 else 0)
        // The bundle is written without a class header and is read back through
        // UgcRepostBundle.CREATOR in the same position.
        repostBundle.writeToParcel(parcel, 0)
        parcel.writeString(titleInDraft)
        // Presence marker: 1 followed by the list, 0 for null
        val richSpanInDraft = this.richSpanInDraft
        if (richSpanInDraft != null) {
            parcel.writeInt(1)
            parcel.writeInt(richSpanInDraft.size)
            for (item in richSpanInDraft) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(draftId)
        // Here permission follows draftId, the reverse of the picture params, and createFromParcel
        // reads the two in this order.
        parcel.writeParcelable(permission,flags)
    }

    /**
     * With a draft id the result is a new mutable copy of the draft list. If draftId is 5 and
     * richSpanInDraft is null, the result is null with no fallback to the bundle.
     */
    fun resolveRichSpans(): List<TitleRichContent>? {
        return if (draftId < 0){
            repostBundle.richContent
        }else{
            richSpanInDraft?.toMutableList()
        }
    }

    /**
     * With a draft id, a null draft title becomes an empty string, so the result is never null
     * from that branch.
     */
    fun resolveTitle(): String {
        return if (draftId < 0){
            repostBundle.content
        }else{
            titleInDraft ?: ""
        }
    }

    companion object CREATOR : Parcelable.Creator<UgcPostEditRepostParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostEditRepostParams {
            val enableComment = parcel.readInt() != 0
            val bundle = UgcRepostBundle.CREATOR.createFromParcel(parcel)
            val title = parcel.readString()
            // The presence marker tells a null list from an empty one, matching the write side.
            val richSpan = if (parcel.readInt() != 0) {
                val richSpanSize = parcel.readInt()
                ArrayList<TitleRichContent>(richSpanSize).apply {
                    repeat(richSpanSize) {
                        add(parcel.readParcelable(UgcPostEditRepostParams::class.java.classLoader))
                    }
                }
            } else {
                null
            }
            val draftId = parcel.readLong()
            val permission: BuzzGroupPermission? = parcel.readParcelable(UgcPostEditRepostParams::class.java.classLoader)
            return UgcPostEditRepostParams(enableComment = enableComment, repostBundle = bundle, titleInDraft = title, richSpanInDraft = richSpan, draftId = draftId, permission = permission)
        }

        override fun newArray(size: Int): Array<UgcPostEditRepostParams?> = arrayOfNulls(size)
    }
}
