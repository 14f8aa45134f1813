package com.ss.android.buzz.immersive

/**
 * How an immersive card's dark views show: in full while the card has the focus, dimmed while
 * another card has it.
 */
enum class ImmersiveCardState {
    DARK_FOCUS,
    DARK_UNFOCUS
}
