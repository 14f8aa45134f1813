package com.ss.android.buzz.eventbus

/**
 * The user liked the item itemId by a double tap on its video; told on the bus to what shows the
 * item, the action bar among them as the double tap it likes.
 */
class LikeActionEvent(val itemId: Long) : DoubleDigEvent(itemId)
