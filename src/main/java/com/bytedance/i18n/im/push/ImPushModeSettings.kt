package com.bytedance.i18n.im.push

/** How message pushes are shown, in the server's notification switch status: 1 on, 4 off. */
interface ImPushModeSettings {
    fun getPushMode(): Int
}
