/*
 * Runs the album screen of a media picker. It reads chooser options and a next-strategy class name
 * from its arguments, then builds a ViewPager2 of media pages with category tabs, an action bar, a
 * bucket list, a multi-select checkbox and either a float window or a banner for the current
 * selection. All of these share a MediaChooserViewModel scoped to the activity. onCreate fills the
 * lateinit fields, onViewCreated builds the views and then registers the LiveData observers, and
 * onResume checks album permission and starts loading on the first resume where permission is
 * held. Close, back and next actions are all sent as MediaChooserEvents through the view model's
 * media event stream to resolveEvent, which filters the items, reports events, builds a result
 * only for result code -1 and passes it to the INextStrategy whose class name matches.
 */
package com.bytedance.i18n.mediachooser.view

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.common.settings.obtain.SettingsObtainer
import com.bytedance.i18n.mediachooser.album.adapter.MediaChooserPagerAdapter
import com.bytedance.i18n.mediachooser.utils.AnimationHelper
import com.bytedance.i18n.mediachooser.utils.FilteredMediaResult
import com.bytedance.i18n.mediachooser.utils.MediaPermissionUtils
import com.bytedance.i18n.mediachooser.utils.filterMedias
import com.bytedance.i18n.mediachooser.utils.prepareResultItems
import com.bytedance.i18n.mediachooser.utils.resultCodeToString
import com.bytedance.i18n.mediachooser.viewmodel.AlbumEntranceViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.ext.toIntFlag
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.event.tech.UgcMediaTechEvent
import com.bytedance.i18n.ugc.event.tech.getCommonEventParams
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.bytedance.i18n.ugc.preload.UgcPreloader
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.INextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserActionBarListener
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserReporter
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModel
import com.bytedance.mediachooser.OnBucketClickListener
import com.bytedance.mediachooser.event.permission.AlbumNoPermissionShowEvent
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaChooserEvent
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaLoadResultEvent
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.reportBucketClick
import com.bytedance.mediachooser.utils.reportMediaSelect
import com.bytedance.mediachooser.utils.toMediaMakeupType
import com.bytedance.mediachooser.utils.toResultItems
import com.bytedance.mediachooser.view.selected.SelectedBannerOperationListener
import com.bytedance.mediachooser.view.selected.SelectedListFloatWindow
import com.bytedance.mediachooser.viewholder.bucket.BucketAdapter
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelImpl
import com.google.android.material.tabs.TabLayoutMediator
import com.ss.android.application.app.permission.AlbumPermissionChecker
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.passthrough.putPassThroughParam
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.draft.IUgcDraftService
import com.ss.android.article.ugc.event.AlbumDirectoryEntryClickEvent
import com.ss.android.article.ugc.event.GenerateVideoButtonClickEvent
import com.ss.android.article.ugc.event.MediaChooseEnterEvent
import com.ss.android.article.ugc.event.MultiMediaSelectModeButtonClickEvent
import com.ss.android.article.ugc.event.PublishAlbumClickEvent
import com.ss.android.article.ugc.event.PublishAlbumCloseEvent
import com.ss.android.article.ugc.event.PublishAlbumShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.event.sendEventWithContext
import com.ss.android.framework.permission.PermissionsManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.dpToPx
import com.ss.android.uilib.view.updateVisibility
import kotlinx.android.synthetic.main.mediachooser_fragment_album_tab.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import kotlin.math.roundToInt

/**
 * The fragment passes itself to SelectedListFloatWindow, and the listener overrides further down
 * forward reorder and remove requests to the shared view model.
 */
class MediaChooserAlbumFragment : UgcBaseFragment(), SelectedBannerOperationListener {

    companion object Factory {

        /**
         * Puts only the options in the bundle. With no from_pager flag, isFromPager reads false,
         * and with no ui_params entry applyUiParams does nothing. No next strategy is stored here
         * either, so onCreate depends on StrategyBundleHelper finding one some other way.
         */
        fun newInstance(params: MediaChooserOptions): Fragment {
            val fragment = MediaChooserAlbumFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("media_chooser_param", params)
                // Sets the bundle's class loader to the one that loaded the options, so the
                // Parcelable can be unmarshalled when onCreate reads it back.
                classLoader = params.javaClass.classLoader
            }
            return fragment
        }

        /**
         * Builds the instance used inside a pager. It stores the event params, the next-strategy
         * class name, the options, the from_pager flag and the UI padding params in one arguments
         * bundle.
         */
        fun newPagerInstance(
            params: MediaChooserOptions,
            uiParams: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyClassName: String,
            tmpFromMultiAlbum: Boolean
        ): Fragment {
            val fragment = MediaChooserAlbumFragment()
            fragment.arguments = Bundle().apply {
                EventLogger.putEventParamHelper(this, eventParamHelper)
                StrategyBundleHelper.putNextStrategy(this, nextStrategyClassName)
                putParcelable("media_chooser_param", params)
                // When tmpFromMultiAlbum is true, onCreate skips reportAlbumClick.
                putBoolean("from_pager", tmpFromMultiAlbum)
                putParcelable("ui_params", uiParams)
                classLoader = params.javaClass.classLoader
            }
            return fragment
        }
    }

    /**
     * Stays null when the options carry a selectedBanner. In that case the selection is shown by
     * showSelectedBanner instead of this float window.
     */
    private var selectedPresenter: SelectedListFloatWindow? = null
    private lateinit var mChooserOption: MediaChooserOptions
    private lateinit var mBucketAdapter: BucketAdapter
    private lateinit var nextStrategyClassName: String
    private lateinit var chooserViewModel: MediaChooserViewModel
    /**
     * Set after the first permission request in onResume, so the system prompt is started at most
     * once per instance. Later retries go through the no-permission layer's button.
     */
    private var requestPermission = false
    /**
     * Guards showBottomBanner so the bottom banner transaction is committed at most once per
     * instance.
     */
    private var bannerShown = false
    /**
     * Guards showSelectedBanner so the selected banner fragment is added only on the first
     * non-empty selection.
     */
    private var bottomEntranceShown = false
    /**
     * Stays true until the bucket list first arrives non-empty. Until then it lets onResume start
     * loading, and it allows the media-loaded report and the topic toast to run.
     */
    private var isFirstLoad = true
    /**
     * Elapsed-realtime timestamp taken when the fragment becomes visible. reportPageStay subtracts
     * it to get the stay duration.
     */
    private var resumeTimestamp = 0L
    private var traceParams: UgcTraceParams? = null
    private var isRequestingPermission = false
    /**
     * Recomputed each time the no-permission layer is shown. The layer's button reads it at click
     * time to choose between asking again and opening app settings.
     */
    private var shouldShowRationale = false
    /**
     * Filled by setupPager and indexed by the TabLayoutMediator in setupTabs, so setupPager must
     * run first.
     */
    private lateinit var tabList: List<String>
    private var topicToastShown = false
    /**
     * Lazy delegates cache their first value. If this is first read while view is null, it stays
     * null for the whole life of the fragment, so the first read must happen after the view
     * exists.
     */
    private val noPermissionLayer: View? by lazy {
        view?.findViewById<View>(R.id.no_permission_layer_stub)
    }

    /**
     * Every later method reads mChooserOption, chooserViewModel and nextStrategyClassName. The
     * early returns below leave them uninitialized, and any later access then throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, nothing is set up, because the view model below is scoped
        // to that activity.
        val activity = activity ?: return
        nextStrategyClassName = StrategyBundleHelper.getNextStrategy(this)
            ?: throw IllegalArgumentException("no next strategy")
        // The options Parcelable is required. Without it, the remaining setup is skipped.
        val options = arguments?.getParcelable<MediaChooserOptions>("media_chooser_param") ?: return
        mChooserOption = options
        traceParams = getPassThroughParam(UgcPassThroughKeys.traceParamsKey())
        // Marks the album as showing in the pass-through params. onFragmentVisibilityChanged sets
        // it back to false when the fragment is hidden.
        putPassThroughParam(UgcPassThroughKeys.albumShowingKey(), true)
        // Uses activity scope with the fixed key "AlbumFragment", so any other owner that asks
        // this activity's provider for that key gets the same instance. The factory and its
        // options are used only when the instance is first created.
        chooserViewModel = ViewModelProvider(activity, MediaChooserViewModelFactory(mChooserOption))
            .get("AlbumFragment", MediaChooserViewModelImpl::class.java) as MediaChooserViewModel
        // A pager-hosted instance does not send the album click event. Only instances without
        // from_pager report it.
        if (!isFromPager()) {
            reportAlbumClick()
        }
    }

    /**
     * Sets the dark colors, wires the action bar callbacks and, when the options ask for it, loads
     * the draft entrance. It assumes the synthetic views already exist, so it runs from
     * initChooserView.
     */
    private fun setupActionBar(activity: Activity) {
        if (mChooserOption.isDarkMode) {
            album_action_bar.setDarkMode()
            album_root_view.setBackgroundColor(ContextCompat.getColor(activity, R.color.qp))
        }
        album_action_bar.setOnClickListener(object : MediaChooserActionBarListener {
            // Closing goes through the same event stream as a selection. A result code of 0
            // reaches resolveEvent, which builds no result and still calls the next strategy.
            override fun onCloseClick() {
                chooserViewModel.getMediaEvent().send(MediaChooserEvent(resultCode = 0))
            }

            override fun onDraftClick() {
                ClassRegistry.getService(IUgcDraftService::class.java, 416, 2)
                    .openDraftBox(activity, traceParams?.initUgcType?.publishType)
            }

            // Reloads the bucket list on every tap, then toggles the list's visibility.
            override fun onAlbumClick() {
                sendEventWithContext(AlbumDirectoryEntryClickEvent(traceParams?.publishType ?: ""), activity)
                chooserViewModel.loadBuckets(activity)
                // The new state is the opposite of the current visibility: a hidden list opens and
                // a shown one closes. The hint and the tracker both get this same value.
                val show = album_bucket_recycler_view.visibility != View.VISIBLE
                album_action_bar.setAlbumHint(show)
                MediaClickTracker.toggle(
                    activity,
                    album_bucket_recycler_view,
                    album_bucket_container,
                    traceParams?.publishType,
                    eventParamHelper.getParam("click_by") ?: "",
                    show
                )
            }
        })
        // Only when showDraftEntrance is set does the draft service get queried for the entrance
        // icon.
        if (mChooserOption.showDraftEntrance) {
            loadDraftEntrance()
        }
    }

    /**
     * Asks the draft service whether a draft exists on the io pool, then switches to the main pool
     * to update the action bar.
     */
    private fun loadDraftEntrance(): Job = launch(ThreadPools.io()) {
        val hasDraft = ClassRegistry.getService(IUgcDraftService::class.java, 416, 2)
            .hasDraft(traceParams?.initUgcType?.publishType)
        // The safe call skips the update if the action bar view is no longer there when the
        // background query finishes.
        withContext(ThreadPools.main()) {
            album_action_bar?.setDraftEntranceVisible(hasDraft)
        }
    }

    /**
     * Closes the bucket list only when it is visible, so calling this on a hidden list does
     * nothing.
     */
    private fun hideBucketList() {
        val activity = activity ?: return
        if (album_bucket_recycler_view.visibility == View.VISIBLE) {
            MediaClickTracker.toggle(
                activity,
                album_bucket_recycler_view,
                album_bucket_container,
                traceParams?.publishType,
                eventParamHelper.getParam("click_by") ?: "",
                false
            )
        }
    }

    /**
     * Builds the page adapter and the page-change callback that keeps the view model's position
     * and multi-select flag in step with the visible page.
     */
    private fun setupPager() {
        // The tab model is scoped to this fragment, unlike the chooser view model, which is scoped
        // to the activity.
        val entranceViewModel = ViewModelProvider(this).get(AlbumEntranceViewModel::class.java)
        tabList = entranceViewModel.getTabs(this, mChooserOption.isShowAlbumCategoryTab)
        // The event params given to the adapter include the tab layout's selected position. That
        // position is read once, at setup time, and turned into a string.
        album_view_pager.adapter = MediaChooserPagerAdapter(
            this,
            mChooserOption,
            tabList,
            mChooserOption.isShowAlbumCategoryTab,
            EventParamHelper(eventParamHelper, "${album_category_tab.selectedTabPosition}"),
            nextStrategyClassName
        )
        // On every page change the checkbox state is pushed again, so the newly shown page sees
        // the current multi-select value.
        album_view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                chooserViewModel.setCurrentPosition(position)
                chooserViewModel.getSelectedLive().value = album_checkbox.isChecked
            }
        })
    }

    /**
     * TabLayoutMediator.attach needs the ViewPager2 adapter to be set already, which is why this
     * runs after setupPager.
     */
    private fun setupTabs() {
        album_category_tab.visibility =
            if (mChooserOption.isShowAlbumCategoryTab) View.VISIBLE else View.GONE
        // Tab titles come from tabList by position, so tabList and the adapter's pages must have
        // the same order and size.
        TabLayoutMediator(album_category_tab, album_view_pager) { tab, position ->
            tab.text = tabList[position]
        }.attach()
    }

    /**
     * Decides whether the multi-select checkbox is shown and what its starting value is. It
     * mirrors every change into the view model's selected LiveData, and into local settings when
     * remembering is enabled.
     */
    private fun setupCheckbox() {
        when {
            mChooserOption.isShowCheckBox -> {
                val isChosenMulti = mChooserOption.isEnableReMultiSelect
                val optionMultiSelect = UgcSettings.enableOptionMultiSelect()
                val rememberMultiSelect = UgcSettings.enableRememberMultiSelect()
                album_checkbox.apply {
                    // The remember setting wins and restores the stored choice. Otherwise, with
                    // option multi-select enabled, the options' isEnableReMultiSelect is used. In
                    // the remaining case optionMultiSelect is false, so the box starts unchecked.
                    // Example: remember off and option on with isEnableReMultiSelect true gives a
                    // checked box.
                    val checked = when {
                        rememberMultiSelect ->
                            SettingsObtainer.obtainLocalSettings(IUgcLocalSettings::class).isChosenSelectMultiItem
                        optionMultiSelect -> isChosenMulti
                        else -> optionMultiSelect
                    }
                    isChecked = checked
                    chooserViewModel.getSelectedLive().value = checked
                    visibility = View.VISIBLE
                }
                checkbox_top_divider.visibility = View.VISIBLE
                // Each toggle updates the view model, sends the mode click event and, only when
                // remembering is on, stores the choice for the next open.
                album_checkbox.setOnCheckedChangeListener { checkBox, isChecked ->
                    checkBox.isChecked = isChecked
                    chooserViewModel.getSelectedLive().value = isChecked
                    sendEvent(
                        MultiMediaSelectModeButtonClickEvent(traceParams?.publishType)
                            .addParams(getCommonEventParams(eventParamHelper))
                    )
                    if (rememberMultiSelect) {
                        SettingsObtainer.obtainLocalSettings(IUgcLocalSettings::class).isChosenSelectMultiItem = isChecked
                    }
                }
            }
            else -> {
                album_checkbox.visibility = View.GONE
                checkbox_top_divider.visibility = View.GONE
            }
        }
    }

    /**
     * Creates the bucket adapter that observeViewModel later fills, so this must run before
     * observers are registered.
     */
    private fun setupBucketList(activity: Activity) {
        // Converts half a unit with toPx and rounds it to whole pixels. The result becomes the gap
        // below each bucket row.
        val spacing = 0.5f.toPx().roundToInt()
        // Picking a bucket sets it in the view model, resets the album hint, closes the list and
        // reports the click with the current tab name.
        mBucketAdapter = BucketAdapter(object : OnBucketClickListener {
            override fun onBucketClick(bucketInfo: BucketInfo) {
                chooserViewModel.setBucket(bucketInfo)
                album_action_bar.setAlbumHint(false)
                hideBucketList()
                reportBucketClick(
                    activity,
                    bucketInfo,
                    traceParams?.publishType,
                    traceParams?.clickBy ?: "",
                    currentTabName(),
                    traceParams?.initUgcType?.toEntranceTab(),
                    traceParams?.traceId
                )
            }
        })
        // Tapping the dim container outside the list closes it.
        album_bucket_container.setOnClickListener {
            hideBucketList()
        }
        album_bucket_recycler_view.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        album_bucket_recycler_view.addItemDecoration(SpacingItemDecoration(spacing))
        album_bucket_recycler_view.adapter = mBucketAdapter
        // Hides the action bar when the options disable it.
        if (!mChooserOption.showActionBar) {
            album_action_bar.visibility = View.GONE
        }
    }

    /**
     * Creates the float window only when there is no selected banner. show is safe-called, so in
     * banner mode nothing is shown here.
     */
    private fun initSelectedPresenter(activity: Activity) {
        if (mChooserOption.selectedBanner == null) {
            selectedPresenter = SelectedListFloatWindow(activity, this, mChooserOption)
        }
        selectedPresenter?.show()
    }

    /**
     * Adds the UI params' padding to the root view's existing padding. It runs only when ui_params
     * is present and needPadding is true.
     */
    private fun applyUiParams() {
        val uiParams = arguments?.getParcelable<MediaChooserUIParams>("ui_params")
            ?.takeIf { it.needPadding } ?: return
        // The padding is added to what the layout already set, not put in its place. Example: an
        // existing bottom padding of 10 with uiParams bottom 20 gives 30.
        album_root_view.setPadding(
            album_root_view.paddingLeft + uiParams.padding.left,
            album_root_view.paddingTop + uiParams.padding.top,
            album_root_view.paddingRight + uiParams.padding.right,
            album_root_view.paddingBottom + uiParams.padding.bottom
        )
    }

    /**
     * Reorders selections through the view model, which then notifies the select-status observer.
     */
    override fun moveSelectStatus(from: Int, to: Int) {
        chooserViewModel.moveSelectStatus(from, to)
    }

    /**
     * Maps the list position to the media in getSelectedMedias. A position outside that list makes
     * the list access throw.
     */
    override fun removeSelectStatus(position: Int) {
        chooserViewModel.removeSelectedMedia(chooserViewModel.getSelectedMedias()[position])
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.mediachooser_fragment_album_tab,
            container,
            false
        )
    }

    /**
     * Views are built before observers are registered, because the observers use the bucket
     * adapter and views that initChooserView sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the views first, so the observers registered next find the bucket adapter and
        // views already in place.
        initChooserView()
        observeViewModel()
        sendEventWithContext(MediaChooseEnterEvent(traceParams?.publishType ?: ""), IUgcDepends.inst.appContext)
        UgcPreloader.preload()
    }

    /**
     * The order matters. The checkbox sets the initial selected value before the pager callback
     * reads it, setupPager fills tabList before setupTabs, and setupBucketList creates the adapter
     * before the observers use it.
     */
    fun initChooserView() {
        val activity = activity ?: return
        initSelectedPresenter(activity)
        setupCheckbox()
        setupPager()
        setupTabs()
        setupActionBar(activity)
        setupBucketList(activity)
        applyUiParams()
    }

    /**
     * Computes the bottom space that pages should leave and publishes it through the view model's
     * inset LiveData.
     */
    private fun updateBottomInset(showCheckbox: Boolean, onlyVideoSelect: Boolean) {
        val inset = when {
            // Example with made-up pixels: dpToPx(152) at 456, root bottom padding 30 and checkbox
            // height 120 gives 456 − 30 − 120 = 306. The video-only case does the same sum
            // starting from 56. Any other case gives 0.
            showCheckbox -> dpToPx(152).roundToInt() - album_root_view.paddingBottom - album_checkbox.height
            onlyVideoSelect -> dpToPx(56).roundToInt() - album_root_view.paddingBottom - album_checkbox.height
            else -> dpToPx(0).roundToInt()
        }
        chooserViewModel.getInsetLive().value = inset
    }

    /**
     * Maps pager positions 0, 1 and 2 to "all", "video" and "photo". Any other position is
     * reported as its number in text, so position 3 gives "3".
     */
    private fun currentTabName(): String {
        val position = album_view_pager?.currentItem
        return when (position) {
            0 -> "all"
            1 -> "video"
            2 -> "photo"
            else -> position.toString()
        }
    }

    /**
     * Registers all LiveData observers on the view lifecycle, so they are removed when the view is
     * destroyed and registered again on the next onViewCreated.
     */
    private fun observeViewModel() {
        // Null or empty lists are ignored. Otherwise the items replace the bucket adapter's
        // contents, and the adapter is set again before a full refresh.
        chooserViewModel.getMediaItemsLive().observe(viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) {
                mBucketAdapter.setItems(it)
                album_bucket_recycler_view.adapter = mBucketAdapter
                album_bucket_recycler_view.adapter?.notifyDataSetChanged()
            }
        })
        // The first non-empty bucket list turns on the album selector. It also sends the loaded
        // report, limited to the first 50 buckets, and shows the topic toast.
        chooserViewModel.getBucketListLive().observe(viewLifecycleOwner, Observer {
            if (it == null || it.isEmpty()) {
                return@Observer
            }
            album_action_bar.setAlbumSelectable(true)
            // showTopicToast checks isFirstLoad itself, so it must be called before the flag is
            // cleared on the next line.
            if (isFirstLoad) {
                MediaChooserReporter.reportMediaLoaded(
                    activity,
                    traceParams?.publishType,
                    it.take(50),
                    traceParams?.clickBy ?: ""
                )
                // Must stay ahead of clearing isFirstLoad, because showTopicToast returns early
                // once that flag is false.
                showTopicToast()
                isFirstLoad = false
            }
        })
        // Shows the float window, if there is one, once more after the observers are attached.
        selectedPresenter?.show()
        // Sets a starting inset with no selection shown. This runs only when the options carry an
        // image pick-up option.
        mChooserOption.imagePickUpOption?.let {
            updateBottomInset(false, it.isOnlyGenerateVideo)
        }
        // Reacts to every change in the selection.
        chooserViewModel.getSelectStatusLive().observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            val show = it.isNotEmpty()
            if (show) {
                // Any selection removes the bottom banner, if it exists.
                removeBottomBanner()
            }
            // In banner mode, the selected banner is added when there is a selection. Otherwise
            // the float window gets the list and the inset is recomputed.
            if (mChooserOption.selectedBanner != null) {
                if (chooserViewModel.getSelectedMedias().isNotEmpty()) {
                    showSelectedBanner()
                }
            } else {
                // The float window receives the full selected list, together with a flag saying
                // whether the selection is non-empty.
                selectedPresenter?.setMediaList(chooserViewModel.getSelectedMedias(), show)
                updateBottomInset(show, mChooserOption.imagePickUpOption?.isOnlyGenerateVideo == true)
            }
        })
        // Shows the chosen bucket's name as the album title and refreshes every bucket row.
        chooserViewModel.getBucketInfoLiveData().observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            album_action_bar.setAlbumTitle(it.bucketName)
            mBucketAdapter.notifyDataSetChanged()
        })
        // Every MediaChooserEvent, whether close, back or next, is handled in resolveEvent.
        chooserViewModel.getMediaEvent().observe(viewLifecycleOwner, Observer { event ->
            resolveEvent(event)
        })
    }

    /**
     * Runs on the main pool. The event's own strategy name wins over the default from the
     * arguments, and the final result code is reported before the strategy is called. Example: a
     * close event has code 0 and no strategy, so no result is built, the default strategy is
     * looked up and it receives NextStrategyResult(0, null).
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveEvent(event: MediaChooserEvent): Job {
        return GlobalScope.launch(ThreadPools.main()) {
            val activity = activity ?: return@launch
            // Falls back to the strategy named in the arguments when the event carries none.
            val strategyName = event.strategy ?: nextStrategyClassName
            var resultCode = event.resultCode
            val filtered = filterMedias(event.items, chooserViewModel.chooserOptions.imagePickUpOption)
            // -2 marks a selection without any usable media
            if (resultCode == -1 && filtered.medias.isEmpty()) {
                resultCode = -2
            }
            // Reports with the code after the -2 change, so an empty selection is counted as its
            // own outcome.
            reportLoadResult(filtered, resultCode)
            // only -1 carries a result on to the next step
            val result = if (resultCode == -1) {
                reportSelectionEvent(filtered.medias)
                MediaChooserResult(
                    toResultItems(this@MediaChooserAlbumFragment, filtered.medias, traceParams?.traceId, event.keepOriginal)
                ).also {
                    // Upload preparation runs only when needUploadCheck is set. It is skipped when
                    // the strategy name equals that specific class-name literal.
                    if (mChooserOption.needUploadCheck &&
                        strategyName != "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy"
                    ) {
                        prepareResultItems(it.items, traceParams)
                    }
                }
            } else {
                null
            }
            // With a null result this reports nothing. Otherwise it reports one tech event per
            // picture or video item.
            reportResultEvents(traceParams?.traceId, result)
            // A strategy name equal to GetResultStrategy's class name gets a new anonymous
            // subclass. Any other name must exactly match the runtime class name of a registered
            // INextStrategy service.
            val strategy: INextStrategy<MediaChooserResult> = if (GetResultStrategy::class.java.name != strategyName) {
                // If no registered service has that class name, or the cast fails, the lookup
                // throws IllegalArgumentException with the result type and the strategy name.
                ClassRegistry.getServices(INextStrategy::class.java, 10, 29).asSequence()
                    .firstOrNull { it.javaClass.name == strategyName } as? INextStrategy<MediaChooserResult>
                    ?: throw IllegalArgumentException("${MediaChooserResult::class}; $strategyName")
            } else {
                // The anonymous subclass exists only to supply the generic result type.
                object : GetResultStrategy<MediaChooserResult>() {}
            }
            // The strategy gets the activity, the final result code with its result, the event
            // params and the pass-through bundle.
            strategy.onNext(activity, NextStrategyResult(resultCode, result), mEventParamHelper, getPassThroughBundle())
        }
    }

    /**
     * Applies the ImmersionBar status bar and navigation bar settings, with the action bar as
     * title bar, only when the action bar is shown.
     */
    override fun onActivityCreatedHook() {
        if (mChooserOption.showActionBar) {
            ImmersionBar.with(this)
                ?.statusBarDarkFont(true)
                ?.titleBar(album_action_bar)
                ?.navigationBarDarkIcon(true)
                ?.init()
        }
    }

    /**
     * Sends the current selection on to the given strategy through the media event stream.
     */
    override fun onGenerateVideoClick(strategy: String) {
        // Only the strategy named by this literal records the media makeup type and sends the
        // generate-video click event with the selection count.
        if (strategy == "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy") {
            eventParamHelper.putParam("media_class_makeup", chooserViewModel.getSelectedMedias().toMediaMakeupType().type)
            sendEvent(
                GenerateVideoButtonClickEvent(chooserViewModel.getSelectedMedias().size, traceParams?.clickBy)
                    .addParams(getCommonEventParams(eventParamHelper))
            )
        }
        // The event is handled in resolveEvent, which filters these medias and passes them to this
        // strategy instead of the default one.
        chooserViewModel.getMediaEvent().send(
            MediaChooserEvent(chooserViewModel.getSelectedMedias(), strategy)
        )
    }

    /**
     * Back is treated like the close button: it sends result code 0 and reports the press as
     * handled.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun onBackPressed(): Boolean {
        chooserViewModel.getMediaEvent().send(MediaChooserEvent(resultCode = 0))
        return true
    }

    /**
     * Dismisses the float window before the view is torn down.
     */
    override fun onDestroyView() {
        selectedPresenter?.dismissAllowingStateLoss()
        super.onDestroyView()
    }

    /**
     * Handles permission on resume and starts loading on the first resume where permission is
     * held.
     */
    override fun onResume() {
        super.onResume()

        val permissionGranted = AlbumPermissionChecker.hasPermission()

        val activity = activity ?: return
        when {
            // Asks once per instance. The granted callback only hides the layer, and the denied
            // callback shows it with a way to retry.
            !requestPermission && !permissionGranted -> {
                MediaPermissionUtils.requestPermission(
                    activity,
                    traceParams,
                    "gallery_album",
                    {
                        noPermissionLayer?.updateVisibility(View.GONE)
                    },
                    {
                        showNoPermissionLayer(activity)
                    }
                )

                // Set right after the request is started, so later resumes without permission skip
                // this branch.
                requestPermission = true
            }
            // Starts the toast, the bottom banner, view model initialization and the page-enter
            // report. isFirstLoad clears only when buckets arrive, so a resume before that runs
            // this branch again.
            isFirstLoad && permissionGranted -> {
                observeStartToast()
                showBottomBanner()
                noPermissionLayer?.updateVisibility(View.GONE)
                chooserViewModel.initialize(activity)
                reportPageEnter()
            }
        }
    }

    /**
     * Shows the options' start toast, if there is one, with its own message and duration.
     */
    private fun observeStartToast() {
        mChooserOption.startToast?.let {
            ToastUtils.showMessage(it.message, it.duration)
        }
    }

    /**
     * Passes the grant results on to the shared PermissionsManager after the default handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsManager.getInstance().notifyPermissionsChange(requireActivity(), permissions, grantResults)
    }

    /**
     * Shows the no-permission layer, updates the rationale flag used by its button, and dispatches
     * the no-permission show event with the entrance tab.
     */
    private fun showNoPermissionLayer(activity: Activity) {
        val entranceTab = traceParams?.initUgcType?.toEntranceTab()
        setupPermissionRequest(activity, entranceTab)
        // Computed after the click listener is set. That is fine, because the listener reads the
        // flag only when clicked.
        shouldShowRationale =
            MediaPermissionUtils.shouldShowRationale(activity, MediaPermissionUtils.requiredPermissions())
        val event = AlbumNoPermissionShowEvent()
        event.publishEntranceTab = entranceTab
        AsyncEventDispatcher.dispatch(event)
    }

    /**
     * Makes the no-permission layer visible, puts a placeholder title on the action bar, closes
     * the album toggle and wires the request button.
     */
    private fun setupPermissionRequest(activity: Activity, entranceTab: String?) {
        noPermissionLayer?.updateVisibility(View.VISIBLE)
        album_action_bar?.apply {
            setAlbumTitle(IUgcDepends.inst.appContext.getString(R.string.aw8))
            setOpen(false)
        }
        // On API 33 and above a different explanation text is used.
        if (Build.VERSION.SDK_INT >= 33) {
            album_no_permission_content?.setText(R.string.bmk)
        }
        // With rationale available, the button asks for permission again using the same callbacks
        // as onResume. Without it, the button opens app settings.
        album_permission_request_button?.setOnClickListener {
            if (shouldShowRationale) {
                MediaPermissionUtils.requestPermission(
                    activity,
                    traceParams,
                    "gallery_album",
                    {
                        noPermissionLayer?.updateVisibility(View.GONE)
                    },
                    {
                        showNoPermissionLayer(activity)
                    }
                )
            } else {
                // isRequestingPermission is set to true just before app settings are opened.
                isRequestingPermission = true
                MediaPermissionUtils.openAppSettings(activity, entranceTab)
            }
        }
    }

    /**
     * Adds a bottom gap of the given pixel size under every bucket row, including the last one.
     */
    private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = spacing
        }
    }

    /**
     * Missing arguments or a missing key count as not from the pager.
     */
    private fun isFromPager() = arguments?.getBoolean("from_pager") ?: false

    /**
     * enter_page falls back to "not_ugc_page" and the trace id falls back to an empty string. The
     * remaining event params are sent as found.
     */
    private fun reportAlbumClick() {
        val activity = activity ?: return
        val event = PublishAlbumClickEvent(
            traceParams?.publishType,
            traceParams?.initUgcType?.toEntranceTab(),
            traceParams?.traceId ?: "",
            eventParamHelper.getParam("enter_page") ?: "not_ugc_page",
            traceParams?.clickBy ?: "",
            eventParamHelper.getParam("click_from"),
            eventParamHelper.getParam("is_force_choose_photo")?.toInt()
        ).addParams(getCommonEventParams(eventParamHelper))
        sendEventWithContext(event, activity)
    }

    /**
     * The event is built inside MediaPermissionUtils.execute, so the tab name and params are read
     * when that block runs, not at call time.
     */
    private fun reportPageEnter() {
        val activity = activity ?: return
        MediaPermissionUtils.execute {
            val tabName = currentTabName()
            val publishType = traceParams?.publishType
            val entranceTab = traceParams?.initUgcType?.toEntranceTab()
            val traceId = traceParams?.traceId ?: "no_trace_id"
            // Click source falls back from the trace params, to the click_from event param, to an
            // empty string.
            val clickBy = traceParams?.clickBy ?: eventParamHelper.getParam("click_from") ?: ""
            val event = PublishAlbumShowEvent(tabName, clickBy, publishType, entranceTab, traceId)
                .addParams(getCommonEventParams(eventParamHelper))
            sendEventWithContext(event, activity)
        }
    }

    /**
     * Sends the close event with the time visible. Example: visible at 10,000 ms and hidden at
     * 13,500 ms gives a duration of 3,500.
     */
    private fun reportPageStay() {
        val activity = activity ?: return
        val event = PublishAlbumCloseEvent(
            traceParams?.publishType ?: "",
            traceParams?.traceId ?: "",
            SystemClock.elapsedRealtime() - resumeTimestamp,
            chooserViewModel.getMaxCount(),
            traceParams?.clickBy ?: "",
            eventParamHelper.getParam("click_from")
        )
        sendEventWithContext(event, activity)
    }

    /**
     * Hiding clears the album-showing flag and reports the stay. Showing restarts the stay timer.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean, lastVisible: Boolean) {
        super.onFragmentVisibilityChanged(visible, lastVisible)
        if (!visible) {
            putPassThroughParam(UgcPassThroughKeys.albumShowingKey(), false)
            reportPageStay()
        } else {
            resumeTimestamp = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Adds the selected banner fragment once per instance, and only in banner mode.
     */
    private fun showSelectedBanner() {
        val activity = activity ?: return
        if (mChooserOption.selectedBanner != null && !bottomEntranceShown) {
            bottomEntranceShown = true
            launch(ThreadPools.main()) {
                // Uses replace on the same container as the bottom banner, so whichever banner is
                // already there is swapped out.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.ah, R.anim.ak)
                    .replace(R.id.container, SelectedBannerFragment.newInstance(mChooserOption, activity), "selected_banner")
                    .commit()
            }
        }
    }

    /**
     * Stores the makeup type for the selection. The type of the first media then picks the report.
     * An empty list, or a first item that is neither video nor image, sends no select event.
     */
    private fun reportSelectionEvent(medias: List<MediaInfo2>) {
        val publishType = traceParams?.publishType
        val traceId = traceParams?.traceId
        val entranceTab = traceParams?.initUgcType?.toEntranceTab()
        eventParamHelper.putParam("media_class_makeup", medias.toMediaMakeupType().type)
        // For videos, only the first item's duration is reported, together with the total count.
        when (val mediaInfo = medias.firstOrNull()) {
            is VideoInfo2 -> reportMediaSelect(
                CoreUtils.context,
                publishType,
                entranceTab,
                traceId,
                medias.size,
                mediaInfo.duration,
                traceParams?.clickBy ?: "",
                currentTabName(),
                eventParamHelper.getParam("click_from"),
                eventParamHelper = eventParamHelper
            )
            is ImageInfo2 -> {
                // The limit comes from the first ImagePickUpOption in the list. Without one it is
                // null, and so is reachMaxLimit.
                val maxImageCount =
                    mChooserOption.pickUpOptionList.filterIsInstance<ImagePickUpOption>().firstOrNull()?.maxSelectionCount
                // Exact equality marks the limit as reached. Example: a limit of 9 with 9 images
                // gives true, and 8 images gives false.
                val reachMaxLimit = maxImageCount?.let { maxCount -> medias.size == maxCount }
                reportMediaSelect(
                    CoreUtils.context,
                    publishType,
                    entranceTab,
                    traceId,
                    medias.size,
                    0L,
                    traceParams?.clickBy ?: "",
                    currentTabName(),
                    eventParamHelper.getParam("click_from"),
                    maxImageCount,
                    reachMaxLimit?.toIntFlag(),
                    eventParamHelper.getParam("is_force_choose_photo")?.toInt(),
                    eventParamHelper
                )
            }
        }
    }

    /**
     * Item types other than picture and video are skipped.
     */
    private fun reportResultEvents(traceId: String?, resultData: MediaChooserResult?) {
        resultData?.items?.forEach { itemData ->
            when (itemData) {
                is MediaChooserPictureResultItem -> {
                    UgcMediaTechEvent.reportPicture(traceId, "album", itemData.filePath, "")
                }
                is MediaChooserVideoResultItem -> {
                    UgcMediaTechEvent.reportVideo(traceId, "album", itemData.filePath, "")
                }
            }
        }
    }

    /**
     * Sends one load-result event that combines loader statistics from the view model with the
     * filter counts from this selection.
     */
    private fun reportLoadResult(filtered: FilteredMediaResult, resultCode: Int) {
        val publishType = traceParams?.publishType
        val pickUpOptions = chooserViewModel.getPickUpOptions()
        // With more than one pick-up option the media type is left empty. Otherwise it is the
        // single option's type name, or empty when there are no options.
        val mediaType = if (chooserViewModel.getPickUpOptions().size > 1) {
            ""
        } else {
            pickUpOptions.firstOrNull()?.type?.name ?: ""
        }
        // The success flag is 1 only when the load error code is 0. Both the flag and the raw code
        // are sent.
        sendEvent(
            MediaLoadResultEvent(
                publishType ?: "",
                resultCodeToString(resultCode),
                mediaType,
                chooserViewModel.getLoadedCount(),
                filtered.medias.size,
                chooserViewModel.getLoadDuration(),
                chooserViewModel.getTotalCount(),
                filtered.filteredCount,
                if (chooserViewModel.getLoadErrorCode() == 0) 1 else 0,
                chooserViewModel.getLoadErrorCode(),
                filtered.filteredImageCount,
                filtered.filteredVideoCount
            )
        )
    }

    /**
     * Adds the bottom banner once per instance, 400 ms after the call, on the main pool.
     */
    private fun showBottomBanner() {
        val activity = activity ?: return
        val banner = mChooserOption.bottomBanner
        if (banner != null && !bannerShown) {
            bannerShown = true
            launch(ThreadPools.main()) {
                // The wait happens inside the coroutine, so onResume returns at once.
                delay(400L)
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.ah,
                        R.anim.ak
                    )
                    .replace(R.id.container, BottomBannerFragment.newInstance(banner, activity), "bottom_banner")
                    .commit()
            }
        }
    }

    /**
     * Removes the bottom banner only when the options have one and a fragment with its tag is
     * found.
     */
    private fun removeBottomBanner() {
        if (mChooserOption.bottomBanner != null) {
            val createdFragment = childFragmentManager.findFragmentByTag("bottom_banner")
            if (createdFragment != null) {
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.ah, R.anim.ak)
                    .remove(createdFragment)
                    .commit()
            }
        }
    }

    /**
     * Shows the topic toast at most once. This matters because a ViewStub can be inflated only
     * once.
     */
    private fun showTopicToast() {
        val titleBean = getPassThroughParam(UgcPassThroughKeys.titleBeanKey())
        val hasTopic = titleBean?.titleRichContents?.isNotEmpty() == true
        // Needs a context, a non-empty title rich-content list from the pass-through params, and a
        // first load still in progress.
        if (context != null && !topicToastShown && hasTopic && isFirstLoad) {
            topicToastShown = true
            CoroutineScope(ThreadPools.main()).launch {
                delay(300L)
                // After a 300 ms wait, inflates the stub, animates it in, holds it for 3000 ms and
                // animates it out, waiting for each animation to finish.
                val toast = requireView().findViewById<ViewStub>(R.id.topic_toast_stub).inflate()
                AnimationHelper.show(toast).await()
                delay(3000L)
                AnimationHelper.hide(toast).await()
            }
        }
    }
}
