/*
 * Hosts the two-tab music bar panel. It reads a MusicBarParam from its arguments and, in onCreate,
 * gets a MusicBarViewModel for the host activity. In onViewCreated it builds a pager with
 * recommend and favourite tabs. Tapping the root view runs downloadMusic, which either downloads
 * the selected music behind a progress dialog, sending result events, or goes straight to
 * resetViewModel. Observers on the selected and refresh LiveData keep the cancel and favourite
 * buttons in step with the current music. Every later lifecycle method relies on the model set in
 * onCreate.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.config.InnerToolsToggle
import com.bytedance.i18n.sdk.core.utils.file.FileUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.UIType
import com.bytedance.i18n.ugc.music_bar.UITypeResolver
import com.bytedance.i18n.ugc.music_bar.util.obtainMusicBarViewModelNew
import com.bytedance.i18n.ugc.music_bar.uinew.MusicTabBean
import com.bytedance.i18n.ugc.music_bar.uinew.MusicTabPagerAdapter
import com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicBarViewModel
import com.bytedance.i18n.ugc.music_common.view.MusicDownloadProgressDialog
import com.ss.android.article.ugc.event.MusicTabClickEvent
import com.ss.android.article.ugc.event.PublishEffectDownloadEvent
import com.ss.android.article.ugc.event.PublishEffectDownloadResultEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.vemaker.music.MusicRepository
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import java.io.File
import kotlin.math.max

class MusicBarFragment2 : BasePageFragment() {
    /**
     * Id of the music last handled by the selected-item observer, which skips repeated emissions
     * for the same id; null means no selection has been handled.
     */
    private var currentMusicId: Long? = null
    /**
     * Set only in onCreate, and only when an activity is attached; onViewCreated, onPause and the
     * click handlers all read it.
     */
    private lateinit var musicBarViewModel: MusicBarViewModel
    private lateinit var pagerAdapter: MusicTabPagerAdapter
    /**
     * Key of the tab the pager shows. It starts as the recommend key, which is page 0 of the tab
     * list, and onPageSelected updates it. The cancel and favourite buttons look up their item by
     * this key.
     */
    private var selectedTab: String = "tab_recommend"

    companion object {
        /**
         * Stores the param under the "music_bar_params" key, which getMusicBarParam reads back, so
         * fragments must be built here to carry their param.
         */
        fun newInstance(musicBarParam: MusicBarParam): MusicBarFragment2 {
            val bundle = Bundle().apply {
                putParcelable("music_bar_params", musicBarParam)
            }
            return MusicBarFragment2().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Clears favourites before publishing the current result. Every path through downloadMusic
     * that does not download ends here, and so does a finished download.
     */
    private fun resetViewModel() {
        musicBarViewModel.resetFavourites()
        musicBarViewModel.publishCurrentResult()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback on every pause, so music does not keep playing after the panel leaves the
        // foreground.
        musicBarViewModel.musicPlayer.stop()
    }

    private fun getMusicBarParam(): MusicBarParam {
        val param = arguments?.getParcelable<MusicBarParam>("music_bar_params")
        // Throws instead of returning null, so a fragment created without arguments fails at
        // onCreate, its first call.
        return param ?: throw IllegalArgumentException("music bar params should not be null")
    }

    /**
     * Downloads only when the param sets needDownload, an item is found, and its music is not
     * local. Local music, a missing item, or needDownload false all go straight to resetViewModel.
     */
    private fun downloadMusic() {
        if (getMusicBarParam().needDownload) {
            // With no attached activity it returns without resetting the model.
            val activity = activity ?: return
            val api = ClassRegistry.require(MusicRepository::class.java, 402, 2)
            val item = musicBarViewModel.findItem()
            if (item != null) {
                // Id as text for the events; it is empty when the music has no id.
                val id = item.music.id?.let { it.toString() } ?: ""
                when {
                    item.music.isLocal() -> resetViewModel()
                    else -> {
                        val progressDialog = MusicDownloadProgressDialog()
                        /* 点击取消下载的情况 */
                        progressDialog.setOnCancelCallback {
                            api.cancel(activity, item.music)
                            send(PublishEffectDownloadResultEvent(id, "fail", "music", "cancel"))
                        }
                        // Start time is taken just before the request, so the success event
                        // reports elapsed milliseconds since the download began.
                        val startTime1 = SystemClock.elapsedRealtime()
                        api.download(
                            activity,
                            item.music,
                            object : com.ss.android.socialbase.downloader.c.c() {
                                // Shows the progress dialog under the child fragment manager and
                                // sends the download event; no other callback shows the dialog.
                                override fun b(info: DownloadInfo?) {
                                    super.b(info)
                                    progressDialog.show(childFragmentManager, "progress_dialog")
                                    send(PublishEffectDownloadEvent(id, "music"))
                                }

                                override fun c(info: DownloadInfo?) {
                                    super.c(info)
                                    // Progress falls back to 0 when info is null.
                                    progressDialog.updateProgress(info?.d() ?: 0)
                                }

                                override fun e(info: DownloadInfo?) {
                                    super.e(info)
                                    progressDialog.dismissAllowingStateLoss()
                                    // The model is reset only after the dialog is dismissed.
                                    resetViewModel()
                                    // Treats the path from info as a file and reports its size in
                                    // whole kilobytes, so a 5000-byte file gives 4. A null info or
                                    // path gives 0.
                                    val downloadSize = info?.l()?.let { filePath ->
                                        val file = File(filePath)
                                        FileUtils.getFileSize(file).div(1024).toInt()
                                    } ?: 0
                                    // Clamped at 0, so the reported duration never goes negative.
                                    val downloadDuration = max(
                                        0L,
                                        SystemClock.elapsedRealtime() - startTime1
                                    )
                                    send(
                                        PublishEffectDownloadResultEvent(
                                            id,
                                            "success",
                                            "music",
                                            size = downloadSize,
                                            duration = downloadDuration
                                        )
                                    )
                                }

                                // Unlike the success callback this does not call resetViewModel,
                                // so the model keeps its state. The toast appears only in
                                // inner-test or debug builds.
                                override fun a(info: DownloadInfo?, exception: BaseException?) {
                                    super.a(info, exception)
                                    if (InnerToolsToggle.instance.isInnerTest() || InnerToolsToggle.instance.isDebug()) {
                                        ToastUtils.showMessage("music download fail", Toast.LENGTH_SHORT)
                                    }
                                    progressDialog.dismissAllowingStateLoss()
                                    send(
                                        PublishEffectDownloadResultEvent(
                                            id,
                                            "fail",
                                            "music",
                                            (exception?.errorCode)?.toString() ?: ""
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            } else {
                resetViewModel()
            }
        } else {
            resetViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity here the model is never set, and its later uses throw.
        activity?.let {
            musicBarViewModel = obtainMusicBarViewModelNew(it, getMusicBarParam())
        }
    }

    /**
     * Chooses one of two drawables by selected state. Because it uses requireView, it must only
     * run while the view exists.
     */
    private fun updateFavouriteIcon(selected: Boolean) {
        val icon =
            if (selected) R.drawable.b63 else R.drawable.b64
        requireView().findViewById<SimpleImageView>(R.id.music_favourite)
            .apply {
                setImageResource(icon)
            }
    }

    /**
     * The cancel button follows the visibility flag in every UI type. The favourite button is
     * toggled, and its icon set, only in the horizontal UI type. INVISIBLE rather than GONE keeps
     * their layout space.
     */
    private fun updateButtons(visibility: Boolean, isFav: Boolean) {
        requireView().findViewById<SimpleImageView>(R.id.music_cancel)
            .apply {
                this.visibility =
                    if (visibility) View.VISIBLE else View.INVISIBLE
            }
        if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
            requireView().findViewById<SimpleImageView>(R.id.music_favourite)
                .apply {
                    this.visibility =
                        if (visibility) View.VISIBLE else View.INVISIBLE
                    this@MusicBarFragment2.updateFavouriteIcon(isFav)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        // Sets the pager height from one of two dimensions chosen by UI type. Assigning the same
        // params object back makes the view apply the new height.
        view.findViewById<UnSlideViewPager>(R.id.music_view_pager)
            ?.apply {
                layoutParams?.let {
                    it.height = if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
                        resources.getDimensionPixelSize(R.dimen.o5)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.o7)
                    }
                    view.findViewById<UnSlideViewPager>(R.id.music_view_pager)
                        .apply {
                            layoutParams = it
                        }
                }
            }
        val eventParam = eventParamHelper
        // Bound to the view lifecycle, so the player is rebound each time the view is recreated.
        musicBarViewModel.bindPlayer(viewLifecycleOwner, eventParam)
        view.findViewById<ConstraintLayout>(R.id.root_view)
            .setOnClickListener {
                downloadMusic()
            }
        // Tied to the view lifecycle, so the callback is removed with the view. While registered
        // and enabled it takes the back press and clears favourites.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            musicBarViewModel.resetFavourites()
        }
        view.findViewById<SimpleImageView>(R.id.music_cancel)
            .setOnClickListener {
                // Both buttons act on the item of the tab named by selectedTab and do nothing when
                // no item is found.
                musicBarViewModel.findItem(selectedTab)?.run {
                    musicBarViewModel.cancelPlay(origin, "cancel_button")
                }
            }

        view.findViewById<SimpleImageView>(R.id.music_favourite)
            .setOnClickListener {
                musicBarViewModel.findItem(selectedTab)?.run {
                    musicBarViewModel.toggleFavourite(this)
                }
            }

        // Order matters: onPageSelected indexes this list by page position, so page 0 is recommend
        // and page 1 is favourite.
        val tabs = listOf(
            MusicTabBean(
                "tab_recommend",
                getString(R.string.ex)
            ),
            MusicTabBean(
                "tab_favourite",
                getString(R.string.bq8)
            )
        )
        val param = getMusicBarParam()
        val adapter = MusicTabPagerAdapter(childFragmentManager, param)
        val pager = view.findViewById<ViewPager>(R.id.music_view_pager)
        pager.adapter = adapter
        adapter.setTabs(tabs)
        val tabLayout = view.findViewById<SlidingTabLayout>(R.id.music_tab)
        // Titles come from the same list, so titles, pages and keys line up by index.
        tabLayout.setViewPager(
            view.findViewById<UnSlideViewPager>(R.id.music_view_pager),
            tabs.map { item -> item.name })
        pagerAdapter = adapter
        view.findViewById<UnSlideViewPager>(R.id.music_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // For example, moving to page 1 sets selectedTab to "tab_favourite" and sends a
                // tab-click event with the publish type, or with an empty string when none is set.
                override fun onPageSelected(position: Int) {
                    selectedTab = tabs[position].key
                    val publishType =
                        eventParamHelper.getParam("publish_type") ?: ""
                    send(MusicTabClickEvent(publishType, selectedTab))
                }
            })
        // Emissions for the same id are ignored, including a null item while the id is already
        // null, which leaves the buttons as inflated. Moving from music 7 to music 8 reads the
        // favourite state of 8 and makes the buttons visible. A null item after that clears the id
        // and hides them.
        musicBarViewModel.selectedLiveData.observe(viewLifecycleOwner) {
            val music = it?.music
            if (currentMusicId == music?.id) {
                return@observe
            }
            currentMusicId = music?.id
            val isFav = music?.id?.let { musicId -> musicBarViewModel.isFavourite(musicId) } ?: false
            updateButtons(it != null, isFav)
        }
        // Only a true value updates the icon, using the cached favourite state for currentMusicId.
        // A missing entry leaves the icon unchanged.
        musicBarViewModel.refreshLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                val isFav = musicBarViewModel.favouriteStates[currentMusicId]
                if (isFav != null) {
                    updateFavouriteIcon(isFav)
                }
            }
        }
        // Runs after the pager, listeners and observers are all set up.
        musicBarViewModel.retryLast()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.ugc_edit_music_bar_fragment_music_bar_panel,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
