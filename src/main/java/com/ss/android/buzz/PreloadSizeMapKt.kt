/*
 * Flattens a PreloadSize into a ten-entry map whose keys run from 1000 to 10000 in steps of 1000,
 * each paired with its matching field, and a null field is stored as 0.
 */
package com.ss.android.buzz

fun BuzzVideo.PreloadSize.toMap(): Map<Long, Long> {
    return mapOf(
        1L * 1_000 to (oneThousand ?: 0L),
        2L * 1_000 to (twoThousand ?: 0L),
        3L * 1_000 to (threeThousand ?: 0L),
        4L * 1_000 to (fourThousand ?: 0L),
        5L * 1_000 to (fiveThousand ?: 0L),
        6L * 1_000 to (sixThousand ?: 0L),
        7L * 1_000 to (sevenThousand ?: 0L),
        8L * 1_000 to (eightThousand ?: 0L),
        9L * 1_000 to (nineThousand ?: 0L),
        10L * 1_000 to (tenThousand ?: 0L),
    )
}
