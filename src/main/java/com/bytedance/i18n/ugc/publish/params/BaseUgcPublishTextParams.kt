package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission

/**
 * The fields that the publish params of a post without media (poem, repost) share: title,
 * permissions, limits and guide; a draft keeps its id. Fields are written and read back in
 * constructor order.
 */
abstract class BaseUgcPublishTextParams(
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
    @SerializedName("draft_id")
    override var draftId: Long
) : Parcelable,
    IUgcDraftParams,
    IUgcPublishParams {

  /**
   * Reads the fields back in the order writeToParcel writes them and builds the subclass from them.
   */
  abstract class TextParamsCreator<T : BaseUgcPublishTextParams>(
      private val create: (UgcTitleBean?, BuzzGroupPermission?, Boolean?, PublishRestrictBean?, PublishPageGuide?, Long) -> T
  ) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
      val classLoader = BaseUgcPublishTextParams::class.java.classLoader
      return create(
          parcel.readParcelable(classLoader),
          parcel.readParcelable(classLoader),
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
          parcel.readParcelable(classLoader),
          parcel.readParcelable(classLoader),
          parcel.readLong()
      )
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Equal, hashed and printed by their type and fields, as the data classes they stand for.
   */
  private fun fields() = listOf(titleBean, permission, showKeyboard, publishRestrictBean, guide, draftId)

  override fun equals(other: Any?): Boolean = other is BaseUgcPublishTextParams && other.javaClass == javaClass && other.fields() == fields()

  override fun hashCode(): Int = fields().hashCode()

  override fun toString(): String = javaClass.simpleName + fields()

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    parcel.writeInt(showKeyboard?.let { 1 } ?: 0)
    showKeyboard?.let { parcel.writeInt(if (it) 1 else 0) }
    parcel.writeParcelable(publishRestrictBean, flags)
    parcel.writeParcelable(guide, flags)
    parcel.writeLong(draftId)
  }
}
