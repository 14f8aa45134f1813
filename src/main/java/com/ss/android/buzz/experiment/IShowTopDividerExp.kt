package com.ss.android.buzz.experiment

/** The region's rebranding switch, as the feed asks whether it opens with a top divider card. */
typealias IShowTopDividerExp = com.ss.android.buzz.regiongate.BuzzSettingsKey
