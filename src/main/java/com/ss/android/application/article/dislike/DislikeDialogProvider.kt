package com.ss.android.application.article.dislike

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.useraction.DislikeHelper
import com.ss.android.application.useraction.DislikeHelperFactory

/**
 * Every call hands back DislikeManager.getInstance() instead of building a helper here.
 */
@ServiceBinding(impl = DislikeHelperFactory::class)
class DislikeDialogProvider: DislikeHelperFactory {
    override fun getDislikeHelper(): DislikeHelper {
        return DislikeManager.getInstance()
    }

}
