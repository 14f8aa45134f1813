/*
 * Holds search text with its creation time and optional group ids; only group_ids can be
 * reassigned.
 */
package com.ss.android.buzz.util

class NewUserSearchFeatureModel(
    val text: String = "",
    val create_time: Long? = 0,
    var group_ids: List<Long>? = null
)
