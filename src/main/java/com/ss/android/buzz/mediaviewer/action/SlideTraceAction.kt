package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Section action carrying the positions the viewer showed, in order; the caller's list is stored
 * as given.
 */
class SlideTraceAction(val positions: ArrayList<Int>) : SectionAction()
