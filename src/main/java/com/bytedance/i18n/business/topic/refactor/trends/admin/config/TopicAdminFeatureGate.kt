package com.bytedance.i18n.business.topic.refactor.trends.admin.config

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Whether a trending topic's admins get their tools (the manage panel and its guide): the
 * "enable_topic_admin" setting, off until the server turns it on.
 */
object TopicAdminFeatureGate {
    fun isEnabled(): Boolean =
        AppContextHolder.get().getApplication().getSharedPreferences("topic_admin_settings", Context.MODE_PRIVATE)
            .getBoolean("enable_topic_admin", false)
}
