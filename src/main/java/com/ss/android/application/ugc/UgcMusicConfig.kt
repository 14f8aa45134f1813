/*
 * Holds music-bar settings that Gson reads from the keys in @SerializedName. Every field is
 * nullable, so readers must handle null. The defaults leave every flag off, request 30 items per
 * fetch and use UI type 0.
 */
package com.ss.android.application.ugc

import com.google.gson.annotations.SerializedName

class UgcMusicConfig(
        @SerializedName("enable_auto_mv_use_ai_music_data") val enableAutoMVUseAiMusicData: Boolean? = false, // 一键成片是否使用数据
        @SerializedName("enable_ai_music_data_in_video") val enableAiMusicDataInVideo: Boolean? = false, // 视频绿幕拍摄模式中是否使用ai音乐数据
        @SerializedName("enable_ai_music_data_in_image") val enableAiMusicDataInImage: Boolean? = false, // 图集绿幕拍摄模式中是否使用ai音乐数据
        @SerializedName("enable_ai_music_data") val enableAiMusicData: Boolean? = false, // 是否使用ai音乐数据
        @SerializedName("enable_hot_music_data") val enableHotMusicData: Boolean? = false, // 是否使用热门音乐数据
        @SerializedName("music_bar_data_count") val musicBarDataCount: Int? = 30,         // 每次请求音乐列表拉取返回个数
        @SerializedName("music_bar_ui_type") val musicBarUIType: Int? = 0,
        @SerializedName("enable_new_music_store_ui") val enableNewMusicStoreUI: Boolean? = false
)
