package com.bytedance.i18n.media.crop

/**
 * Called when a resize option row is tapped.
 */
interface ResizeOptionClickListener {
    fun onItemClick(item: ResizeOptionItem)
}
