package com.ss.android.uilib.setting.link

import com.bytedance.i18n.di.ServiceBinding

/**
 * On when a link in a text is matched as typed, without taking in the "//" before it.
 */
interface LinkHitFlag {
    fun isEnabled(): Boolean
}

/**
 * The flag as the app ships it: off.
 */
@ServiceBinding(LinkHitFlag::class)
class DefaultLinkHitFlag : LinkHitFlag {
    override fun isEnabled(): Boolean = false
}
