package com.ss.android.dataprovider.transform

import com.ss.android.dataprovider.DataProviderException

/**
 * A fetched value that its transform failed on.
 */
class DataTransformException(message: String?, cause: Throwable?) : DataProviderException(message, cause)
