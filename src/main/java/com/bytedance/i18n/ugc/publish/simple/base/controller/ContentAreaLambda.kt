/*
 * Fills a dialog content area with a fixed title and body text, both taken from string resources,
 * and changes nothing else.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import com.bytedance.i18n.resource.dialog.kirby.area.contentarea.ContentArea
import world.social.group.video.share.R

internal object ContentAreaLambda : Function1<ContentArea, Unit> {
  override fun invoke(contentArea: ContentArea) {
    contentArea.apply {
      setTitleRes(R.string.b7q)
      setContentTextRes(R.string.b7r)
    }
  }
}
