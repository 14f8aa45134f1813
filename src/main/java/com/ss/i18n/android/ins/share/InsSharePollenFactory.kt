/*
 * Builds Instagram feed share handlers, and the share framework finds this factory through the
 * service binding. isSupported offers the INS platform only when Instagram is installed.
 * createHandler wraps a matching model in InsSharePollenHandler.
 */
package com.ss.i18n.android.ins.share

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.i18n.android.ins.model.InsSharePollenModel
import com.ss.i18n.share.handler.PollenShareFactory
import com.ss.i18n.share.handler.PollenShareHandler
import com.ss.i18n.share.util.ShareAppChecker
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(PollenShareFactory::class)
class InsSharePollenFactory : PollenShareFactory<InsSharePollenModel> {

    /**
     * Returns null for any model that is not an InsSharePollenModel, so a caller with a different
     * model gets no handler from this factory.
     */
    override fun createHandler(pollenModel: IPollenModel, activity: Activity): PollenShareHandler<InsSharePollenModel>? {
        if (pollenModel is InsSharePollenModel) {
            return InsSharePollenHandler(pollenModel, activity)
        }
        return null
    }

    override fun isSupported(platform: PollenSharePlatform, context: Context): Boolean {
        // True only when the platform is INS and the Instagram app is installed; the one-item list
        // makes this an equality check.
        return platform in listOf(PollenSharePlatform.INS) && ShareAppChecker.isInstagramInstalled(context)
    }
}
