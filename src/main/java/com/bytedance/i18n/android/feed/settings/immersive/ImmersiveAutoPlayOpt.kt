package com.bytedance.i18n.android.feed.settings.immersive

/**
 * How a like's animation plays: 1 plays it for a double-tap like too; 0, the default, only for a
 * tap on the like button.
 */
object ImmersiveAutoPlayOpt {
    @JvmStatic var autoPlayMode = 0
}
