package com.ss.android.framework.statistic.asyncevent

/**
 * One choice of the dislike sheet.
 */
open class DislikeItem : SelectableItem()

/** The choices of the dislike sheet. */
object DislikeReasons {
    /** A reason the user gives; type tells which (1: the author, 5: the topic, else the content). */
    open class Feedback(@JvmField var type: Int = 0, @JvmField var title: String? = null) : DislikeItem()
}
