/*
 * Section action with a start/end time pair and a refresh callback.
 */
package com.ss.android.buzz.mediaviewer.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

class RefreshPhotoAction(
    val startTime: Long,
    val endTime: Long,
    val refreshPhotoAction: () -> Unit
) : SectionAction()
