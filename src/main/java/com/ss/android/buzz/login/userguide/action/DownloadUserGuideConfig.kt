/*
 * Supplies the download guide's settings from CallOfLayerConfig, taking the first bean found among
 * IDs 138, 154 and 155 and recording the matched ID in type. Title and description are read from
 * the bean's businessData JSON. The last show time is read from and written to the download entry
 * of login local settings.
 */
package com.ss.android.buzz.login.userguide.action

import com.bytedance.i18n.calloflayer.core.config.BusinessBean
import com.bytedance.i18n.calloflayer.core.config.BusinessShowConfigModel
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.utils.JsonUtils2

class DownloadUserGuideConfig : UserGuideConfig {
    override var type: Int = 138

    override val source: String = "before_download"

    /**
     * loadBean writes type, so this must stay below type's initializer; initializers run in
     * declaration order, and one placed later would reset type to 138.
     */
    private val bean = loadBean()

    override val title: String? = bean?.businessData?.let {
        // optString gives an empty string for a missing key, so title is null only when bean,
        // businessData or the parsed object is null.
        JsonUtils2.toJsonObject(it)?.optString("title")
    }

    override val description: String? = bean?.businessData?.let {
        JsonUtils2.toJsonObject(it)?.optString("description")
    }

    override val showConfig: BusinessShowConfigModel? = bean?.businessShowConfig

    override val lastShowTime: Long = obtainLocalSettings<ILoginLocalSettings>().lastShowTimeWhenDownload

    // 按顺序查找业务配置，并记录命中的类型
    private fun loadBean(): BusinessBean? {
        var bean =
            CallOfLayerConfig.getBean(138)
        if (bean != null) {
            type = 138
            return bean
        }

        bean = CallOfLayerConfig.getBean(154)
        if (bean != null) {
            type = 154
            return bean
        }

        bean = CallOfLayerConfig.getBean(155)
        if (bean != null) {
            type = 155
        }
        // With no bean for any of the three IDs, type stays 138 and showConfig is null, so the
        // presenter never shows this guide.
        return bean
    }

    override fun setLastShowTime(time: Long) {
        obtainLocalSettings<ILoginLocalSettings>().setLastShowTimeWhenDownload(time)
    }
}
