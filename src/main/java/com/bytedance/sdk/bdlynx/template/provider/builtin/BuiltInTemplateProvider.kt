/*
 * Serves templates packaged in the application's assets. Groups are found by joining basePath with
 * the group id, streams come from the AssetManager, and URIs use the asset scheme. A missing asset
 * is logged and returns null instead of throwing.
 */
package com.bytedance.sdk.bdlynx.template.provider.builtin

import android.content.res.AssetManager
import android.net.Uri
import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.config.BDLynxConfig
import com.bytedance.sdk.bdlynx.template.provider.core.BaseTemplateProvider
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class BuiltInTemplateProvider(override val name: String = "builtin", override val priority: Int = 1000, private val basePath: String = "") : BaseTemplateProvider() {

    companion object {
        private const val TAG = "BuiltInTemplateProvider"
    }

    override fun buildUri(templatePath: String): Uri {
        return Uri.Builder().scheme("asset").path(templatePath).build()
    }

    override fun openInputStream(path: String): InputStream? {
        // Returns null until an application is configured, because assets cannot be reached
        // without it.
        val applicationContext = BDLynxConfig.application ?: return null
        val assetManager: AssetManager? = applicationContext.assets
        if (assetManager != null) {
            return try {
                // Only FileNotFoundException is caught here; any other IOException from open
                // reaches the caller.
                assetManager.open(path)
            } catch (e: FileNotFoundException) {
                BdlynxLogger.e(TAG, e.message!!)
                BdlynxLogger.i(TAG, "[$name] getInputStreamByPath fail")
                null
            }
        }
        return null
    }

    override fun getGroupPath(groupId: String, config: TemplateConfig?): String? {
        // The config is ignored. With an empty basePath, group "abc" resolves to "abc"; with
        // basePath "tpl" it resolves to "tpl/abc".
        return File(basePath).resolve(groupId).path
    }
}
