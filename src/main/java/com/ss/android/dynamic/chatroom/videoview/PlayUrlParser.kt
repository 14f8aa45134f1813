package com.ss.android.dynamic.chatroom.videoview

import com.ss.android.buzz.BuzzVideo

/** The first address of the url list that has one; null when there is none. */
fun parsePlayUrl(urls: List<BuzzVideo.UrlInfo>?): String? =
    urls.orEmpty().asSequence().mapNotNull { info -> info.urls?.firstOrNull { it.isNotEmpty() } }.firstOrNull()
