/*
 * Supplies the Facebook app id to the share library by reading it from ArticleBaseService.
 */
package com.ss.android.application.article.share.refactor.facebook

import com.bytedance.i18n.business.framework.article.service.ArticleBaseService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.facebook.config.IFacebookAppIdProvider

@ServiceBinding(IFacebookAppIdProvider::class)
class FacebookAppIdProvider : IFacebookAppIdProvider {
    /**
     * A computed getter, so every read asks the registry again instead of caching the id.
     */
    override val facebookAppId: String
        get() = ClassRegistry.require(ArticleBaseService::class.java, 51, 2).facebookAppId

}
