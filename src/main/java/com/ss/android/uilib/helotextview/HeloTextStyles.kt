package com.ss.android.uilib.helotextview

/** The text styles of a card's title and its "more" link. */
object HeloTextStyles {
    fun titleStyle() = HeloTextConfigs.title15()

    fun moreStyle() = HeloTextConfig(13, FontType.REGULAR)
}
