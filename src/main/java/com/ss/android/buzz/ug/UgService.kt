package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent

/** Growth features of the main screen: its guides and the results they wait for. */
interface UgService {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun isGuideShowing(activity: Activity): Boolean
}
