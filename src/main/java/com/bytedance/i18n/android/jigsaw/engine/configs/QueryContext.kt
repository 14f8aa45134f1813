package com.bytedance.i18n.android.jigsaw.engine.configs

import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus

/**
 * What an engine query was, as its result tells it: a refresh or a load-more, and how it went.
 */
typealias QueryContext = ExtendStatus

/**
 * The request that an engine query made.
 */
typealias QueryKey = EngineRequest
