/*
 * Converts between share actions and pollen platforms. toPollenPlatform maps every BuzzShareAction
 * to a PollenSharePlatform. toBuzzShareAction turns a platform name string back into an action, or
 * gives null for a name it does not know. Callers must handle that null before mapping any
 * further.
 */
package com.ss.android.application.article.share.refactor

import com.ss.i18n.share.service.PollenSharePlatform

/**
 * The when has no else branch, so the compiler requires it to cover every BuzzShareAction. Adding
 * a new action stops this from compiling until a branch is added for it.
 */
fun BuzzShareAction.toPollenPlatform(): PollenSharePlatform {
    return when (this) {
        BuzzShareAction.FACEBOOK -> PollenSharePlatform.FACEBOOK
        BuzzShareAction.TWITTER -> PollenSharePlatform.TWITTER
        // The three WhatsApp variants collapse into one platform, so this mapping cannot be
        // reversed. For example, WHATSAPP_STATUS becomes WHATSAPP, and the variant cannot be
        // recovered from the platform alone.
        BuzzShareAction.WHATSAPP, BuzzShareAction.WHATSAPP_STATUS,
        BuzzShareAction.WHATSAPP_APK -> PollenSharePlatform.WHATSAPP
        BuzzShareAction.WHATSAPP_CONTACT -> PollenSharePlatform.WHATSAPP_CONTACT
        BuzzShareAction.XENDER -> PollenSharePlatform.XENDER
        BuzzShareAction.FACEBOOK_STORY -> PollenSharePlatform.FACEBOOK_STORY
        BuzzShareAction.KAKAO_TALK -> PollenSharePlatform.KAKAO_TALK
        BuzzShareAction.KAKAO_STORY -> PollenSharePlatform.KAKAO_STORY
        BuzzShareAction.EMAIL -> PollenSharePlatform.EMAIL
        BuzzShareAction.FB_MESSAGER -> PollenSharePlatform.FB_MESSAGER
        BuzzShareAction.SYSTEM -> PollenSharePlatform.SYSTEM
        BuzzShareAction.LINE -> PollenSharePlatform.LINE
        BuzzShareAction.MESSAGE -> PollenSharePlatform.MESSAGE
        BuzzShareAction.INS -> PollenSharePlatform.INS
        BuzzShareAction.INS_STORY -> PollenSharePlatform.INS_STORY
        BuzzShareAction.YOUTUBE -> PollenSharePlatform.YOUTUBE
        BuzzShareAction.TELEGRAM -> PollenSharePlatform.TELEGRAM
        BuzzShareAction.SNAPCHAT -> PollenSharePlatform.SNAPCHAT
        BuzzShareAction.ZALO -> PollenSharePlatform.ZALO
    }
}

/**
 * Compares the receiver with each action's platformName in order and returns the first match. The
 * match is exact and case-sensitive, and any unknown or empty string gives null. If two actions
 * shared a platformName, the earlier branch would win.
 */
fun String.toBuzzShareAction(): BuzzShareAction? {
    return when (this) {
        BuzzShareAction.FACEBOOK.platformName -> BuzzShareAction.FACEBOOK
        BuzzShareAction.TWITTER.platformName -> BuzzShareAction.TWITTER
        BuzzShareAction.WHATSAPP.platformName -> BuzzShareAction.WHATSAPP
        BuzzShareAction.WHATSAPP_STATUS.platformName -> BuzzShareAction.WHATSAPP_STATUS
        BuzzShareAction.WHATSAPP_APK.platformName -> BuzzShareAction.WHATSAPP_APK
        BuzzShareAction.WHATSAPP_CONTACT.platformName -> BuzzShareAction.WHATSAPP_CONTACT
        BuzzShareAction.XENDER.platformName -> BuzzShareAction.XENDER
        BuzzShareAction.FACEBOOK_STORY.platformName -> BuzzShareAction.FACEBOOK_STORY
        BuzzShareAction.KAKAO_TALK.platformName -> BuzzShareAction.KAKAO_TALK
        BuzzShareAction.KAKAO_STORY.platformName -> BuzzShareAction.KAKAO_STORY
        BuzzShareAction.EMAIL.platformName -> BuzzShareAction.EMAIL
        BuzzShareAction.FB_MESSAGER.platformName -> BuzzShareAction.FB_MESSAGER
        BuzzShareAction.SYSTEM.platformName -> BuzzShareAction.SYSTEM
        BuzzShareAction.LINE.platformName -> BuzzShareAction.LINE
        BuzzShareAction.MESSAGE.platformName -> BuzzShareAction.MESSAGE
        BuzzShareAction.INS.platformName -> BuzzShareAction.INS
        BuzzShareAction.INS_STORY.platformName -> BuzzShareAction.INS_STORY
        BuzzShareAction.YOUTUBE.platformName -> BuzzShareAction.YOUTUBE
        BuzzShareAction.TELEGRAM.platformName -> BuzzShareAction.TELEGRAM
        BuzzShareAction.SNAPCHAT.platformName -> BuzzShareAction.SNAPCHAT
        BuzzShareAction.ZALO.platformName -> BuzzShareAction.ZALO
        else -> null
    }
}
