/*
 * Models a request result as Success, Error or Loading, each carrying a mutable requestType that
 * starts as CACHE.
 */
package com.ss.android.common.result

sealed class Result2<out R> {
    var requestType: RequestType = RequestType.CACHE

    //返回非空泛型
    data class Success<out T : Any>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()
    /**
     * Being a single object, Loading shares one requestType across every use.
     */
    object Loading : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

}
