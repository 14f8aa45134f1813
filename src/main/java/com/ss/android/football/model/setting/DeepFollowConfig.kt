package com.ss.android.football.model.setting

/**
 * Hands the chat room tuning to the message loader.
 */
interface DeepFollowConfig {
    fun chatRoomConfig(): ChatRoomConfig
}
