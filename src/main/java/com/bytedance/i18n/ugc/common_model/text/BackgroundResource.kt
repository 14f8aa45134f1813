/*
 * Holds a background's id, resource path, decoded bitmap and optional padding.
 */
package com.bytedance.i18n.ugc.common_model.text

import android.graphics.Bitmap

class BackgroundResource(
    val id: String,
    val resPath: String,
    val resBitmap: Bitmap,
    val padding: BackgroundPadding?
)
