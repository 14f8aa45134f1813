package com.ss.android.buzz.mediaviewer.action

import com.ss.android.buzz.section.action.SectionAction

/**
 * Section action with a start and end time and the refresh callback.
 */
class RefreshPhotoAction(
    val startTime: Long,
    val endTime: Long,
    val refreshPhotoAction: () -> Unit
) : SectionAction()
