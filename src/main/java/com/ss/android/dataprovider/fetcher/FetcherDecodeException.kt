package com.ss.android.dataprovider.fetcher

import com.ss.android.dataprovider.DataProviderException

/**
 * A fetched response that could not be decoded.
 */
class FetcherDecodeException(message: String?, cause: Throwable?) : DataProviderException(message, cause)
