package com.ss.android.buzz.block.model

import com.google.gson.annotations.SerializedName

/** One page of the blocked users, and where the next page starts. */
class BlockPage {
    @SerializedName("users")
    private var users: List<BlockItem.BlockUser>? = null

    @SerializedName("cursor")
    private var cursor: Long? = null

    @SerializedName("has_more")
    private var hasMore: Boolean = false

    fun getUserList(): List<BlockItem.BlockUser>? = users

    fun getCursor(): Long? = cursor

    fun hasMore(): Boolean = hasMore
}
