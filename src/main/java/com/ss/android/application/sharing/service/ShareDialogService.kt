package com.ss.android.application.sharing.service

import android.app.Activity
import android.net.Uri
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the dialog that fetches a video for sharing, and gives the file's uri, or null when there
 * is none.
 */
interface ShareDialogService {
    suspend fun showShareDialog(activity: Activity, requestInfo: ShareDialogInfo, eventParamHelper: EventParamHelper): Uri?
}
