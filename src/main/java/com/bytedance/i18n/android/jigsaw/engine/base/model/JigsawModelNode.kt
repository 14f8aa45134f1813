package com.bytedance.i18n.android.jigsaw.engine.base.model

/**
 * The item models of a feed list go by these names too.
 */
typealias JigsawModelNode = JigsawItemModel

typealias JigsawModelItem = JigsawItemModel
