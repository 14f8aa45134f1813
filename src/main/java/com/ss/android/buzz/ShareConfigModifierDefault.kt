/*
 * A share config rule at priority 0 that, like the priority 3 rule, switches off the share dialog.
 */
package com.ss.android.buzz

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.base.ShareConfig

@ServiceBinding(ShareConfigRule::class)
class ShareConfigModifierDefault : ShareConfigRule {
    override fun priority(): Int = 0

    override fun applyTo(config: ShareConfig) {
        config.showDialog = false
    }

}
