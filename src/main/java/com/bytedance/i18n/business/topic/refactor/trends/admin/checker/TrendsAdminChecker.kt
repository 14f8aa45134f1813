package com.bytedance.i18n.business.topic.refactor.trends.admin.checker

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam

/** Tells a trending topic's pages and feeds apart by the "is_trend" flag that the topic pages put. */
object TrendsAdminChecker {
    fun isTrendsBundle(bundle: Bundle): Boolean =
        bundle.getBoolean("is_trend") || bundle.getString("is_trend") == "true"

    fun isTrendsParam(coreParam: JigsawCoreEngineParam): Boolean =
        coreParam.secondaryKeyMap?.get("is_trend").let { it == true || it == "true" }
}
