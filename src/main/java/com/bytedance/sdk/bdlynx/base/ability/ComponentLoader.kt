package com.bytedance.sdk.bdlynx.base.ability

import android.content.Context
import com.bytedance.sdk.bdlynx.base.BdlynxModule

/**
 * Loads the components that the host declares in its manifest, as application meta-data named
 * "bdlynx_component" whose value is the component's class name; each class takes a Context.
 */
object ComponentLoader {
    private const val META_COMPONENT = "bdlynx_component"

    fun loadComponents(context: Context): List<BdlynxModule>? {
        val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        val className = info.metaData?.getString(META_COMPONENT) ?: return null
        return listOf(
            Class.forName(className).getConstructor(Context::class.java).newInstance(context) as BdlynxModule
        )
    }
}
