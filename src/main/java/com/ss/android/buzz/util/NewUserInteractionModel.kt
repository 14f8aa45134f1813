package com.ss.android.buzz.util

/**
 * Each field defaults to 0 and is null only when passed explicitly.
 */
class NewUserInteractionModel(
    val group_id: Long? = 0,
    val create_time: Long? = 0,
    val user_id: Long? = 0
)
