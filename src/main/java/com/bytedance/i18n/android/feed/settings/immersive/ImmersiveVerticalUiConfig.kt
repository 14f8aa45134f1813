package com.bytedance.i18n.android.feed.settings.immersive

/**
 * UI optimizations of the vertical immersive page; the server sends them as an object.
 */
class ImmersiveVerticalUiConfig
