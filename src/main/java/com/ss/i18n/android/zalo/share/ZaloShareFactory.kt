/*
 * Supplies Zalo share handlers to the share framework, which finds this factory through its
 * ServiceBinding to ShareHandlerFactory. canHandle accepts only the ZALO platform, and only when
 * Zalo is installed. createHandler builds a ZaloShareHandler, but only for a ZaloSharePollenModel.
 */
package com.ss.i18n.android.zalo.share

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.zalo.model.ZaloSharePollenModel
import com.ss.i18n.share.handler.BaseShareHandler
import com.ss.i18n.share.handler.ShareHandlerFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.util.ShareAppUtils

@ServiceBinding(value = ShareHandlerFactory::class)
class ZaloShareFactory : ShareHandlerFactory<ZaloSharePollenModel> {

    override fun createHandler(
        pollenModel: IPollenModel,
        activity: Activity
    ): BaseShareHandler<ZaloSharePollenModel>? {
        // A safe cast, so any other model type gives null instead of throwing.
        val pollenModelT = pollenModel as? ZaloSharePollenModel
        return if (pollenModelT != null)
            ZaloShareHandler(pollenModelT, activity)
        else null
    }

    override fun canHandle(platform: PollenSharePlatform, context: Context): Boolean {
        val platforms = listOf(
            PollenSharePlatform.ZALO
        )
        return platform in platforms && ShareAppUtils.isZaloInstalled(context)
    }
}
