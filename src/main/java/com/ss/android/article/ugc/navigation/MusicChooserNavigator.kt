package com.ss.android.article.ugc.navigation

import androidx.fragment.app.Fragment
import com.ss.android.buzz.BuzzMusic

/**
 * Takes the music confirmed in the music chooser to its host: host type 0 is the picture editor,
 * 1 any other page.
 */
interface MusicChooserNavigator {
    fun hostType(): Int

    fun onMusicSelected(fragment: Fragment, music: BuzzMusic?)
}
