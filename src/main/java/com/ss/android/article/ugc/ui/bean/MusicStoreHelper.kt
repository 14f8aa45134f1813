package com.ss.android.article.ugc.ui.bean

/** Whether the music store shows its bottom bar with the song that was in use. */
object MusicStoreHelper {
    var isBottomBarVisible = false
        private set

    fun setBottomBarVisible(visible: Boolean) {
        isBottomBarVisible = visible
    }
}
