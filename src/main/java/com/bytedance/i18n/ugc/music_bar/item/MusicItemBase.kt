package com.bytedance.i18n.ugc.music_bar.item

//base type for music, includes music items, loading item and end item
sealed class MusicItemBase
