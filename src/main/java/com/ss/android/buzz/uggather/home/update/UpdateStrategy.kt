package com.ss.android.buzz.uggather.home.update

/**
 * The update that a screen offers and how the update dialog asks for it: update type 2 or a
 * forced update leaves no "later".
 */
class UpdateStrategy(
    val title: String? = null,
    val content: String? = null,
    val buttonText: String? = null,
    val imageUrl: String? = null,
    val forceUpdate: Boolean? = null,
    val updateType: Int? = null,
    private val show: Boolean = true
) {
    fun shouldShow(): Boolean = show
}
