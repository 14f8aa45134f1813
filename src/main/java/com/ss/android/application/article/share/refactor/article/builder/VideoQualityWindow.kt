/*
 * Decides whether the video quality selector can be shown, using the article's video URL labels
 * and the definition service's auto-definition switches.
 */
package com.ss.android.application.article.share.refactor.article.builder

import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel

/**
 * True only if some URL text contains 240p and some contains 480p, and auto definition is either
 * enabled and not disabled, or closed; a null video or URL list gives false.
 */
fun ArticleModel.canShowVideoQualityWindow(): Boolean {
  var found720VideoUrl = false
  var found480VideoUrl = false
  this.video?.urlList?.let { urlList ->
    urlList.forEach {
      when {
        it.text.contains("240p") -> {
          found720VideoUrl = true
        }
        it.text.contains("480p") -> {
          found480VideoUrl = true
        }
      }
    }
    val have240p = found720VideoUrl && found480VideoUrl
    val videoService = ClassRegistry.get(VideoDefinitionService::class.java, 546, 2)
    val isDefAutoEnable = videoService.isDefinitionAutoEnabled() && !videoService.isDefinitionAutoDisabled()
    val videoDefinitionAutoClose = videoService.isDefinitionAutoClosed()

    if (have240p && (isDefAutoEnable || videoDefinitionAutoClose)) {
      return true
    }
  }
  return false
}
