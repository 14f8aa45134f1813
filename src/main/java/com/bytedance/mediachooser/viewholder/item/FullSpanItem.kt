package com.bytedance.mediachooser.viewholder.item

import com.bytedance.mediachooser.model.MediaGroup

/** A grid entry, such as a header or the loading footer, that takes a whole row of the chooser's grid. */
interface FullSpanItem : MediaGroup
