package com.bytedance.mediachooser

/**
 * The first image option of the list, or null.
 */
fun findImageOption(options: List<PickUpOption>): ImagePickUpOption? =
    options.filterIsInstance<ImagePickUpOption>().firstOrNull()

/**
 * The first video option of the list, or null.
 */
fun findVideoOption(options: List<PickUpOption>): VideoPickUpOption? =
    options.filterIsInstance<VideoPickUpOption>().firstOrNull()
