package com.bytedance.mediachooser.view.banner

/**
 * The entry of the selected banner list that stands for adding another media item.
 */
object AddItem : BannerItem()
