package com.ss.android.buzz.profile.preload

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.preloader.JigsawPreloader
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel

/** A profile tab's preloader: each page that the server sends preloads the tab's feed of the same user. */
class ProfilePreloader : JigsawPreloader {
    override fun onResult(key: EngineRequest, data: JigsawStreamModel<JigsawCellModel>, queryContext: ProviderRequestParam, isPreload: Boolean) {
        if (!isPreload) ProfileFeedPreloadProvider(key.coreParam, true).preload()
    }
}
