package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.settings.repost.RepostOptExperimentConfig

/**
 * The value of RepostOptExperimentConfig while the server has sent none.
 */
class RepostOptExperimentConfigDefault {
    fun getDefault(): RepostOptExperimentConfig = RepostOptExperimentConfig()
}
