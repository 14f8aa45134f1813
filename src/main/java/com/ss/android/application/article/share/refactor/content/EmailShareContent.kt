/*
 * Holds an email share; title, body and address default to empty strings, the link is required,
 * and subject and account info are optional.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.application.social.impl.LandingPageInfo

/**
 * Only accountInfo is a var, so it can be filled in after construction.
 */
class EmailShareContent(
    val title: String = "",
    val content: String = "",
    val email: String = "",
    val link: String,
    val subject: String? = null,
    var accountInfo: LandingPageInfo? = null
) : ShareBaseContent()
