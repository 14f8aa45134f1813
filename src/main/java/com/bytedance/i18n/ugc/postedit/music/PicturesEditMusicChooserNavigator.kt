/*
 * Lets the music chooser hand its result back to the picture editor; it is bound as a chooser
 * navigator service.
 */
package com.bytedance.i18n.ugc.postedit.music

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModelFactory
import com.ss.android.article.ugc.navigation.MusicChooserNavigator
import com.ss.android.buzz.BuzzMusic

/** In the picture editor (host type 0) the confirmed music is applied and the chooser closes. */
@ServiceBinding(MusicChooserNavigator::class)
class PicturesEditMusicChooserNavigator : MusicChooserNavigator {
    override fun hostType() = 0

    override fun onMusicSelected(fragment: Fragment, music: BuzzMusic?) {
        val activity = fragment.requireActivity()
        // With the activity as owner, the provider returns the editor's existing view model if
        // there is one, so its selectedMusic observers get the song or null.
        ViewModelProvider(activity, MusicViewModelFactory("")).get(MusicViewModel::class.java).selectedMusic.value = music
        activity.supportFragmentManager.popBackStack()
    }
}
