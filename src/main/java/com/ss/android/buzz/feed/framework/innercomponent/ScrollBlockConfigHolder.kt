/*
 * Hands callers the scroll block setting read from the feed launch settings.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings

/**
 * Evaluated once, when this file's members are first used, so obtainSettings and scrollBlockConfig
 * run only that one time.
 */
private val scrollBlockConfig =
    IFeedLaunchSettings::class.obtainSettings().scrollBlockConfig()

fun getScrollBlockConfig() = scrollBlockConfig
