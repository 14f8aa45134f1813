/*
 * A MultiType adapter that renders ResizeOptionItem entries through CropItemViewBinder with the
 * given listener.
 */
package com.bytedance.i18n.media.crop

import me.drakeet.multitype.MultiTypeAdapter

class ImageCropAdapter(listener: ResizeOptionClickListener) : MultiTypeAdapter() {
  init {
    register(ResizeOptionItem::class.java, CropItemViewBinder(listener))
  }
}
