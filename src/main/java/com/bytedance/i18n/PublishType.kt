package com.bytedance.i18n

/**
 * What a quick-send post carries, as its upload card shows it: text, pictures or a video.
 */
enum class PublishType {
    Text,
    Picture,
    Video2
}
