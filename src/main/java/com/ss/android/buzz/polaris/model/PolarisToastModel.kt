package com.ss.android.buzz.polaris.model

/**
 * A reward toast as the feed asks for it: its text, the amount won, its style, its icon and an
 * optional button with its link.
 */
class PolarisToastModel(
    val toast: String?,
    val amount: Int,
    val style: Style,
    val iconType: Int?,
    val buttonLink: String?,
    val buttonText: String?
) {
    enum class Style {
        DEFAULT
    }
}
