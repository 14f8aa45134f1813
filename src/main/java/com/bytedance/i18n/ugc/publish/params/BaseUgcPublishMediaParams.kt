package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.bytedance.i18n.ugc.bean.UgcParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic

/**
 * The fields that the publish params of a pictures, template or auto MV post share, in the form of
 * UgcPublishVideoParams. Fields are written and read back in constructor order, so adding or moving
 * a field means changing writeToParcel and MediaParamsCreator together.
 */
abstract class BaseUgcPublishMediaParams(
    @SerializedName("title_bean")
    override val titleBean: UgcTitleBean?,
    @SerializedName("permission")
    override val permission: BuzzGroupPermission?,
    @SerializedName("show_keyboard")
    override val showKeyboard: Boolean?,
    @SerializedName("publish_limit_bean")
    override val publishRestrictBean: PublishRestrictBean?,
    @SerializedName("publish_page_guide")
    override val guide: PublishPageGuide?,
    @SerializedName("effect_media_items")
    override val effectMediaItems: List<EffectMediaItem>,
    @SerializedName("music")
    override val music: BuzzMusic?,
    @SerializedName("draft_id")
    override var draftId: Long
) : Parcelable, IUgcDraftParams, IUgcPublishParams, UgcParams, IUgcMediaParams {

  /**
   * Reads the fields back in the order writeToParcel writes them and builds the subclass from them.
   */
  abstract class MediaParamsCreator<T : BaseUgcPublishMediaParams>(
      private val create: (UgcTitleBean?, BuzzGroupPermission?, Boolean?, PublishRestrictBean?, PublishPageGuide?, List<EffectMediaItem>, BuzzMusic?, Long) -> T
  ) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
      val classLoader = BaseUgcPublishMediaParams::class.java.classLoader
      return create(
          parcel.readParcelable(classLoader),
          parcel.readParcelable(classLoader),
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readParcelable(classLoader),
          parcel.readParcelable(classLoader),
          MutableList(parcel.readInt()) { parcel.readParcelable<EffectMediaItem>(classLoader) } as List<EffectMediaItem>,
          parcel.readParcelable(classLoader),
          parcel.readLong()
      )
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    // A null showKeyboard takes one int (0), a set one two (1, then 1 or 0).
    showKeyboard?.also { parcel.writeInt(1) }
    parcel.writeInt(showKeyboard?.let { if (it) 1 else 0 } ?: 0)
    parcel.writeParcelable(publishRestrictBean, flags)
    parcel.writeParcelable(guide, flags)
    parcel.writeInt(effectMediaItems.size)
    for (effectMediaItem in effectMediaItems) {
      parcel.writeParcelable(effectMediaItem, flags)
    }
    parcel.writeParcelable(music, flags)
    parcel.writeLong(draftId)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Equal, hashed and printed by their type and fields, as the data classes they stand for.
   */
  private fun fields() = listOf(titleBean, permission, showKeyboard, publishRestrictBean, guide, effectMediaItems, music, draftId)

  override fun equals(other: Any?): Boolean = other is BaseUgcPublishMediaParams && other.javaClass == javaClass && other.fields() == fields()

  override fun hashCode(): Int = fields().hashCode()

  override fun toString(): String = javaClass.simpleName + fields()
}
