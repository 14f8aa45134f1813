/*
 * Supplies Lynx scene configurations by key. It prefers the scene map from server settings and
 * falls back to two built-in entries, trends and discover.
 */
package com.bytedance.i18n.lynx.impl

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.impl.settings.ILynxSettings
import com.bytedance.i18n.lynx.service.scene.LynxSceneConfig
import com.bytedance.i18n.lynx.service.scene.LynxScenesProvider
import org.json.JSONObject

@ServiceBinding(LynxScenesProvider::class)
class LynxTrendsConfigProvider : LynxScenesProvider {

    /**
     * In the default map, the trends key points to the trends list at hot_word/trend with no
     * params. The discover key points to the discover page, with params serialized as a JSON
     * string that holds offset 0, count 30 and lynx_version.
     */
    private fun buildDefaultTrendsConfig(): HashMap<String, LynxSceneConfig> {
        val trends = LynxSceneConfig().apply {
            setSceneName("lynx_trends")
            setListName("trends_list")
            setUrl("hot_word/trend")
        }.let { Pair("trends", it) }

        val exploreEntry = LynxSceneConfig().apply {
            setSceneName("lynx_discover")
            setListName("discover")
            setUrl("topic/discover_page_v3")
            val params = JSONObject()
            params.put("offset", 0)
            params.put("count", 30)
            params.put("lynx_version", "0.0.1")
            setParams(params.toString())
        }.let { Pair("discover", it) }

        return hashMapOf(trends, exploreEntry)
    }

    override fun getConfigByScene(scenes: String): LynxSceneConfig? {
        val serverSettings = obtainSettings(ILynxSettings::class)
        // The fallback applies only when the server scenes map is null, and it is rebuilt on each
        // call. A non-null server map that lacks the requested key returns null, not the default
        // entry.
        val trendsConfig = serverSettings.getLynxConfig().scenes ?: buildDefaultTrendsConfig()
        return trendsConfig[scenes]
    }
}
