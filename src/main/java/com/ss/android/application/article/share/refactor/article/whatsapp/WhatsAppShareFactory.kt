/*
 * Registers as a PollenShareHandlerFactory service and supplies WhatsAppShareResultHandler for
 * share models of type WhatsAppPollenModel. It claims only the WHATSAPP and WHATSAPP_CONTACT
 * platforms, and only when ShareAvailability reports the context as available. It returns priority
 * 2 to the share framework.
 */
package com.ss.android.application.article.share.refactor.article.whatsapp

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.share.handler.PollenShareHandler
import com.ss.i18n.share.handler.PollenShareHandlerFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.util.ShareAvailability

@ServiceBinding(service = PollenShareHandlerFactory::class)
class WhatsAppShareFactory : PollenShareHandlerFactory<WhatsAppPollenModel> {
    override fun createHandler(pollenModel: IPollenModel, activity: Activity): PollenShareHandler<out IPollenModel>? {
        // Any other model type gets null, so this factory produces no handler for it even if
        // canHandle returned true.
        if (pollenModel !is WhatsAppPollenModel) {
            return null
        }
        return WhatsAppShareResultHandler(pollenModel, activity)
    }

    override fun canHandle(platform: PollenSharePlatform, context: Context): Boolean {
        return listOf(
            PollenSharePlatform.WHATSAPP,
            PollenSharePlatform.WHATSAPP_CONTACT
        ).contains(platform) && ShareAvailability.isAvailable(
            context
        )
    }

    override fun priority(): Int {
        return 2
    }
}
