/*
 * Shows a horizontal music picker for the picture editor and keeps a two-step choice in
 * MusicViewModel: taps in the list and store picks feed the pending track, and only the confirm
 * button copies it into the selected track, while close resets pending back to selected. Both view
 * models come from the host activity, so their state outlives this fragment's view. onViewCreated
 * wires the buttons, the list and the entry animation, and onActivityCreated then binds the view
 * models, observes the items and the store impression id, and starts the first load.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.MusicItem
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.MusicSelection
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.PicturesAdapter
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.binder.ClearItemView
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.binder.LoadMoreView
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.binder.MusicItemView
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.binder.StoreEntryView
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.binder.StoreItemView
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.EditViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.requestParams
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.MusicBarClickEvent
import com.ss.android.article.ugc.event.MusicConfirmEvent
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.ui.rv.updateSafely as submitList
import world.social.group.video.share.R
import kotlinx.coroutines.async

class UgcPicturesEditAddMusicFragment : AbsUgcFragment() {

    companion object {}

    private lateinit var editViewModel: EditViewModel

    private lateinit var musicViewModel: MusicViewModel

    /**
     * Built when the fragment is constructed, but the listeners only read musicViewModel when
     * tapped, so they depend on onActivityCreated having assigned it first. Clearing sets pending
     * to null, both store views open the store, a track tap reports an event and then sets
     * pending, and load more requests the next page.
     */
    private val adapter: PicturesAdapter =
        PicturesAdapter(
            object : ClearItemView.ClearClickListener {
                override fun onClick() {
                    setSelectedMusic(null)
                }
            },
            object : StoreItemView.StoreClickListener {
                override fun onClick() {
                    selectMusicFromStore()
                }
            },
            object : MusicItemView.MusicClickListener {
                override fun onMusicClick(item: MusicSelection) {
                    val params: UgcTraceParams? = requestParams(TraceKeys.traceKey())
                    // Missing trace params turn into empty strings, so the event is still
                    // reported.
                    val publishType = params?.publishType ?: ""
                    val pageId = params?.pageId ?: ""
                    val enterType = "music_bar"
                    val music_id = item.item.id.toString()
                    val music_name = item.item.title ?: ""
                    EventReporter.report(
                        MusicBarClickEvent(publishType, music_id, enterType, music_name, pageId),
                        context)
                    setSelectedMusic(item)
                }
            },
            object : StoreEntryView.StoreEntryClickListener {
                override fun onClick() {
                    selectMusicFromStore()
                }
            },
            object : LoadMoreView.LoadMoreListener {
                override fun onLoadMore() {
                    musicViewModel.load(RepositoryLoadType.LOAD_MORE)
                }
            })

    /**
     * Runs in a coroutine started with async. Position and publish type go into eventParamHelper
     * before the fetch so the store call receives them, and a detached fragment throws
     * IllegalStateException. Only a result with RESULT_OK and a non-null music reaches
     * selectMusic, so a cancelled or empty pick leaves the choice as it was.
     */
    private fun selectMusicFromStore() {
        async {
            val params: UgcTraceParams? = requestParams(TraceKeys.traceKey())
            eventParamHelper.put("position", "music_bar")
            eventParamHelper.put("publish_type", params?.publishType ?: "")
            val selectResult = ServiceLocator.get(MusicStoreService::class.java).fetchMusic(
                activity ?: throw IllegalStateException(),
                MusicStoreParam(params?.pageId ?: ""),
                eventParamHelper
            ).await()
            if (selectResult.hasResult && selectResult.resultCode == Activity.RESULT_OK) {
                selectResult.data?.music?.let { musicViewModel.selectMusic(it) }
            }
        }
    }

    private fun setupItemsList() {
        // The safe call skips setup if the layout has no such RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@UgcPicturesEditAddMusicFragment.adapter
        }
    }

    /**
     * A null item clears the pending track; the selected track only changes on confirm.
     */
    private fun setSelectedMusic(item: MusicSelection?) {
        musicViewModel.pendingMusic.value = item?.item
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Init view model.
        val order = (requestParams(TraceKeys.traceKey()) as UgcTraceParams?)?.pageId ?: ""
        // Scoped to the activity, so any request for these view models from the same activity
        // returns the same instances.
        activity?.let { activity ->
            musicViewModel = ViewModelProvider(activity, MusicViewModelFactory(order)).get(MusicViewModel::class.java)
            editViewModel = ViewModelProviders.of(activity).get(EditViewModel::class.java)
        }
        // Passes the committed track to setMusic before the item list is observed.
        musicViewModel.setMusic(musicViewModel.selectedMusic.value)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        musicViewModel.musicItems.observe(viewLifecycleOwner, MusicItemsObserver(this))
        // Init event helper.

        musicViewModel.musicStoreImprId.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(it: String?) {
                // Keeps the latest impression id in eventParamHelper, which selectMusicFromStore
                // later passes to the store; a null value is put as is.
                eventParamHelper.put("music_store_impr_id", it)
            }
        })
        // Fetch items.
        musicViewModel.load(RepositoryLoadType.NORMAL_LOAD)
    }

    /**
     * Looks up the RecyclerView on every change; if the fragment has no view, the update is
     * dropped. submitList is updateSafely under another name, and the adapter's submitItems runs
     * inside it.
     */
    private class MusicItemsObserver(
        private val fragment: UgcPicturesEditAddMusicFragment) : Observer<List<MusicItem>> {
        override fun onChanged(items: List<MusicItem>) {
            fragment.view?.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)?.apply {
                submitList { fragment.adapter.submitItems(items) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up view listeners.
        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_music_close_btn).apply {
            // Debounced with the default interval, so a quick double tap acts at most once.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // Discard the pending choice.
                        musicViewModel.pendingMusic.value = musicViewModel.selectedMusic.value
                        activity?.onBackPressed()
                    }
                }
            })
        }
        requireView().findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_add_music_confirm_btn).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // Commit the pending choice.
                        musicViewModel.selectedMusic.value = musicViewModel.pendingMusic.value
                        // The confirm event is sent only for a non-null committed track;
                        // confirming a cleared choice commits null, reports nothing, and still
                        // closes.
                        musicViewModel.selectedMusic.value?.let { music ->
                            val params: UgcTraceParams? = requestParams(TraceKeys.traceKey())
                            // The fallback differs from the music bar event, which uses an empty
                            // string.
                            val publishType = params?.publishType ?: "UgcPicturesEditAddMusicFragment null"
                            val musicId = music.id?.toString() ?: ""
                            // The enter type follows the view model's isMusicLib flag, not how
                            // this screen was opened.
                            val enterType = if (musicViewModel.isMusicLib) "music_lib" else "music_bar"
                            val musicName = music.title ?: ""
                            EventReporter.report(
                                MusicConfirmEvent(publishType, musicId, enterType, musicName),
                                UgcDependencies.instance().appContext)
                        }
                        activity?.onBackPressed()
                    }
                }
            })
        }
        setupItemsList()
        // Add animation.
        requireView().findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_bottom_section)?.apply {
            // Starts the bottom section 50 + 100 + 14 = 164 dp below its place, converted to
            // pixels, and animates it up to 0.
            translationY = DimensUtils.dpToPx(50 + 50 * 2 + 14, context)
            ViewCompat.animate(this).translationY(0f).start()
        }
    }

    /**
     * The view is inflated without attaching, and container only supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.a11, container, false)
}
