/*
 * Puts a topic entrance card at the top of the first page of a profile's post feed when the held
 * BuzzProfileTopicEntranceModel says to show it. The model can be given at construction or
 * replaced through updateTopicEntrance. intercept reads whatever model is held at call time, so an
 * update affects only later results. An existing TopicEntranceCardModel in the list is not removed
 * before a new one is added.
 */
package com.ss.android.buzz.component.post.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardModel
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel

class ProfilePostTopicEntranceInterceptor(
    var topicEntranceModel: BuzzProfileTopicEntranceModel? = null
) : BaseEngineInterceptor() {

  override fun intercept(
    queryContext: ProviderRequestParam,
    key: EngineRequest,
    engineResult: CardDataList
  ): CardDataList {
    applyTopicEntranceCard(engineResult)
    return engineResult
  }

  override fun getName(): String = "ProfilePostTopicEntranceInterceptor"

  /**
   * This replaces the model read by later intercept calls; cards already produced are not changed.
   */
  fun updateTopicEntrance(model: BuzzProfileTopicEntranceModel) {
    topicEntranceModel = model
  }

  /**
   * Apply topic entrance card
   */
  private fun applyTopicEntranceCard(engineResult: CardDataList) {
    // Nothing happens unless the model exists and isShowTopicsEntrance is exactly true. A null flag
    // counts as false.
    if (topicEntranceModel?.isShowTopicsEntrance != true) return
    val cardModels = engineResult.cardModels

    // Later pages never get the card, so it can only appear at index 0 of the first page.
    if (engineResult.extendStatus.isFirstPage) {
      // The counts, title and description are copied from the model as it is now, while topicId is
      // a fixed literal.
      topicEntranceModel?.let { model ->
        cardModels.add(
            0, TopicEntranceCardModel(
                topicCount = model.waitManagedTopicViewsCount,
                descCount = model.allTopicViewsCount,
                topicId = 6573482930,
                title = model.manageTopicTitle,
                desc = model.manageTopicDesc
            )
        )
      }
    }
  }

}
