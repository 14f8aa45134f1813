package com.bytedance.i18n.ugc.music_common.datafetch.bean

import com.bytedance.i18n.ugc.settings.UgcSettings

/**
 * 请求 Ai 音乐的参数
 * @param musicCount 请求音乐数量，默认为 [UgcSettings.smartMVListPageSize]
 */
data class AiMusicParam(
        val tosKey: String,
        val contentDurationInMs: Long? = null,
        val musicCount: Int = UgcSettings.smartMVListPageSize
)
