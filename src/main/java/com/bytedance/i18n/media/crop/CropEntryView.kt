/*
 * A ConstraintLayout that inflates the crop entry layout into itself as soon as it is built.
 */
package com.bytedance.i18n.media.crop

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import world.social.group.video.share.R

class CropEntryView(context: Context) : ConstraintLayout(context) {

  init {
    View.inflate(context, R.layout.mediacrop_image_crop_entry_view, this)
  }
}
