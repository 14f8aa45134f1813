package com.bytedance.i18n.android.jigsaw2.helper

import com.bytedance.i18n.android.feed.recycleView
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * The position of the section's card in the feed's list, or RecyclerView.NO_POSITION while the
 * card is not in it.
 */
fun AbsSection<*>.getPosition(): Int = feedContext().recycleView.getChildAdapterPosition(rootView)
