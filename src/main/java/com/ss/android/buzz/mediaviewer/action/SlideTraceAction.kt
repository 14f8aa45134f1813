package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Section action carrying mSlideTrace; the caller's list is stored as given.
 */
class SlideTraceAction(val mSlideTrace: ArrayList<Int>) : SectionAction()
