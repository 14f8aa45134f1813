package com.bytedance.mediachooser.viewholder.footer

import com.bytedance.mediachooser.viewholder.item.FullSpanItem

/**
 * The footer of the chooser's grid while the shown folder may hold more media: reaching it loads
 * the next page.
 */
class LoadMoreItem : FullSpanItem
