// Stand-in for the maker's share SDK: the apps and channels content can be shared to.
package com.ss.i18n.share.service;

public enum PollenSharePlatform {
    SYSTEM, WHATSAPP, WHATSAPP_CONTACT, FACEBOOK, FACEBOOK_STORY, FB_MESSAGER, INS, INS_STORY, YOUTUBE, TWITTER,
    TELEGRAM, SNAPCHAT, LINE, ZALO, MESSAGE, EMAIL, XENDER, KAKAO_TALK, KAKAO_STORY
}
