/*
 * Carries the FeedSceneIndexConfig that FeedCanvasMediaSection hands to its ImageCoverPresenter.
 */
package com.ss.android.buzz.card.section2.canvas.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.FeedSceneIndexConfig

class CanvasMediaSectionConfig(val mediaConfig: FeedSceneIndexConfig) : SectionConfig()
