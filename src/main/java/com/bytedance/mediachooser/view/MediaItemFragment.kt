package com.bytedance.mediachooser.view

/** The chooser page, under the name that its banner, album and camera actions use. */
typealias MediaItemFragment = MediaChooserFragment
