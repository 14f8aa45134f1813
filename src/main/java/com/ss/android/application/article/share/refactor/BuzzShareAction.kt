package com.ss.android.application.article.share.refactor

/**
 * Where a share goes. platformName names the target in events and is also the destination that
 * share links carry.
 */
enum class BuzzShareAction(val platformName: String) {
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    WHATSAPP("whatsapp"),
    WHATSAPP_STATUS("whatsapp_status"),
    WHATSAPP_APK("whatsapp_apk"),
    WHATSAPP_CONTACT("whatsapp_contact"),
    XENDER("xender"),
    FACEBOOK_STORY("facebook_story"),
    KAKAO_TALK("kakao_talk"),
    KAKAO_STORY("kakao_story"),
    EMAIL("email"),
    FB_MESSAGER("fb_messenger"),
    SYSTEM("system"),
    LINE("line"),
    MESSAGE("message"),
    INS("instagram"),
    INS_STORY("instagram_story"),
    YOUTUBE("youtube"),
    TELEGRAM("telegram"),
    SNAPCHAT("snapchat"),
    ZALO("zalo");

    val destination: String
        get() = platformName
}
