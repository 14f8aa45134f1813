/*
 * A CropIntentProvider that never supplies an intent and always returns null.
 */
package com.bytedance.i18n.media.crop

import android.content.Context
import android.content.Intent

class EmptyCropIntentProvider : CropIntentProvider {
  override fun createIntent(context: Context): Intent? = null
}
