package com.bytedance.i18n.business.service.feed.lifecycle.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel

/** A feed item whose card has come on the list. */
class BindViewHolderModel(val item: JigsawItemModel)
