package com.ss.android.buzz.mediaviewer.action

import com.ss.android.buzz.section.action.SectionAction

/**
 * Section action carrying mSlideTrace; the caller's list is stored as given.
 */
class SlideTraceAction(val mSlideTrace: ArrayList<Int>) : SectionAction()
