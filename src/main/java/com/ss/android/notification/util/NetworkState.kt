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

    /** A state with an error code failed; otherwise a load runs or has ended well. */
    val status: Status
        get() = when {
            errorCode != null -> Status.FAILED
            this == LOADING -> Status.RUNNING
            else -> Status.SUCCESS
        }

    companion object {
        fun loaded(): NetworkState = LOADED
    }
}
