package com.ss.android.buzz

import com.ss.android.application.article.share.base.ShareConfig

/**
 * A rule bound with ServiceBinding that adjusts each ShareConfig; priority orders the rules.
 */
interface ShareConfigRule {
    fun priority(): Int

    fun applyTo(config: ShareConfig)
}
