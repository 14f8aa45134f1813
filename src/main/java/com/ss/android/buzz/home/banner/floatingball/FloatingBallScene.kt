/*
 * Declares the sealed base type for scenes whose floating ball state is kept separately.
 */
package com.ss.android.buzz.home.banner.floatingball

/**
 * The manager matches this type exhaustively in a `when` expression, so a new subtype needs a
 * branch there.
 */
sealed class FloatingBallScene
