package com.bytedance.i18n.ugc.music_common.datafetch.bean

import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.smart.SmartMediaItem

/**
 * 请求推荐音乐的参数
 * @param musicCount 请求音乐数量，默认为 [UgcSettings.smartMVListPageSize]
 */
data class SmartMusicParam(
        val smartParam: SmartMediaItem,
        val contentDurationInMs: Long? = null,
        val musicCount: Int = UgcSettings.smartMVListPageSize
)
