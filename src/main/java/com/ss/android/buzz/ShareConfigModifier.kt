/*
 * A share config rule at priority 3 that turns off the share dialog on any config it receives.
 */
package com.ss.android.buzz

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.base.ShareConfig

@ServiceBinding(ShareConfigRule::class)
class ShareConfigModifier : ShareConfigRule {
    override fun priority(): Int = 3

    override fun applyTo(config: ShareConfig) {
        config.showDialog = false
    }

}
