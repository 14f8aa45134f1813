package com.ss.android.buzz.comment.likes

import com.ss.android.buzz.comment.list.model.LikeUser
import org.json.JSONObject

/** The users who liked a comment, as far as they are loaded, and where the next page starts. */
class LikeList {
    val items: MutableList<LikeUser> = mutableListOf()
    var offset: Int = 0
        private set
    private var hasMore = false

    fun hasMore(): Boolean = hasMore

    /** Adds a page after the loaded users; the page's offset and more flag are the list's now. */
    fun append(page: LikeList?) {
        page ?: return
        items.addAll(page.items)
        offset = page.offset
        hasMore = page.hasMore
    }

    companion object {
        /** A page from the server's data: its users, the offset of the next page, and whether there is one. */
        @JvmStatic
        fun parse(data: JSONObject): LikeList = LikeList().apply {
            val users = data.optJSONArray("users")
            for (i in 0 until (users?.length() ?: 0)) {
                items.add(LikeUser.parse(users!!.getJSONObject(i)))
            }
            offset = data.optInt("offset", items.size)
            hasMore = data.optBoolean("has_more")
        }
    }
}
