package com.ss.android.notification.util

/**
 * Where the load of a whole notification list stands, as its pull-to-refresh spinner shows it:
 * nothing running, a load running, loaded, or failed.
 */
enum class LoadState {
    IDLE,
    LOADING,
    LOADED,
    FAILED;

    companion object {
        fun loading(): LoadState = LOADING
    }
}
