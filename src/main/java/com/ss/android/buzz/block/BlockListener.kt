package com.ss.android.buzz.block

/** Told when a user is blocked or unblocked, see [BlockManager.register]. */
interface BlockListener {
    fun onBlockChanged(userId: Long)
}
