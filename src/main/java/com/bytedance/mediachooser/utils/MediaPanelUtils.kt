/*
 * Shows or hides the album list together with its container, then logs the change.
 */
package com.bytedance.mediachooser.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.event.AlbumDirectoryListShowEvent
import com.ss.android.buzz.event.sendEvent

/** Opens and closes the album list that lies over the chooser's grid. */
object MediaPanelUtils {
    fun toggleBucketPanel(
        context: Context,
        bucketList: RecyclerView,
        container: View,
        publishType: String?,
        clickBy: String,
        show: Boolean
    ) {
        // Hiding uses GONE, so the panel takes no layout space. The event records 1 for shown and
        // 0 for hidden, with an empty string when publishType is null.
        val visibility = if (show) View.VISIBLE else View.GONE
        bucketList.visibility = visibility
        container.visibility = visibility
        sendEvent(AlbumDirectoryListShowEvent(publishType ?: "", if (show) 1 else 0, clickBy), context)
    }
}
