package com.ss.android.application.article.share.refactor.content

import com.ss.i18n.share.config.PollenChannelPkgInfo

/**
 * What the chosen share channel adds to a share: the app package that it goes through, if any.
 */
class ShareConfig(val pkgInfo: PollenChannelPkgInfo? = null)
