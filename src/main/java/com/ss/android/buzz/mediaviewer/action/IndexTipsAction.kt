package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 *  显示 tips [indexTips]
 */
class IndexTipsAction(val indexTips: String, val index: Int) : SectionAction()
