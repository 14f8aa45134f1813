package com.ss.android.buzz.article.component

import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus

/** How the load that brought the cards went. */
internal fun CardDataList.getExtendStatus(): ExtendStatus = extendStatus
