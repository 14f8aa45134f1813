/*
 * Holds one page of material template results: the status, whether more pages exist, the offset
 * for the next request and the template entries, and parcels them for Android. Fields go out as a
 * status presence flag and value, hasMore as 1 or 0, the offset, then a list presence flag, the
 * list size and each MaterialTemplateBasicData. createFromParcel reads them back in that same
 * order.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Keep
data class MaterialTemplateListRespData(
    @SerializedName("status")
    val status: Int?,

    // 是否还有下一页
    @SerializedName("has_more")
    val hasMore: Boolean,
    // 下一次拉取作为 offset 参数
    @SerializedName("offset")
    val offset: Int,
    // 素材模板列表
    @SerializedName("content_list")
    val contentList: List<MaterialTemplateBasicData>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else {
            parcel.writeInt(0)
        }
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (hasMore) 1 else 0)
        parcel.writeInt(offset)
        // Null and empty lists stay distinct here: status null, hasMore true, offset 20 and an
        // empty list write 0, 1, 20, 1, 0, which reads back as an empty list rather than null.
        if (contentList != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentList.size)
            contentList.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialTemplateListRespData) return false

        if (status != other.status) return false
        if (hasMore != other.hasMore) return false
        if (offset != other.offset) return false
        if (contentList != other.contentList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        // hasMore adds 1 for true and 0 for false before the next multiply by 31.
        result = 31 * result + (if (hasMore) 1 else 0)
        result = 31 * result + offset
        result = 31 * result + (contentList?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<MaterialTemplateListRespData> {
        override fun createFromParcel(parcel: Parcel): MaterialTemplateListRespData {
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val hasMore = parcel.readInt() != 0
            val offset = parcel.readInt()
            val contentList: ArrayList<MaterialTemplateBasicData>? = if (parcel.readInt() == 0) {
                null
            } else {
                val contentListSize = parcel.readInt()
                val result = ArrayList<MaterialTemplateBasicData>(contentListSize)
                repeat(contentListSize) {
                    // Each entry is read through MaterialTemplateBasicData's CREATOR, which must
                    // consume exactly the bytes its writeToParcel produced so that the next entry
                    // starts in the right place.
                    result.add(MaterialTemplateBasicData.CREATOR.createFromParcel(parcel))
                }
                result
            }
            return MaterialTemplateListRespData(
                status = status,
                hasMore = hasMore,
                offset = offset,
                contentList = contentList
            )
        }

        override fun newArray(size: Int): Array<MaterialTemplateListRespData?> {
            return arrayOfNulls(size)
        }
    }
}
