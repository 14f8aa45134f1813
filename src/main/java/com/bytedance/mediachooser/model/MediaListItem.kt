package com.bytedance.mediachooser.model

/**
 * An entry of the chooser's grid, under the name that the view model uses.
 */
typealias MediaListItem = MediaGroup
