/*
 * Data for one warning tip. Position defaults to feed and every other field defaults to empty.
 */
package com.ss.android.buzz.section.head.warning

data class WarningParams(
    val iconUrl: String? = "",
    val jumperUrl: String? = "",
    val tips: String? = "",
    val groupId: String? = "",
    val categoryName: String? = "",
    val position: String? = "feed"
)
