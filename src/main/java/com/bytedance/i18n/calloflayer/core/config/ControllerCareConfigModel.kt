/*
 * Describes how one layer's dialog is ranked and on which paths it may appear, filling the
 * DialogConfig contract from JSON keys.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ControllerCareConfigModel(

    /**
     * 优先级
     */
    @SerializedName(value = "priority")
    override var priority: Int,

    /**
     * 是否忽略总展示次数限制
     */
    @SerializedName(value = "ignore_max_show_number")
    override var ignoreLimit: Boolean,

    /**
     * 配置显示页面列表
     */
    @SerializedName(value = "show_paths")
    override var showPaths: List<String> = emptyList(),

    /**
     * 非配置显示页面是否显示
     */
    @SerializedName(value = "show_paths_reverse")
    override var showPathsReverse: Boolean

) : DialogConfig, Serializable {

    /**
     * Returns true for every instance, so this model always reports itself as managed.
     */
    override val isManaged: Boolean
        get() = true


    /**
     * Declared outside the constructor, so it is a plain mutable property that starts as null.
     */
    var layerCode: String? = null
}
