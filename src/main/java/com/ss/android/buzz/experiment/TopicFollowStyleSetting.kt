package com.ss.android.buzz.experiment

/** Whether the topic follow button takes the rebranded style: the region's rebranding switch. */
typealias TopicFollowStyleSetting = com.ss.android.buzz.regiongate.BuzzSettingsKey
