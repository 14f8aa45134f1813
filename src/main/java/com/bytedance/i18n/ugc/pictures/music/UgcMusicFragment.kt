/*
 * Shows a horizontal list of music items taken from the activity-scoped MusicViewModel and lets
 * the user select one, clear it, pick one from the music store, or open a music panel. onCreate
 * must run with an attached activity before the view is used, because it assigns the view models
 * and registers observers. onViewCreated then sets up the list and click handlers and starts the
 * first load. List updates are applied only once the RecyclerView's scrolling is idle. A selection
 * is written to currentMusic, and the panel is opened with that value through a panel found by
 * panelType.
 */
package com.bytedance.i18n.ugc.pictures.music

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.pictures.ui.musiclist.MusicAdapter
import com.bytedance.i18n.ugc.pictures.ui.musiclist.MusicItem
import com.bytedance.i18n.ugc.pictures.ui.musiclist.MusicListItem
import com.bytedance.i18n.ugc.pictures.viewmodel.EditViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddMusicBtnClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.MusicPreviewClickEvent
import com.ss.android.article.ugc.musicpanel.MusicPanel
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.utils.ui.rv.RecyclerViewUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class UgcMusicFragment: UgcBaseFragment() {
    /**
     * Assigned only in onCreate when an activity is present; any later use without that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var musicViewModel: MusicViewModel

    lateinit var editViewModel: EditViewModel

    /**
     * Both this field and position are filled from the arguments set by newInstance, with a
     * fallback text when an argument is missing.
     */
    private var ugcType: String = ""
    private var position: String = ""
    /**
     * Callback order: clear the selection, open the store, preview and select an item, open the
     * store, load more. The lambdas read musicViewModel only when invoked, which happens after
     * onCreate has assigned it.
     */
    private val musicAdapter: MusicAdapter = MusicAdapter(
        { setSelectedMusic(null) },
        ::pickMusicFromStore,
        { item ->
            UgcEventUtils.sendEvent(
                MusicPreviewClickEvent(ugcType, item.music.id.toString(), "music_bar", item.music.imprId ?: "", musicViewModel.traceId),
                context
            )
            setSelectedMusic(item)
        },
        ::pickMusicFromStore,
        { musicViewModel.loadMusic(RepositoryLoadType.LOAD_MORE) }
    )

    /**
     * A null activity also counts as standalone, because null !is UgcPicturesEditActivity is true.
     */
    private val isStandaloneMode: Boolean get() = activity !is UgcPicturesEditActivity

    /**
     * Defers each list to the scroll-idle callback so the adapter is not changed mid-scroll;
     * requireView throws if the fragment has no view when a change arrives.
     */
    class MusicListObserver(private val musicFragment: UgcMusicFragment) : Observer<List<MusicListItem>> {
        override fun onChanged(list: List<MusicListItem>) {
            val recyclerView = musicFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            RecyclerViewUtils.doOnScrollIdle(recyclerView) {
                musicFragment.musicAdapter.updateList(list)
            }
        }
    }

    /**
     * The elvis branch runs only when currentMusic is null, so the panel then opens with no
     * preselected song.
     */
    private fun openPanelForCurrentMusic() {
        musicViewModel.currentMusic.value?.let {
            openMusicPanel(it)
        } ?: openMusicPanel(null)
    }

    /**
     * Records position and publish type in eventParamHelper before the store call so they travel
     * with the pick. Only a RESULT_OK result carrying a non-null music reaches onMusicPicked. A
     * detached fragment throws IllegalStateException.
     */
    private fun pickMusicFromStore() {
        launch {
            eventParamHelper.put("position", "music_bar")
            eventParamHelper.put("publish_type", ugcType)

            val musicStoreService = ClassRegistry.require(MusicStoreService::class.java, 403, 2)
            musicStoreService.pickMusic(
                activity ?: throw IllegalStateException(),
                MusicStoreParam(musicViewModel.traceId),
                eventParamHelper
            ).await().let {
                if (it.code == Activity.RESULT_OK) {
                    it.data?.data?.let { buzzMusic -> musicViewModel.onMusicPicked(buzzMusic) }
                }
            }
        }
    }

    private fun setSelectedMusic(musicItem: MusicItem?) {
        musicViewModel.currentMusic.value = musicItem?.music
    }

    /**
     * Takes the first registered MusicPanel whose panelType equals the mode; if none matches,
     * nothing is shown. For example, inside UgcPicturesEditActivity the mode is 0, which matches
     * MusicPanelLauncher.
     */
    private fun openMusicPanel(music: BuzzMusic?) {
        // panel type 1 is used outside the picture editor, 0 inside it
        val mode = if (isStandaloneMode) 1 else 0
        ClassRegistry.iterator(MusicPanel::class.java, 2, 3)
            .asSequence()
            .find { it.panelType == mode }
            ?.showPanel(this, music)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            val traceId = getPassThroughParam(
                UgcBundleKeys.Keys.passThroughKey()
            )?.traceId ?: ""
            musicViewModel = ViewModelProvider(
                activity,
                MusicViewModelFactory(traceId)
            ).get(MusicViewModel::class.java)
            editViewModel = ViewModelProviders.of(activity).get(EditViewModel::class.java)
            // Seeds the list state from the song already selected in the shared view model, such
            // as one set earlier by the panel.
            musicViewModel.setInitialMusic(musicViewModel.selectedMusic.value)
            musicViewModel.musicItems.observe(this, MusicListObserver(this))
            // Keeps the latest impression id in eventParamHelper so later store picks report it.
            musicViewModel.imprIdLiveData.observe(this) {

                 eventParamHelper.put("music_store_impr_id", it)
            }

            ugcType = arguments?.getString("ugc_type") ?: "UgcVeSelectMusicFragment null"
            position = arguments?.getString("ugc_position") ?: "UgcVeSelectMusicFragment null"
            // Sent on every onCreate, including when the fragment is recreated.
            UgcEventUtils.sendEvent(
                PublishAddMusicBtnClickEvent(ugcType, position, musicViewModel.traceId),
                UgcDependencies.DependencyProvider.get().context
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view).also {
            with (it) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = musicAdapter
            }
        }
        // Uses the same setting as onCreateView, so the confirm button is wired only when the old
        // layout was inflated.
        if (!UgcSettings.isMusicChooserNew()) {
            view.findViewById<HeloButton>(R.id.button_confirm).setOnClickListener {
                openPanelForCurrentMusic()
            }
        }

        // Tapping anywhere on the root also opens the panel with the current music.
        view.findViewById<FrameLayout>(R.id.root_view).setOnClickListener {
            openPanelForCurrentMusic()
        }
        // Starts loading only after the view exists, since MusicListObserver needs requireView
        // when results arrive.
        musicViewModel.loadMusic(RepositoryLoadType.NORMAL_LOAD)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            if (UgcSettings.isMusicChooserNew()) R.layout.ugc_publish_fragment_buzz_ugc_music_chooser else R.layout.ugc_publish_fragment_buzz_ugc_music_chooser_old,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Arguments are read back in onCreate under the same keys.
         */
        fun newInstance(position: String, ugcType: String): UgcMusicFragment {
            return UgcMusicFragment().apply {
                arguments = Bundle().apply {
                    putString("ugc_type", ugcType)
                    putString("ugc_position", position)
                }
            }
        }
    }
}
