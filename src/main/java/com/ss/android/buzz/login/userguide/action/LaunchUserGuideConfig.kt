/*
 * Supplies the launch guide's settings, taking the bean for ID 144 if present and otherwise the
 * one for 156, and recording the matched ID in type. Title and description come from the bean's
 * businessData JSON, and the show time uses the launch entry of login local settings.
 */
package com.ss.android.buzz.login.userguide.action

import com.bytedance.i18n.calloflayer.core.config.BusinessBean
import com.bytedance.i18n.calloflayer.core.config.BusinessShowConfigModel
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.utils.JsonUtils2

class LaunchUserGuideConfig : UserGuideConfig {

    override var type: Int = 144

    override val source: String = "launch"

    /**
     * This must stay below type: loadBean writes type, and an initializer declared after it would
     * overwrite the match with 144.
     */
    private val bean = loadBean()

    override val title: String? = bean?.businessData?.let {
        JsonUtils2.toJsonObject(it)?.optString("title")
    }

    override val description: String? = bean?.businessData?.let {
        JsonUtils2.toJsonObject(it)?.optString("description")
    }

    override val showConfig: BusinessShowConfigModel? = bean?.businessShowConfig

    override val lastShowTime: Long = obtainLocalSettings<ILoginLocalSettings>().lastShowTimeWhenLaunch

    // 按顺序查找业务配置，并记录命中的类型
    private fun loadBean(): BusinessBean? {
        var bean = CallOfLayerConfig.getBean(144)
        if (bean != null) {
            type = 144
            return bean
        }

        bean = CallOfLayerConfig.getBean(156)
        if (bean != null) {
            type = 156
        }
        // If neither bean exists, type stays 144 and showConfig is null, so the guide is never
        // due.
        return bean
    }

    override fun setLastShowTime(time: Long) {
        obtainLocalSettings<ILoginLocalSettings>().setLastShowTimeWhenLaunch(time)
    }
}
