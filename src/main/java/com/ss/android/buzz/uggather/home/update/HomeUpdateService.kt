package com.ss.android.buzz.uggather.home.update

/** The app update offered on a screen, by the screen's key. */
interface HomeUpdateService {
    fun getUpdateInfo(key: String): UpdateStrategy?
}
