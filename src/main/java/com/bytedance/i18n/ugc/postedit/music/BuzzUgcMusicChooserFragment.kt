/*
 * Shows a horizontal list of music tracks and lets the user preview one, open the music store, or
 * choose no music. The music and edit view models are scoped to the hosting activity, so preview
 * and selection state is shared with other screens of that activity. onCreate must run before
 * onViewCreated: it sets up the view models and observers, and onViewCreated then attaches the
 * adapter and starts the first load. Tapping a row only sets previewMusic. Tapping confirm or the
 * root view passes that preview to a MusicChooserNavigator chosen by host type.
 */
package com.bytedance.i18n.ugc.postedit.music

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
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.MusicItem
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.PicturesAdapter
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.SelectableMusicItem
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.LoadMoreBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MoreMusicBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MusicBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MusicStoreEntryBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.NoMusicBinder
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.EditViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.debug.BuzzMusicChooserSelectPoint
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.MusicBarClickEvent
import com.ss.android.article.ugc.event.MusicChooserOpenEvent
import com.ss.android.article.ugc.navigation.MusicChooserNavigator
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.ui.rv.updateSafely
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzUgcMusicChooserFragment : AbsUgcFragment() {

    companion object {

        /**
         * The arguments are read back in onCreate under the same keys. Note the parameter order:
         * position comes before ugcType.
         */
        fun newInstance(position: String, ugcType: String): BuzzUgcMusicChooserFragment {
            return BuzzUgcMusicChooserFragment().apply {
                setArguments(Bundle().apply {
                    putString("ugc_type", ugcType)
                    putString("ugc_position", position)
                })
            }
        }
    }

    /**
     * Initialised in onCreate from the activity's ViewModelProvider with a factory built from the
     * trace id.
     */
    private lateinit var musicViewModel: MusicViewModel

    private lateinit var editViewModel: EditViewModel

    /**
     * Filled from the arguments in onCreate and sent with the open, click and store events.
     */
    private var ugcType = ""

    private var position = ""

    /**
     * Each listener maps one row type to an action. The no-music row previews null, the
     * store-entry and more rows both open the store, and the load-more row requests the next page.
     */
    private val adapter: PicturesAdapter = PicturesAdapter(
        object : NoMusicBinder.Listener {
            override fun onNoMusicClick() {
                selectMusic(null)
            }
        },
        object : MusicStoreEntryBinder.Listener {
            override fun onMusicStoreClick() {
                selectMusicFromStore()
            }
        },
        object : MusicBinder.Listener {
            override fun onMusicClick(music: SelectableMusicItem) {
                // The click is reported before the preview changes, with an empty title when the
                // music has none.
                EventReporter.report(
                    MusicBarClickEvent(
                        ugcType,
                        music.music.id.toString(),
                        "music_bar",
                        music.music.title ?: "",
                        musicViewModel.traceId()
                    ), requireContext()
                )
                selectMusic(music)
            }
        },
        object : MoreMusicBinder.Listener {
            override fun onMoreClick() {
                selectMusicFromStore()
            }
        },
        object : LoadMoreBinder.Listener {
            override fun onLoadMore() {
                musicViewModel.loadMusicList(RepositoryLoadType.LOAD_MORE)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an activity nothing else in onCreate is set up.
        val activity = getActivity() ?: return
        // Uses an empty trace id when the pass-through trace params are absent.
        val traceKey = PassThroughHelper.get(this, TraceKeys.traceParamsKey())?.traceId ?: ""
        musicViewModel = ViewModelProvider(activity, MusicViewModelFactory(traceKey)).get(MusicViewModel::class.java)
        editViewModel = ViewModelProviders.of(activity).get(EditViewModel::class.java)
        // Passes the currently selected music back into initSelectedMusic, so the list starts from
        // the existing choice.
        musicViewModel.initSelectedMusic(musicViewModel.selectedMusic.value)
        musicViewModel.musicItems.observe(
            this,
            MusicListObserver(
                this
            )
        )

        // Stores the impression id in eventParamHelper, so a later store opening sends it along.
        musicViewModel.imprId.observe(this, Observer {
            eventParamHelper.put("music_store_impr_id", it)
        })

        // A missing argument falls back to the literal "UgcVeSelectMusicFragment null" rather than
        // null.
        ugcType = getArguments()?.getString("ugc_type") ?: "UgcVeSelectMusicFragment null"
        position = getArguments()?.getString("ugc_position") ?: "UgcVeSelectMusicFragment null"
        // Reported once per onCreate, so it fires again when the fragment is recreated.
        EventReporter.report(
            MusicChooserOpenEvent(
                ugcType,
                position,
                musicViewModel.traceId()
            ), requireContext()
        )
    }

    /**
     * Pushes each new musicItems list into the adapter. It expects the fragment view and a
     * non-null list to exist when a change arrives.
     */
    class MusicListObserver(
        val fragment: BuzzUgcMusicChooserFragment
    ) : Observer<List<MusicItem>> {
        override fun onChanged(t: List<MusicItem>?) {
            val recyclerView = fragment.getView()?.findViewById<RecyclerView>(R.id.recycler_view)!!
            recyclerView.updateSafely {
                fragment.adapter.setItems(t!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The list scrolls sideways, not in reverse order.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        // The confirm button and the root view both apply the current preview, so either tap
        // closes the choice the same way.
        getView()!!.findViewById<FrameLayout>(R.id.btn_confirm).setOnClickListener {
            applyCurrentMusic()
        }

        getView()!!.findViewById<FrameLayout>(R.id.root_view).setOnClickListener {
            applyCurrentMusic()
        }

        // The first load runs after the adapter is attached, so its items reach the list through
        // MusicListObserver.
        musicViewModel.loadMusicList(RepositoryLoadType.NORMAL_LOAD)
    }

    private fun isStandalone() = !(getActivity() is UgcPicturesEditActivity)

    /**
     * Has the same effect as passing previewMusic.value directly; no preview means "no music".
     */
    private fun applyCurrentMusic() {
        (musicViewModel.previewMusic.value)?.let {
            notifyMusicSelected(it)
        } ?: notifyMusicSelected(null)
    }

    private fun selectMusicFromStore() {
        // Runs in a coroutine because the store result is awaited before the list is updated.
        launch {
            // These params are written before the store opens so that it receives them.
            eventParamHelper.put("position", "music_bar")
            eventParamHelper.put("publish_type", ugcType)
            val nextStrategyResult =
                ServiceLocator.get(MusicStoreService::class.java)
                    .openMusicStore(
                        getActivity() ?: throw IllegalStateException(),
                        MusicStoreParam(musicViewModel.traceId()),
                        eventParamHelper
                    )
                    .await()
            // Only a result code of -1 carries a music picked in the store
            if (nextStrategyResult.resultCode != -1) return@launch
            // A missing result ends the call without changing the list.
            musicViewModel.addStoreMusic(nextStrategyResult.result ?: return@launch)
        }
    }

    private fun notifyMusicSelected(music: BuzzMusic?) {
        // Host type 1: chooser is not inside UgcPicturesEditActivity, 0: it is
        ServiceLocator.getAll(MusicChooserNavigator::class.java).asSequence().find {
            // The first navigator whose host type matches wins. For example, inside
            // UgcPicturesEditActivity isStandalone is false, so type 0 is looked for. If no
            // navigator matches, nothing is notified.
            it.hostType() == if (isStandalone()) 1 else 0
        }?.onMusicSelected(this, music)
    }

    /**
     * Only updates the shared preview; nothing is applied until confirm or the root view is
     * tapped.
     */
    private fun selectMusic(musicItem: SelectableMusicItem?) {
        // Start and end trace points bracket the preview update, only in debug builds with the
        // recorder enabled.
        if (AppGlobals.IS_DEBUG && DebugTraceRecorder.isEnabled()) {
            val builder = DebugTraceRecorder.DebugTraceEvent()
            builder.setStageProbe(BuzzMusicChooserSelectPoint)
            builder.setStage(UGCProcessStage.Start)
            DebugTraceRecorder.record(builder)
        }
        // A null item clears the preview, which is how the no-music row works.
        musicViewModel.previewMusic.value = musicItem?.music
        if (AppGlobals.IS_DEBUG && DebugTraceRecorder.isEnabled()) {
            val builder = DebugTraceRecorder.DebugTraceEvent()
            builder.setStageProbe(BuzzMusicChooserSelectPoint)
            builder.setStage(UGCProcessStage.End)
            DebugTraceRecorder.record(builder)
        }
    }
}
