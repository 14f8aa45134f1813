package com.bytedance.i18n.sdk.core.utils

/** How grave a logged message is. */
enum class LogLevel {
    DEBUG, INFO, WARN, ERROR
}
