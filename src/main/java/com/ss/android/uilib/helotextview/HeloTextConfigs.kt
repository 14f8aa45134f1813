package com.ss.android.uilib.helotextview

/**
 * The shared text styles. Each call builds a new config, since a view changes the one it holds.
 */
object HeloTextConfigs {
    fun defaultConfig() = HeloTextConfig(14, FontType.REGULAR)

    fun title13() = HeloTextConfig(13, FontType.MEDIUM)

    fun title15() = HeloTextConfig(15, FontType.MEDIUM)
}
