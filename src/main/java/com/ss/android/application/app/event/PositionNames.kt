/*
 * Maps each share sheet position name to its stats section in one read-only map. Several names
 * share a section: every navigation_* name reports navigation_bar.
 */
package com.ss.android.application.app.event

/**
 * The stats section that each share sheet position (by its name) reports.
 */
object PositionNames {
    @JvmField
    val SECTION_POSITIONS: Map<String, String> = mapOf(
        "buzz_position" to "channel",
        "buzz_card_more" to "card_more",
        "buzz_card_tool_bar" to "card_tool_bar",
        "detail_page" to "detail",
        "feed_detail_page" to "detail",
        "navigation_primary" to "navigation_bar",
        "navigation_primary_more" to "navigation_bar",
        "navigation_secondary" to "navigation_bar",
        "navigation_secondary_more" to "navigation_bar",
        "navigation_tertiary" to "navigation_bar",
        "navigation_tertiary_more" to "navigation_bar",
        "navigation_tertiary_extra" to "navigation_bar"
    )
}
