package com.ss.android.buzz

import com.ss.android.application.article.share.base.ShareConfig

/**
 * A rule bound with ServiceBinding that adjusts each ShareConfig; priority orders the rules.
 */
interface ShareConfigRule {
    fun priority(): Int

    fun applyTo(config: ShareConfig)

    /** The share sheet (its item id) that the rule is for; the sheets apply no rule that names none (-1). */
    fun getItemId(): Int = -1

    fun apply(config: ShareConfig) = applyTo(config)
}
