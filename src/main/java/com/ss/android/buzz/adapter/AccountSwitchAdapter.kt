package com.ss.android.buzz.adapter

import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

/**
 * The list adapter that pages share: a SafeMultiTypeAdapter, so items with no registered binder
 * show a placeholder and null items are dropped.
 */
open class AccountSwitchAdapter : SafeMultiTypeAdapter {
    constructor() : super()

    constructor(items: List<Any>) : super(items)
}
