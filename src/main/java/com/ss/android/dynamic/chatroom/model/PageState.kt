package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * A chat room's state as the server gives it: status 1 while its history is loaded page by page
 * (the room has not started), 3 once new messages come in live, 4 once it has ended; the room
 * whose messages are shown (stateId), and the users whose messages are highlighted (hosts in
 * highlightList, guests in extraHighlightList).
 */
class PageState(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("state_id")
    val stateId: String? = null,
    @SerializedName("highlight_list")
    val highlightList: List<ChatHeader>? = null,
    @SerializedName("extra_highlight_list")
    val extraHighlightList: List<ChatHeader>? = null
) {
    val state: Int? get() = status
}

/** The room's state from one call, null when the call failed, and how long the call took. */
class PageResult(val pageState: PageState?, val costTime: Long)

/** New rows of the room: mode 0 a sent message, 1 appended, 2 prepended, -1 the room is empty. */
class TalksUpdate(val items: List<ChatListItem>, val updateType: Int)
