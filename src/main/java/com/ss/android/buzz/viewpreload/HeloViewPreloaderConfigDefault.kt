package com.ss.android.buzz.viewpreload

/**
 * The value of HeloViewPreloaderConfig while the server has sent none.
 */
class HeloViewPreloaderConfigDefault {
    fun getDefault(): HeloViewPreloaderConfig = HeloViewPreloaderConfig()
}
