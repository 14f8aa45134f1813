/*
 * Registered as a ShareFactory through ServiceBinding, this factory answers only for the SYSTEM
 * platform. It turns a SystemPollenModel into a SystemShareHandler bound to the activity.
 */
package com.ss.i18n.android.share.system.provider

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.share.system.service.SystemShareHandler
import com.ss.i18n.share.handler.ShareFactory
import com.ss.i18n.share.handler.ShareHandler
import com.ss.i18n.share.config.SystemPollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

/**
 * @Description: android system 分享创建工厂
 */
@ServiceBinding(ShareFactory::class)
class SystemShareFactory : ShareFactory<SystemPollenModel> {

    override fun createShare(
        pollenModel: IPollenModel,
        activity: Activity,
    ): ShareHandler<SystemPollenModel>? {
        // Returns null for any model that is not a SystemPollenModel, so a mismatched model
        // produces no handler.
        return (pollenModel as? SystemPollenModel)?.let {
            SystemShareHandler(it, activity)
        }
    }

    override fun isSupported(platform: PollenSharePlatform, context: Context): Boolean {
        // The decision depends only on the platform value.
        return platform == PollenSharePlatform.SYSTEM
    }
}
