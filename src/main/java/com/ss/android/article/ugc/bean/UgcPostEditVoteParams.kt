/*
 * Carries a post being edited with a poll across a Parcel: draft id, title, rich spans, media
 * items, permission, poll entries from the draft and the poll config. writeToParcel writes these
 * fields in one fixed order. Each nullable list or object gets a 1/0 presence flag, and each list
 * is also followed by its size. UgcPostEditVoteParamsCreator.createFromParcel reads the fields
 * back in exactly that order, so any change to one side must be mirrored in the other. The
 * companion CREATOR field is where Android's Parcelable machinery finds the creator.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.vote.PollConfigBean
import com.ss.android.article.ugc.bean.vote.PollInDraftBean
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission

data class UgcPostEditVoteParams(
    override var draftId: Long = -1L, override val title: String? = "",
    override val richSpans: List<TitleRichContent>? = null, override val mediaItems: List<MediaItem>? = null,
    override val permission: BuzzGroupPermission? = null,
    var voteFromDraft: List<PollInDraftBean>? = null,
    var voteConfig: PollConfigBean? = null
) : IUgcArticleParams, IUgcDraftParams, IUgcProcedureParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(draftId)
        parcel.writeString(title)
        // The layout is flag 1, then the count, then each span via writeParcelable, which also
        // records the class so the reader needs a class loader; two spans give 1, 2, span, span.
        // apply returns its non-null receiver, so the elvis branch writes a lone 0 only when the
        // list is null.
        richSpans?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (it in this) {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        mediaItems?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (it in this) {
                // Media items and poll entries are written by their own writeToParcel with no
                // class header, so the reader must call each type's CREATOR directly rather than
                // readParcelable.
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(permission, flags)
        voteFromDraft?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (it in this) {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        // Here the flag is followed directly by the config body, with no count.
        voteConfig?.apply {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UgcPostEditVoteParamsCreator : Parcelable.Creator<UgcPostEditVoteParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostEditVoteParams {
            // Kotlin evaluates these arguments left to right, which is what keeps the reads
            // aligned with the write order above.
            return UgcPostEditVoteParams(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // entries are kept exactly as read, null included
                    mutableListOf<TitleRichContent?>().apply {
                        // The range bound is read once, before any element, so it consumes the
                        // count written right after the flag.
                        for (i in 0 until parcel.readInt()) {
                            // readParcelable can yield null, and the cast to
                            // List<TitleRichContent> is unchecked, so a null element only fails
                            // later when it is used.
                            add(parcel.readParcelable(UgcPostEditVoteParams::class.java.classLoader))
                        }
                    } as List<TitleRichContent>
                } else null,
                if (parcel.readInt() != 0) mutableListOf<MediaItem>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(MediaItem.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                parcel.readParcelable(UgcPostEditVoteParams::class.java.classLoader),
                if (parcel.readInt() != 0) mutableListOf<PollInDraftBean>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(PollInDraftBean.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                if (parcel.readInt() != 0) PollConfigBean.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<UgcPostEditVoteParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = UgcPostEditVoteParamsCreator()
    }
}
