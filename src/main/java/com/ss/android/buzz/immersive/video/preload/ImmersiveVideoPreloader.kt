/*
 * Hooks the feed engine's page results to the video preload manager, so each page's videos are
 * handed over for preloading as soon as the page arrives.
 */
package com.ss.android.buzz.immersive.video.preload

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.videopreload.manager.VideoPreloadManager

/** Loads the videos of each page of the immersive feed ahead of play, as the page comes in. */
class ImmersiveVideoPreloader : JigsawInterceptor {
    override fun onResult(key: EngineRequest, data: JigsawStreamModel<JigsawCellModel>, queryContext: ProviderRequestParam, isPreload: Boolean) {
        data.data?.cells?.forEach {
            // The group key is this preloader's hash code, which every page it sees shares; a cell
            // that is not an article card, or has no video, passes a null key.
            VideoPreloadManager.getInstance().preload(hashCode().toString(), (it as? BaseArticleCardModel)?.article?.video?.getUniqueKey())
        }
    }
}
