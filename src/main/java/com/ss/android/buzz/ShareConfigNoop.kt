/*
 * A rule at priority -1 that leaves any config it receives untouched.
 */
package com.ss.android.buzz

import com.ss.android.application.article.share.base.ShareConfig

class ShareConfigNoop : ShareConfigRule {
    override fun priority(): Int = -1

    override fun applyTo(config: ShareConfig) {
    }

}
