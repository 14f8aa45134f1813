package com.ss.android.buzz.uggather.model

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.domain.settings.DomainSettings

/** Where the amplify entry of the settings leads: the amplify page of the app's site. */
object AmplifyRouteHelper {
    fun getRouteUrl(): String =
        "https://" + ClassRegistry.require(DomainSettings::class.java, 667, 2).getDomain() + "/hybrid/ugc/w/amplify?enter_from=settings"
}
