package com.ss.android.buzz.mediaviewer.action

import com.ss.android.buzz.section.action.SectionAction

/**
 *  显示 tips [indexTips]
 */
class IndexTipsAction(val indexTips: String, val index: Int) : SectionAction()
