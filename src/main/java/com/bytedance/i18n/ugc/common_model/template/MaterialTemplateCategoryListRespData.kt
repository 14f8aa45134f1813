/*
 * Carries the category tab list response, which Gson fills through the SerializedName keys, and
 * moves it through an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must use
 * the same order: a presence flag and value for status, then for tabs a presence flag, the count
 * and each category. For example, status 0 with tabs null writes the ints 1, 0, 0.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Keep
data class MaterialTemplateCategoryListRespData(
    @SerializedName("status")
    val status: Int? = null,

    // 分类列表
    @SerializedName("tabs")
    val tabs: List<MaterialTemplateCategory>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether status follows, so null survives the round trip instead
        // of being read as a number.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else {
            parcel.writeInt(0)
        }
        if (tabs != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabs.size)
            tabs.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialTemplateCategoryListRespData) return false

        if (status != other.status) return false
        if (tabs != other.tabs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (tabs?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcel
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<MaterialTemplateCategoryListRespData> {
        override fun createFromParcel(parcel: Parcel): MaterialTemplateCategoryListRespData {
            // The first readInt is the presence flag, and only a nonzero flag makes the second
            // read count as the status.
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val tabs: ArrayList<MaterialTemplateCategory>? = if (parcel.readInt() == 0) {
                null
            } else {
                val tabsSize = parcel.readInt()
                val result = ArrayList<MaterialTemplateCategory>(tabsSize)
                repeat(tabsSize) {
                    // Each category is rebuilt by its own CREATOR, which must consume exactly what
                    // its writeToParcel wrote, or every later read shifts.
                    result.add(MaterialTemplateCategory.CREATOR.createFromParcel(parcel))
                }
                result
            }
            return MaterialTemplateCategoryListRespData(
                status = status,
                tabs = tabs
            )
        }

        override fun newArray(size: Int): Array<MaterialTemplateCategoryListRespData?> {
            return arrayOfNulls(size)
        }
    }
}
