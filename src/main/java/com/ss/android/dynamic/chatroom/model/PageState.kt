package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * A chat room's state as the server gives it: 1 while its history is loaded page by page, 3 once
 * new messages come in live.
 */
class PageState(
    @SerializedName("state")
    val state: Int? = null
)

/** The room's state from one call, null when the call failed, and how long the call took. */
class PageResult(val pageState: PageState?, val costTime: Long)

/** New rows of the room: mode 0 a sent message, 1 appended, 2 prepended, -1 the room is empty. */
class TalksUpdate(val talks: List<ChatListItem>, val mode: Int)
