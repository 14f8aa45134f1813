package com.ss.android.buzz.section.challenge

/**
 * The value of AnchorShowCountConfig while the server has sent none.
 */
class AnchorShowCountSettings {
    fun create(): AnchorShowCountConfig = AnchorShowCountConfig()
}
