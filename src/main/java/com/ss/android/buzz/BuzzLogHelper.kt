package com.ss.android.buzz

/** The log params of an action on a post. */
object BuzzLogHelper {
    fun buildLogParam(groupId: Long): Map<String, Any?> = mapOf("group_id" to groupId)
}
