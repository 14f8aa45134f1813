package com.bytedance.i18n.android.feed.settings.like

/**
 * The value of LikeBeforeLoginConfig while the server has sent none.
 */
class LikeBeforeLoginConfigDefault {
    fun getDefault(): LikeBeforeLoginConfig = LikeBeforeLoginConfig()
}
