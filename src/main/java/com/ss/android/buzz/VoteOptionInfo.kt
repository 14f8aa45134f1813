/*
 * Gson model of a vote option with images, whose equality and hash cover all six fields, so two
 * instances with the same values match each other in sets and maps.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class VoteOptionInfo {
    @SerializedName("id")
    var optionId: Long = 0
    @SerializedName("text")
    var text: String? = null

    @SerializedName("list_image")
    var listImage: BzImage? = null

    @SerializedName("original_image")
    var originalImage: BzImage? = null

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("selected")
    var selected = false

    /**
     * Compares the images with their own equals, so the result for listImage and originalImage
     * depends on how BzImage defines equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is VoteOptionInfo -> {
                optionId == other.optionId &&
                    text == other.text &&
                    listImage == other.listImage &&
                    originalImage == other.originalImage &&
                    count == other.count &&
                    selected == other.selected
            }
            else -> false
        }
    }

    /**
     * Combines the same fields as equals using the 31-multiplier scheme, with nulls and false
     * counted as 0; for example, id 5 with everything else empty gives 5·31^5 = 143145755, and
     * larger values wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var result = optionId.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (listImage?.hashCode() ?: 0)
        result = 31 * result + (originalImage?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OptionInfo(" +
            "optionId=$optionId, " +
            "text=$text, " +
            "listImage=$listImage, " +
            "originalImage=$originalImage, " +
            "count=$count, " +
            "selected=$selected)"
    }
}
