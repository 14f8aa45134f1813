/*
 * Bundles a repost's meta and content parameters into a single HeloAction.
 */
package com.ss.android.article.ugc.repost

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

class RepostParamsAction(
    val metaParam: RepostMetaParam,
    val contentParam: RepostContentParam
) : HeloAction(false)
