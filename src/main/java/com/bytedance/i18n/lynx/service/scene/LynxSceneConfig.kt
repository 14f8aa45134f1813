package com.bytedance.i18n.lynx.service.scene

import com.google.gson.annotations.SerializedName

/**
 * One Lynx page scene: the template package (scene name) and card (list name) that it shows, the
 * api path its data comes from, and the params of that request.
 */
class LynxSceneConfig {
    @SerializedName("scene_name")
    private var sceneName: String? = null

    @SerializedName("list_name")
    private var listName: String? = null

    @SerializedName("url")
    private var url: String? = null

    @SerializedName("params")
    private var params: String? = null

    fun setSceneName(sceneName: String) { this.sceneName = sceneName }

    fun setListName(listName: String) { this.listName = listName }

    fun setUrl(url: String) { this.url = url }

    fun setParams(params: String) { this.params = params }

    fun getPackageId(): String? = sceneName

    fun getCardId(): String? = listName

    fun getApiPath(): String? = url
}
