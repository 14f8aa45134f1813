/*
 * Implements the music panel that commits a chosen song to the shared MusicViewModel, reports it,
 * and then leaves the screen. It gets the MusicViewModel scoped to the hosting activity, so it
 * shares that instance with UgcMusicFragment in the same activity. Setting selectedMusic is how
 * the choice reaches the fragment's side, and the back press ends the panel flow.
 */
package com.bytedance.i18n.ugc.pictures.music

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.MusicViewModelFactory
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishMusicAddResultEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.musicpanel.MusicPanel
import com.ss.android.buzz.BuzzMusic

@ServiceBinding(MusicPanel::class)
class MusicPanelLauncher: MusicPanel {
    /**
     * Stays 0, so UgcMusicFragment's lookup by panelType picks this panel only when its activity
     * is a UgcPicturesEditActivity.
     */
    override var panelType: Int = 0

    override fun showPanel(panelFragment: Fragment, music: BuzzMusic?) {
        // If the fragment is detached, its activity is null and nothing happens: no selection, no
        // event, no back press.
        panelFragment.activity?.let { activity ->
            val traceId = activity.getPassThroughParam(
                UgcBundleKeys.Keys.passThroughKey()
            )?.traceId ?: ""
            // The factory's traceId only matters if this activity has no MusicViewModel yet;
            // otherwise the existing shared instance is returned.
            val musicViewModel = ViewModelProvider(
                activity,
                MusicViewModelFactory(traceId)
            ).get(MusicViewModel::class.java)

            // Passing null clears the selection.
            musicViewModel.selectedMusic.value = music
            // The add-result event is sent only for a non-null music; missing id, type or imprId
            // are sent as empty strings.
            musicViewModel.selectedMusic.value?.let {
                UgcEventUtils.sendEvent(
                    PublishMusicAddResultEvent(
                        UgcType.IMAGE_GALLERY.publishType,
                        it.id?.toString() ?: "",
                        if (musicViewModel.isStandaloneMode) "music_lib" else "music_bar",
                        it.type ?: "",
                        it.imprId ?: ""
                    ),
                    UgcDependencies.DependencyProvider.get().context
                )
            }
            // Runs whether or not music was null, so closing the panel without a song still leaves
            // the screen.
            activity.onBackPressed()
        }
    }
}
