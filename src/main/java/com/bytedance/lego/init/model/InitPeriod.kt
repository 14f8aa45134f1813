package com.bytedance.lego.init.model

/**
 * A stretch of the launch between two lifecycle points. Each period stands in the task graph as
 * two markers, "<name>_START" and "<name>_END", and the periods follow each other in this order.
 */
enum class InitPeriod {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND;

    val startMarker: String
        get() = name + "_START"

    val endMarker: String
        get() = name + "_END"
}
