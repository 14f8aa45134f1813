package com.ss.android.buzz.immersive.bottomimmersive

/**
 * Where the loading of the bottom immersive feed stands, shown by its status footer.
 */
enum class PageState {
    NORMAL,
    FIRST_PULLING,
    PULLING,
    LOADING,
    NO_NETWORK
}
