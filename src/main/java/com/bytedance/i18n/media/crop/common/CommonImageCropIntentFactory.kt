/*
 * Registered as the CropIntentProvider implementation. createIntent returns an explicit intent for
 * CommonImageCropActivity with no extras, so callers add ImageUri and, optionally, cropShape.
 */
package com.bytedance.i18n.media.crop.common

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.media.crop.CropIntentProvider

@ServiceBinding(CropIntentProvider::class)
public class CommonImageCropIntentFactory: CropIntentProvider {

    override fun createIntent(context: Context): Intent {
        return Intent(
            context,
            CommonImageCropActivity::class.java
        )
    }
}
