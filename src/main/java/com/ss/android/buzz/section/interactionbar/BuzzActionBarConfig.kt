package com.ss.android.buzz.section.interactionbar

import com.ss.android.detailaction.ActionPosition
import java.util.Locale

/**
 * How a page sets up its action bar: where the bar stands, whether a tap acts at once, the
 * position its share is reported at, and the locale its counts are written in.
 */
class BuzzActionBarConfig(
    val position: BuzzActionBarPosition,
    val enabled: Boolean,
    val sharePosition: ActionPosition,
    val locale: Locale
)
