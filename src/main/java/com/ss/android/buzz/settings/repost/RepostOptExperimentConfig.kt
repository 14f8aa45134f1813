package com.ss.android.buzz.settings.repost

/**
 * The repost optimization experiment; the server sends it as an object.
 */
class RepostOptExperimentConfig
