/*
 * Tells the app's own link schemes apart and moves links in them under "sslocal". The prefix is
 * rebuilt from the config's scheme suffix on every call.
 */
package com.ss.android.application.app.schema

import com.bytedance.i18n.business.framework.legacy.service.config.AndroidGoPreInstallConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * The schemes from the app id, as the links that the app builds carry it.
 */
@ServiceBinding(SchemaRouter::class)
class AppSchemaRouter : SchemaRouter {
    override fun getSchemePrefix(): String =
        "snssdk" + ClassRegistry.require(AndroidGoPreInstallConfig::class.java).getSchemeSuffix()

    override fun rewrite(url: String): String {
        val index = url.indexOf("://")
        // A url without "://", or one starting with it, comes back unchanged. Otherwise only the
        // scheme is swapped, keeping "://" and the rest.
        return if (index > 0 && isSelfScheme(url.substring(0, index))) "sslocal" + url.substring(index) else url
    }

    override fun isSelfScheme(scheme: String?): Boolean = scheme == "sslocal" || scheme == getSchemePrefix()
}
