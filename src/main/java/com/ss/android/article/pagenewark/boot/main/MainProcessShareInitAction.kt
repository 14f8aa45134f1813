/*
 * Init task that sets up social sharing in a fixed order: first the share initializer, then a
 * Facebook app id provider, then Twitter sharing.
 */
package com.ss.android.article.pagenewark.boot.main

import android.content.res.Resources
import com.bytedance.i18n.business.framework.common.service.ArticleBaseService
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.share.init.ShareInitializer
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.i18n.android.facebook.config.FacebookAppIdConfig
import com.ss.android.article.pagenewark.boot.main.FacebookAppIdProvider
import com.ss.i18n.android.twitter.share.TwitterShareInitializer

class MainProcessShareInitAction : InitTask() {
    override fun run() {
        initSocialShare()
    }

    private fun initSocialShare() {
        ServiceLocator.loadFirst(ShareInitializer::class.java).init()
        // The provider asks the locator for the id each time provideAppId is called, so the id is
        // read only when it is needed rather than fixed at setup.
        FacebookAppIdConfig.setProvider(object : FacebookAppIdProvider {
            override fun provideAppId(): String {
                return ServiceLocator.loadFirst(ArticleBaseService::class.java).facebookAppId
            }

        })
        // A missing resource during Twitter setup is reported and then swallowed, so the task
        // still finishes; other exceptions are not caught here.
        try {
            TwitterShareInitializer.init(BaseApplication.getInstance(), ArticleBaseBuildConfig.twitterKey, ArticleBaseBuildConfig.twitterSecret)
        } catch (e: Resources.NotFoundException) {
            ExceptionReporter.report(e)
        }

    }
}
