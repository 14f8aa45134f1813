package com.bytedance.i18n.ugc.event.tech

/**
 * A timed step of fetching music; alias is the action_type the step event reports.
 */
enum class ActionType(val alias: String) {
    FETCH_MUSIC_FROM_CACHE("fetch_music_from_cache"),
    FETCH_MUSIC_FROM_NET("fetch_music_from_net")
}
