package com.ss.android.buzz.eventbus

/** The user liked the item itemId by a double tap on its video; told on the bus to what shows the item. */
class LikeActionEvent(val itemId: Long)
