package com.bytedance.i18n.ugc.music_bar.item

/**
 * Base of the music bar's state rows (loading, empty, end, retry, none, footers); they carry no
 * music of their own.
 */
abstract class MusicBarItem(@Suppress("UNUSED_PARAMETER") marker: Any?) : MusicItemBase()
