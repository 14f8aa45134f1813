/*
 * Packs a picture-post edit (media items, music, editor state and effects, camera flag, title,
 * rich spans, permission and draft id) into an Android Parcel and rebuilds it. writeToParcel and
 * CREATOR.createFromParcel form one wire format, so every field must be written and read in the
 * same order. Lists go out as a count followed by their elements. The nullable Long and the
 * nullable rich-span list get an int presence marker, while strings and Parcelables carry their
 * own null handling.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic

data class UgcPostEditPicturesParams (
    override val mediaItems: List<MediaItem>,
    override val buzzMusic: BuzzMusic? = null,
    override var veStateJson: String? = null,
    override var veStateId: Long? = null,
    override var veEffects: List<UgcVEEffect> = listOf(),
    override var fromCamera: Boolean = false,
    override val title: String? = null,
    override val richSpans: List<TitleRichContent>? = null,
    override val permission: BuzzGroupPermission? = null,
    override var draftId: Long = -1
) : Parcelable, IUgcArticleParams, IUgcDraftParams, IUgcMusicParams, IUgcProcedureParams, IUgcVEParams {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each media item is written with its own writeToParcel and no class header, so the reader
        // must call MediaItem.CREATOR directly instead of readParcelable.
        parcel.writeInt(mediaItems.size)
        for (item in mediaItems) {
            item.writeToParcel(parcel, 0)
        }
        // writeParcelable records the concrete class name and accepts null, so a missing music
        // entry round-trips as null.
        parcel.writeParcelable(buzzMusic, flags)
        // writeString encodes null itself, so no presence marker is needed here or for title.
        parcel.writeString(veStateJson)
        // Nullable values are preceded by a presence marker: 1 present, 0 null
        val veStateId = this.veStateId
        if (veStateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(veStateId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(veEffects.size)
        for (item in veEffects) {
            parcel.writeParcelable(item, flags)
        }
        // The Boolean is stored as int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeString(title)
        val richSpans = this.richSpans
        if (richSpans != null) {
            parcel.writeInt(1)
            parcel.writeInt(richSpans.size)
            for (item in richSpans) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(permission, flags)
        // draftId is the last value in the stream, so a new field must be appended at the same
        // position in both methods.
        parcel.writeLong(draftId)
    }

    companion object CREATOR : Parcelable.Creator<UgcPostEditPicturesParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostEditPicturesParams {
            // Reads follow writeToParcel step for step. For example, with two media items and a
            // null veStateId, it reads the count 2, then two MediaItems, the music, the JSON
            // string, and then the int 0, so veStateId stays null and no long is consumed.
            val mediaListSize = parcel.readInt()
            val mediaList = ArrayList<MediaItem>(mediaListSize).apply {
                repeat(mediaListSize) {
                    add(MediaItem.CREATOR.createFromParcel(parcel))
                }
            }
            // This class's loader resolves the class names that writeParcelable recorded.
            val music: BuzzMusic? = parcel.readParcelable(UgcPostEditPicturesParams::class.java.classLoader)
            val veStateJson: String? = parcel.readString()
            val veStateId = if (parcel.readInt() != 0) parcel.readLong() else null
            val veEffectsSize = parcel.readInt()
            val effectsList = ArrayList<UgcVEEffect>(veEffectsSize).apply {
                repeat(veEffectsSize) {
                    add(parcel.readParcelable(UgcPostEditPicturesParams::class.java.classLoader))
                }
            }
            val fromCamera = parcel.readInt() != 0
            val title: String? = parcel.readString()
            // A 0 marker yields null rather than an empty list, so null and empty rich spans stay
            // distinct after the round trip.
            val richSpans = if (parcel.readInt() != 0) {
                val richSpansSize = parcel.readInt()
                ArrayList<TitleRichContent>(richSpansSize).apply {
                    repeat(richSpansSize) {
                        add(parcel.readParcelable(UgcPostEditPicturesParams::class.java.classLoader))
                    }
                }
            } else {
                null
            }
            val permission: BuzzGroupPermission? =
                parcel.readParcelable(UgcPostEditPicturesParams::class.java.classLoader)
            val draftId = parcel.readLong()

            return UgcPostEditPicturesParams(mediaList, music, veStateJson, veStateId, effectsList, fromCamera, title, richSpans, permission, draftId)
        }

        override fun newArray(size: Int) = arrayOfNulls<UgcPostEditPicturesParams>(size)
    }
}
