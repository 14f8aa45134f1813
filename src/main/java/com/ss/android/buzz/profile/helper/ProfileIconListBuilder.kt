package com.ss.android.buzz.profile.helper

import com.ss.android.buzz.profile2.BuzzProfileIconModel

/** The icon grid's adapter items: one per icon, in the order given. */
object ProfileIconListBuilder {
    fun buildItems(icons: List<BuzzProfileIconModel>): List<Any> = icons.toList()
}
