/*
 * Post-processes each engine result before it is returned, so the feed shows at most one draft
 * entrance card. intercept passes the result's mutable card list to addDraftEntranceCard and
 * returns the same result object, so every change happens in place. The helper first strips all
 * existing DraftEntranceCardModel entries, then asks DraftService for the current count.
 */
package com.ss.android.buzz.component.post.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.buzz.card.draftcard.DraftEntranceCardModel

/**
 * 最后返回前的加工处理
 * 1。将原来的草稿箱入口卡片删除
 * 2。根据草稿箱中的草稿数量添加一个草稿箱入口卡片卡片
 */
internal class UgcDraftEngineResultInterceptor : BaseEngineInterceptor() {


    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {

        addDraftEntranceCard(engineResult.cardModels)

        return engineResult

    }

    private fun addDraftEntranceCard(list: MutableList<JigsawCellModel>) {
        // 先删除所有DraftEntranceCardModel
        list.removeAll { it is DraftEntranceCardModel }

        // A count of zero or less becomes null, so an empty draft box gets no card. With 3 drafts,
        // DraftEntranceCardModel(3) goes in at index 0, ahead of every other card.
        val draftCount =
            ClassRegistry.require(DraftService::class.java, 416, 2)
                .getDraftCount()
                .takeIf { it > 0 }

        // 插入新的草稿箱入口
        if (draftCount != null) {
            list.add(0, DraftEntranceCardModel(draftCount))
        }

    }

    override fun getName(): String {
        return "UgcDraftEngineResultInterceptor"
    }
}
