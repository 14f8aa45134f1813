/*
 * Plugs the preload pieces into the preloader interface. Keys are PreloadCacheKey instances, so
 * lookups compare by feed type, category and extra params. Starting a preload passes the same
 * param, card list and receiver straight to the data engine's preload.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.android.jigsaw.engine.ActivityInfo2
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.DataReceiver
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.dataprovider.provider.BaseDataProvider

class PreloadEngineFactory : JigsawPreloader {
    override fun createPreloadKey(param: JigsawCoreEngineParam, isPreLoad: Boolean): BaseDataProvider {
        return PreloadCacheKey(param, isPreLoad)
    }

    override fun startPreload(dataEngine: ActivityInfo2, coreParam: JigsawCoreEngineParam, cardDataList: CardDataList?, receiver: DataReceiver) {
        dataEngine.preload(coreParam, cardDataList, receiver)
    }
}
