package com.ss.android.notification.util

/**
 * Where the loading of a notification list stands: the first load, a load running, loaded, or no
 * more pages to load.
 */
enum class NetworkState {
    INITIAL,
    LOADING,
    LOADED,
    NO_MORE;

    companion object {
        fun loaded(): NetworkState = LOADED
    }
}
