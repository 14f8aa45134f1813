/*
 * Packs the parameters for editing an existing article into a Parcel and rebuilds them: its group
 * and item ids, class, source, title, rich title spans, media items, permission and draft id.
 * writeToParcel and the nested creator must walk the fields in exactly the same order, because a
 * Parcel has no field names and any mismatch shifts every later read. Nullable lists are framed by
 * a presence flag, so null and empty stay distinct.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission

/**
 * draftId is a var defaulting to -1, so it can be assigned after construction; it is written last
 * and read last.
 */
data class UgcEditArticleParams constructor(val articleGroupId: Long,
                                            val articleItemId: Long,
                                            val articleClass: String,
                                            val articleSource: String,
                                            override val title: String?,
                                            override val richSpans: List<TitleRichContent>?,  override val mediaItems: List<MediaItem>?,  override val permission: BuzzGroupPermission?,
                                            override var draftId: Long = -1): IUgcArticleParams, IUgcDraftParams, IUgcProcedureParams {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(articleGroupId)
    parcel.writeLong(articleItemId)
    parcel.writeString(articleClass)
    parcel.writeString(articleSource)
    parcel.writeString(title)
    // A list is written as flag 1, then its size, then each element, while null writes only flag
    // 0; for example, two spans give 1, 2, span, span.
    if (richSpans != null) {
      parcel.writeInt(1)
      parcel.writeInt(richSpans.size)
      richSpans.forEach { parcel.writeParcelable(it, flags) }
    } else {
      parcel.writeInt(0)
    }
    if (mediaItems != null) {
      parcel.writeInt(1)
      parcel.writeInt(mediaItems.size)
      // Each media item is written through its own writeToParcel with no class header, so the
      // reader must call MediaItem.CREATOR directly rather than readParcelable.
      mediaItems.forEach { it.writeToParcel(parcel, 0) }
    } else {
      parcel.writeInt(0)
    }
    parcel.writeParcelable(permission, flags)
    parcel.writeLong(draftId)
  }

  companion object {

    @JvmField
    val CREATOR = UgcEditArticleParamsCreator()
  }

  class UgcEditArticleParamsCreator : Parcelable.Creator<UgcEditArticleParams> {
    override fun createFromParcel(parcel: Parcel): UgcEditArticleParams {
      val articleGroupId = parcel.readLong()
      val articleItemId = parcel.readLong()
      val articleClass = parcel.readString()
      val articleSource = parcel.readString()
      val title = parcel.readString()
      val richSpans = if (parcel.readInt() != 0) {
        val richSpansSize = parcel.readInt()
        ArrayList<TitleRichContent>(richSpansSize).apply { repeat(richSpansSize) { add(parcel.readParcelable(UgcEditArticleParams::class.java.classLoader)) } }
      } else null
      val mediaItems = if (parcel.readInt() != 0) {
        val mediaItemsSize = parcel.readInt()
        ArrayList<MediaItem>(mediaItemsSize).apply { repeat(mediaItemsSize) { this.add(MediaItem.CREATOR.createFromParcel(parcel)) } }
      } else null
      val permission = parcel.readParcelable<BuzzGroupPermission>(UgcEditArticleParams::class.java.classLoader)
      val draftId = parcel.readLong()
      return UgcEditArticleParams(articleGroupId, articleItemId, articleClass, articleSource, title, richSpans, mediaItems, permission, draftId)
    }

    override fun newArray(size: Int): Array<UgcEditArticleParams?> {
      return arrayOfNulls(size)
    }

  }
}
