package com.ss.android.buzz.card.section2.video.media.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The card asks its video to go on in the post's detail page.
 */
class OpenDetailAction : HeloAction()
