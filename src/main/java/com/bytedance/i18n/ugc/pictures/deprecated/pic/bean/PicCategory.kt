/*
 * Gson-mapped category of foreground words that reports its word count through PicCategorySource.
 * Equality and hashing use only id, name and type, so two categories differing just in avatar,
 * items, highlight or icon count as the same, which is how PicCategoryRepository drops duplicates.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.HighLight

class PicCategory(
        @SerializedName("category_id")
        val categoryID: Long,

        @SerializedName("name")
        val name: String,

        @SerializedName("type")
        val type: Int,

        @SerializedName("avatar_image")
        val avatar: BzImage?,

        @SerializedName("items")
        val items: List<PicForegroundWord>,

        @SerializedName("highlight")
        val highlight: HighLight?,

        @Transient
        val categoryIcon: Int
) : PicCategorySource {

    override fun getItemCount(): Int = items.size

    /**
     * Mixes the same three fields equals compares, so equal categories always hash alike, as
     * hash-based collections require.
     */
    override fun hashCode(): Int {
        var result = categoryID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PicCategory) return false

        if (categoryID != other.categoryID) return false
        if (name != other.name) return false
        if (type != other.type) return false

        return true
    }

    companion object
}
