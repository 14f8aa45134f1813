package com.ss.android.buzz.adapter

import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

/**
 * The list adapter that pages share: a SafeMultiTypeAdapter, so items with no registered binder
 * show a placeholder and null items are dropped.
 */
open class AccountSwitchAdapter : SafeMultiTypeAdapter {
    constructor() : super()

    constructor(items: List<Any>) : super(items)

    /** The room (px) left below the list's last row, for a bar over the list's bottom. */
    var bottomOffset: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
