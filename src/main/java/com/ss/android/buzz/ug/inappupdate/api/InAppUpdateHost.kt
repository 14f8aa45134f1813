package com.ss.android.buzz.ug.inappupdate.api

import android.app.Activity
import android.content.Intent

/**
 * In-app update through the store: checks whether an allowed newer version is offered, starts
 * the update, and takes the store's activity result.
 */
interface InAppUpdateHost {
    fun checkForUpdate(
        activity: Activity,
        snackbarDuration: Int,
        versionFilter: Int,
        allowedVersions: List<Int>?,
        onFailure: (() -> Unit)?,
        success: () -> Unit
    )

    fun startUpdate(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
