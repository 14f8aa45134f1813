package com.ss.android.notification.util

/**
 * Where the loading of a notification list stands: the first load, a load running, loaded, or no
 * more pages to load. errorCode is the NetworkErrorCode of a state that tells of a failed load.
 */
enum class NetworkState(val errorCode: Int? = null) {
    INITIAL,
    LOADING,
    LOADED,
    NO_MORE;

    companion object {
        fun loaded(): NetworkState = LOADED
    }
}
