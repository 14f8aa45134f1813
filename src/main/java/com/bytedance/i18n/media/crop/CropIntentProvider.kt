package com.bytedance.i18n.media.crop

import android.content.Context
import android.content.Intent

/**
 * Builds the intent that opens a crop page.
 */
interface CropIntentProvider {
    fun createIntent(context: Context): Intent?
}
