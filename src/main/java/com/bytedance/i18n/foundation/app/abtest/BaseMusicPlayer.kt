package com.bytedance.i18n.foundation.app.abtest

/**
 * A debug build's experiment tool, started before the experiment client when one is bound.
 */
interface BaseMusicPlayer {
    fun init()
}
