/*
 * Holds a link share's title, description and link, all defaulting to empty, plus mutable optional
 * account info.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.application.social.impl.LandingPageInfo

class LinkShareContent(
    val title: String = "",
    val desc: String = "",
    val link: String = "",
    var accountInfo: LandingPageInfo? = null
) : ShareBaseContent()
