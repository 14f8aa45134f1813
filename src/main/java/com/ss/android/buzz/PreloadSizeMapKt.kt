package com.ss.android.buzz

/**
 * Keys run 1000 to 10000 in steps of 1000, each paired with its matching getter; mapOf keeps this
 * ascending order when iterated.
 */
fun BuzzVideo.PreloadSize.toMap(): Map<Long, Long> {
    return mapOf(
        1L * 1_000 to getOneThousand(),
        2L * 1_000 to getTwoThousand(),
        3L * 1_000 to getThreeThousand(),
        4L * 1_000 to getFourThousand(),
        5L * 1_000 to getFiveThousand(),
        6L * 1_000 to getSixThousand(),
        7L * 1_000 to getSevenThousand(),
        8L * 1_000 to getEightThousand(),
        9L * 1_000 to getNineThousand(),
        10L * 1_000 to getTenThousand(),
    )
}
