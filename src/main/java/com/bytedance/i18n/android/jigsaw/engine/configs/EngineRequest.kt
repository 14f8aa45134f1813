/*
 * Bundles a feed request's core parameters, language, timing values and replaceable data provider
 * for fetchers.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

import com.ss.android.dataprovider.provider.BaseDataProvider

class EngineRequest(
    val coreParam: JigsawCoreEngineParam,
    val language: String,
    val timestamp: Long,
    val duration: Long,
    var provider: BaseDataProvider?
)
