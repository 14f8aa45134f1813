package com.ss.android.dataprovider

/**
 * A failure of a data provider: its message names what failed, its cause is what was thrown.
 */
open class DataProviderException(message: String?, cause: Throwable?) : Exception(message, cause)
