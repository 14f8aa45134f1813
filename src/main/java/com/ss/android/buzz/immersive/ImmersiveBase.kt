package com.ss.android.buzz.immersive

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class ImmersiveBase
