/*
 * Supplies the follow guide's settings from the bean with ID 142. The title comes from its
 * businessData JSON, description is always null, and the last show time uses the follow entry of
 * login local settings. With no bean, showConfig is null and the guide is never due.
 */
package com.ss.android.buzz.login.userguide.action

import com.bytedance.i18n.calloflayer.core.config.BusinessShowConfigModel
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.utils.JsonUtils2

class FollowUserGuideConfig : UserGuideConfig {

    private val bean = CallOfLayerConfig.getBean(142)

    override val type: Int = 142

    override val source: String = "follow"

    override val title: String? = bean?.businessData?.let {
        JsonUtils2.toJsonObject(it)?.optString("title")
    }

    override val description: String? = null

    override val showConfig: BusinessShowConfigModel? = bean?.businessShowConfig

    override val lastShowTime: Long = obtainLocalSettings<ILoginLocalSettings>().lastShowTimeWhenFollow

    override fun setLastShowTime(time: Long) {
        obtainLocalSettings<ILoginLocalSettings>().setLastShowTimeWhenFollow(time)
    }

}
