/*
 * One tab: the key passed to its page fragment, plus a display name.
 */
package com.bytedance.i18n.ugc.music_bar.uinew

data class MusicTabBean(
    val key: String,
    val name: String
)
