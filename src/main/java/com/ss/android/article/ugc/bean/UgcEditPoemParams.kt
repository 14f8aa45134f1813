/*
 * Packs the parameters for a poem draft into a Parcel and rebuilds them with the nested creator:
 * title, rich spans, permission, media items, draft id and an optional word background. The field
 * order here differs from the article params, with permission written before media items, so each
 * class's reader must follow its own writer. Each optional list and the background use a leading 1
 * or 0 flag.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission

data class UgcEditPoemParams(
    override val title: String?,
    override val richSpans: List<TitleRichContent>? = null,
    override val permission: BuzzGroupPermission? = null,
    override val mediaItems: List<MediaItem>? = null,
    override var draftId: Long = -1,
    val wordBackground: WordBackgroundInDraftParams? = null): IUgcArticleParams, IUgcDraftParams, IUgcProcedureParams {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    if (richSpans != null) {
      parcel.writeInt(1)
      parcel.writeInt(richSpans.size)
      richSpans.forEach { parcel.writeParcelable(it, flags) }
    } else {
      parcel.writeInt(0)
    }
    parcel.writeParcelable(permission, flags)
    if (mediaItems != null) {
      parcel.writeInt(1)
      parcel.writeInt(mediaItems.size)
      mediaItems.forEach { it.writeToParcel(parcel, 0) }
    } else {
      parcel.writeInt(0)
    }
    parcel.writeLong(draftId)
    // The word background is written bare after its flag, so the reader checks the flag and then
    // calls WordBackgroundInDraftParams.CREATOR itself; dropping the flag on either side would
    // misalign every later read.
    if (wordBackground != null) {
      parcel.writeInt(1)
      wordBackground?.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {

    @JvmField
    val CREATOR = UgcEditPoemParamsCreator()
  }

  class UgcEditPoemParamsCreator : Parcelable.Creator<UgcEditPoemParams> {
    override fun createFromParcel(parcel: Parcel): UgcEditPoemParams {
      val title = parcel.readString()
      // A nonzero flag means a size follows; the list is presized to that size and filled by that
      // many readParcelable calls using this class's class loader.
      val richSpans = if (parcel.readInt() != 0) {
        val richSpansSize = parcel.readInt()
        ArrayList<TitleRichContent>(richSpansSize).apply { repeat(richSpansSize) { this.add(parcel.readParcelable(UgcEditPoemParams::class.java.classLoader)) } }
      } else null
      val permission = parcel.readParcelable<BuzzGroupPermission>(UgcEditPoemParams::class.java.classLoader)
      val mediaItems = if (parcel.readInt() != 0) {
        val mediaItemsSize = parcel.readInt()
        ArrayList<MediaItem>(mediaItemsSize).apply { repeat(mediaItemsSize) { this.add(MediaItem.CREATOR.createFromParcel(parcel)) } }
      } else null
      val draftId = parcel.readLong()
      val wordBackground = if (parcel.readInt() != 0) WordBackgroundInDraftParams.CREATOR.createFromParcel(parcel) else null
      return UgcEditPoemParams(title, richSpans, permission, mediaItems, draftId, wordBackground)
    }

    override fun newArray(size: Int): Array<UgcEditPoemParams?> {
      return arrayOfNulls(size)
    }

  }
}
