package com.ss.android.buzz.pattern

/**
 * Turns the config ids of a water mark (business id to pattern id) into its text, null when no
 * text fits. An implementer gives one of the two forms; the other follows from it.
 */
interface JsonSerializer {
    fun resolveWaterMarkText(configIdMap: Map<Long, Long>?): String? = configIdMap?.let { format(it) }

    fun format(data: Map<Long, Long>): String? = resolveWaterMarkText(data)

    /** The text, or an empty one when none fits. */
    fun serialize(map: Map<Long, Long>?): String = resolveWaterMarkText(map) ?: ""
}
