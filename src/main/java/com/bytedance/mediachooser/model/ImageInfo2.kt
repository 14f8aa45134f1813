package com.bytedance.mediachooser.model

/**
 * A picture of the chooser, under the name that its newer files use.
 */
typealias ImageInfo2 = ImageInfo
