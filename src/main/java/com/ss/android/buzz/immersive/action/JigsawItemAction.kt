/*
 * Wraps a JigsawItemModel in a HeloAction, built with false passed to HeloAction.
 */
package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

class JigsawItemAction(
    val itemModel: JigsawItemModel
) : HeloAction(false)
