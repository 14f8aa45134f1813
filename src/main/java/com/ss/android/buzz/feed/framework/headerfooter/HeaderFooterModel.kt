package com.ss.android.buzz.feed.framework.headerfooter

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel

/**
 * A model that a feed shows above or below its cards, such as a loading footer.
 */
open class HeaderFooterModel : JigsawItemModel()
