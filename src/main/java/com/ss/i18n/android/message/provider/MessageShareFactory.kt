/*
 * Registered as a ShareFactory through ServiceBinding, this factory claims only the MESSAGE
 * platform. It wraps a MessagePollenModel in a MessageShareHandler for the given activity.
 */
package com.ss.i18n.android.message.provider

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.message.model.MessagePollenModel
import com.ss.i18n.android.message.service.MessageShareHandler
import com.ss.i18n.share.handler.ShareFactory
import com.ss.i18n.share.handler.ShareHandler
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(ShareFactory::class)
class MessageShareFactory : ShareFactory<MessagePollenModel> {
    override fun isSupported(platform: PollenSharePlatform, context: Context): Boolean {
        return platform == PollenSharePlatform.MESSAGE
    }

    override fun createShare(
        pollenModel: IPollenModel,
        activity: Activity
    ): ShareHandler<MessagePollenModel>? {
        // Any other model type yields null rather than a cast exception, even when the platform is
        // MESSAGE.
        return (pollenModel as? MessagePollenModel)?.let {
            MessageShareHandler(it, activity)
        }
    }
}
