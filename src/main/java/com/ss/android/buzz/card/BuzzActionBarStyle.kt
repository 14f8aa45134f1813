package com.ss.android.buzz.card

/** The style of a card's action bar. */
enum class BuzzActionBarStyle {
    V2
}
