/*
 * Gson-mapped page of liked users. It holds the resource id, per-source tabs, the offset for the
 * next request, a has-more flag and the user list, plus an exception field with no serialized
 * name. equals, hashCode and toString all cover these six fields.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

import com.google.gson.annotations.SerializedName

class UserListModel(
    @SerializedName("resource_id") val resId: Int? = 0,
    @SerializedName("tabs") val tabs: List<UserTab>? = null,
    @SerializedName("next_offset") val offset: Int? = 0,
    @SerializedName("has_more") val hasMore: Boolean? = false,
    @SerializedName("user_list") val data: MutableList<MultiLikeUser>? = null,
    internal val exception: Exception? = null
) {

    /**
     * Value equality over all six fields. tabs and data use list equals, which compares elements
     * with their own equals. UserTab does not override equals, so tabs match only when they hold
     * the same UserTab instances.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is UserListModel &&
                        this.resId == other.resId &&
                        this.tabs == other.tabs &&
                        this.offset == other.offset &&
                        this.hasMore == other.hasMore &&
                        this.data == other.data && this.exception == other.exception)
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields. Kotlin's hashCode on a null value
     * returns 0, so null fields still hash.
     */
    override fun hashCode(): Int {
        var result = resId.hashCode()
        result = 31 * result + tabs.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + hasMore.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + exception.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiLikeUserListModel(resId=$resId, tabs=$tabs, offset=$offset, hasMore=$hasMore, data=$data, exception=$exception)"
    }
}
