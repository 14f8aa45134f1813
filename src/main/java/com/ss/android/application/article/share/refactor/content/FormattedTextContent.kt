/*
 * Holds preformatted share text plus an optional app-store target and account info as an open,
 * subclassable DowngradeInfo.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.social.impl.LandingPageInfo

/**
 * All three properties are var, so holders of an instance can rewrite the text or target in place.
 */
open class FormattedTextContent(
    var formatShareText: String,
    var shareTarget: AppStoreInfo? = null,
    var accountInfo: LandingPageInfo? = null
) : DowngradeInfo()
