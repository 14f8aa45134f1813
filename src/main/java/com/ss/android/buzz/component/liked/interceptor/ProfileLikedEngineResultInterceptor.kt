/*
 * Adjusts the card list of each engine result for a profile's liked tab. On the first page it
 * drops any existing LikedTabTipModel cards. If other cards remain and the locally stored close
 * flag is not set, it puts a fresh tip card at the top. The list is changed in place, and the same
 * CardDataList is returned.
 */
package com.ss.android.buzz.component.liked.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipModel
import com.ss.android.buzz.settings.IKevaProfileLocalSettings

class ProfileLikedEngineResultInterceptor : BaseEngineInterceptor() {

  override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList {
    applyLikedTabTipCard(engineResult)
    return engineResult
  }

  override fun getName(): String = "ProfileLikedEngineResultInterceptor"

  /**
   * Apply liked tab tip card
   */
  private fun applyLikedTabTipCard(engineResult: CardDataList) {
    val cardModels = engineResult.cardModels
    // Later pages are left untouched, so the tip card can only sit at the head of the first page.
    if (engineResult.extendStatus.isFirstPage) {
      // Removing first keeps a reprocessed first page from showing two tip cards, and a page that
      // is empty after removal gets no tip at all.
      cardModels.removeAll { it is LikedTabTipModel }

      //添加
      if (cardModels.isNotEmpty()) {
        // The close flag is read from local settings on every call, so setting it stops the card
        // from the next first page on.
        if(!obtainLocalSettings<IKevaProfileLocalSettings>().likedTabTipCardClose) {
          cardModels.add(0, LikedTabTipModel())
        }
      }

    }
  }

}
