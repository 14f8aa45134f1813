package com.bytedance.i18n.location.api

import android.content.Intent

/**
 * Takes the result of the location settings screen.
 */
interface LocationActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
