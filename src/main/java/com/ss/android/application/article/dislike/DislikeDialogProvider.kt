package com.ss.android.application.article.dislike

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.dislike.DislikeHelper
import com.ss.android.application.dislike.DislikeHelperService

/**
 * Every call hands back DislikeDialogHelper.getInstance() instead of building a helper here.
 */
@ServiceBinding(impl = DislikeHelperService::class)
class DislikeDialogProvider: DislikeHelperService {
    override fun getDislikeHelper(): DislikeHelper {
        return DislikeDialogHelper.getInstance()
    }

}
