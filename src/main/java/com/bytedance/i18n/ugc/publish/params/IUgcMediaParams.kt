package com.bytedance.i18n.ugc.publish.params

import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.buzz.BuzzMusic

/**
 * Publish parameters that carry media: the effect media items and the music laid over them.
 */
interface IUgcMediaParams {
    val effectMediaItems: List<EffectMediaItem>
    val music: BuzzMusic?
}
