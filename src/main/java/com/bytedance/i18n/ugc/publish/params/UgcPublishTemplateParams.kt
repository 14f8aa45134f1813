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
 * What the publish page of a template video post opens with: title, permissions, limits, guide,
 * media and music; a draft keeps its id.
 */
data class UgcPublishTemplateParams(
    @SerializedName("title_bean")
    override val titleBean: UgcTitleBean? = null,
    @SerializedName("permission")
    override val permission: BuzzGroupPermission? = null,
    @SerializedName("show_keyboard")
    override val showKeyboard: Boolean? = null,
    @SerializedName("publish_limit_bean")
    override val publishRestrictBean: PublishRestrictBean? = null,
    @SerializedName("publish_page_guide")
    override val guide: PublishPageGuide? = null,
    @SerializedName("effect_media_items")
    override val effectMediaItems: List<EffectMediaItem> = emptyList(),
    @SerializedName("music")
    override val music: BuzzMusic? = null,
    @SerializedName("draft_id")
    override var draftId: Long = -1L
) : Parcelable, IUgcDraftParams, IUgcPublishParams, UgcParams, IUgcMediaParams {

  /**
   * Naming the companion CREATOR provides the static CREATOR field that Parcelable requires.
   */
  companion object CREATOR : Parcelable.Creator<UgcPublishTemplateParams> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): UgcPublishTemplateParams {
      return UgcPublishTemplateParams(
          parcel.readParcelable(UgcPublishTemplateParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishTemplateParams::class.java.classLoader),
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readParcelable(UgcPublishTemplateParams::class.java.classLoader),
          parcel.readParcelable(UgcPublishTemplateParams::class.java.classLoader),
          // Items are taken as read, without a null check
          MutableList(parcel.readInt()) { parcel.readParcelable<EffectMediaItem>(UgcPublishTemplateParams::class.java.classLoader) } as List<EffectMediaItem>,
          parcel.readParcelable(UgcPublishTemplateParams::class.java.classLoader),
          parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<UgcPublishTemplateParams?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    // A null showKeyboard takes one int (0). A set one takes two (1, then 1 or 0), so true writes
    // 1,1. createFromParcel reads the second int only after a nonzero first.
    showKeyboard?.also { parcel.writeInt(1) }
    parcel.writeInt(showKeyboard?.let { if (it) 1 else 0 } ?: 0)
    parcel.writeParcelable(publishRestrictBean, flags)
    parcel.writeParcelable(guide, flags)
    // The count goes first so createFromParcel knows how many items to read back.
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
}
