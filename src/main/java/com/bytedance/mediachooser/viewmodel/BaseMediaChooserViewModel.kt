/*
 * Keeps the selection as a list of SelectStatus whose selectedPos runs from 1 up in selection
 * order. After each change it republishes the selection, the count and the enable state.
 * mediaGroups is rebuilt whenever the shown folder's media or the published selection changes,
 * pairing each item with its status and with whether its type is one of the pick-up options. The
 * limits come from the options. attach should supply a context; while none is held, loads and
 * unregistering use the app-wide context from IUgcDepends.
 */
package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.bytedance.i18n.mediachooser.utils.LocalMediaLoader
import com.bytedance.i18n.mediachooser.utils.MediaFileHelper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.mediachooser.MediaChooserConstants
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.MediaChooserEvent
import com.bytedance.mediachooser.model.MediaGroup
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.MediaItemSource
import com.bytedance.mediachooser.model.MediaListItem
import com.bytedance.mediachooser.model.SelectStatus
import com.ss.android.article.ugc.depend.IUgcDepends
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.withContext

/**
 * The chooser's shared state: the folders, the folder shown and its media, the selection in the
 * order it was made, and the grid entries made of them. Subclasses load the media.
 */
abstract class BaseMediaChooserViewModel(private val options: MediaChooserOptions) : ViewModel(),
    MediaChooserController {

    /**
     * The page size set by setPageSize is kept on this helper, and getCurrentPage divides by it.
     */
    protected val mediaFileHelper: MediaFileHelper = LocalMediaLoader()

    /** The media of the folder shown; null until it is loaded. */
    protected val _mediaInfoLiveData = MediatorLiveData<List<MediaInfo2>?>()

    /**
     * The folder last passed to selectBucket. It stays null until then, and getSourceTab and
     * getMediaTypeFilterCode treat that case separately.
     */
    private val selectedBucket = MutableLiveData<BucketInfo>()
    private val mediaItems = MutableLiveData<List<MediaItemSource>>()
    /**
     * The published copy of selectStatuses. It starts empty, so the grid can be built before
     * anything is selected.
     */
    private val selectStatusLiveData = MutableLiveData<List<SelectStatus>>(emptyList())
    private val selectedCountState = MutableLiveData(0)
    /**
     * True only while the selection is non-empty and at least the minimum count.
     */
    private val enableState = MutableLiveData(false)
    /**
     * Computed on first access and then kept, so it does not follow later changes to what
     * isMultiSelect returns.
     */
    private val enableMultipleSelect by lazy { MutableLiveData(isMultiSelect()) }
    private val mediaGroups = MediatorLiveData<List<MediaGroup>>()
    private val eventChannel = MessageChannel<MediaChooserEvent>()
    /**
     * The working selection. Each setSelectStatuses call renumbers it, so its list order and
     * selectedPos agree.
     */
    private var selectStatuses = mutableListOf<SelectStatus>()
    /**
     * The source position reported in events. setPosition sets it and onMediaListReset puts it
     * back to 0.
     */
    private var position = 0
    /**
     * Set by attach and cleared by detach. While it is null, every use falls back to the app
     * context from IUgcDepends.
     */
    private var appContext: Context? = null

    protected var mediaObserver: ContentObserver? = null
    /**
     * Hands any uncaught coroutine exception to the logger's reportException.
     */
    protected val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
        IUgcDepends.inst.logger.reportException(e)
    }

    /** How long the last page took to load, and the last image check, in milliseconds. */
    var lastLoadDuration = 0L
        private set
    var lastDetectDuration = 0L
        private set

    /**
     * Both sources drive the same rebuild, so either a new media list or a new selection produces
     * a fresh grid list.
     */
    init {
        mediaGroups.addSource(_mediaInfoLiveData) { updateMediaGroups() }
        mediaGroups.addSource(selectStatusLiveData) { updateMediaGroups() }
    }

    /**
     * Holds the media of each folder keyed by bucket id; selectBucket takes the shown folder's
     * list from this map.
     */
    abstract fun getMediaInfoLiveData(): LiveData<Map<Int, List<MediaInfo2>>>

    abstract fun getChooserOptions(): MediaChooserOptions?

    abstract fun getSelectedMedia(): List<MediaInfo2>

    abstract fun initialize(context: Context)

    /** Checks a loaded page of images and puts what the check found in their place. */
    abstract suspend fun reportLoadResult(context: Context, imageList: List<MediaInfo2>, start: Int?, end: Int?, bucketId: Int?)

    /** The grid entries of the folder shown, with what a subclass adds after them. */
    open fun decorateMediaList(list: List<MediaListItem>): List<MediaListItem> = list

    fun getSelectedBucketLiveData(): MutableLiveData<BucketInfo> = selectedBucket

    fun getMediaItemsLive(): MutableLiveData<List<MediaItemSource>> = mediaItems

    fun getSelectStatusLiveData(): MutableLiveData<List<SelectStatus>> = selectStatusLiveData

    /** The ids of the selected media, in the order they were selected. */
    fun getSelectedIds(): List<Int> = selectStatuses.sortedBy { it.selectedPos }.map { it.mediaInfoId }

    /**
     * Renumbers selectedPos from 1 in list order, dropping any positions passed in, then
     * publishes. For example, statuses given as positions 3 and 1 become 1 and 2 in the order they
     * were passed.
     */
    fun setSelectStatuses(statuses: MutableList<SelectStatus>) {
        selectStatuses = statuses.mapIndexed { index, status -> status.copy(selectedPos = index + 1) }.toMutableList()
        publishSelection()
    }

    /** Selected media that were loaded again are shown anew. */
    fun refreshSelectedMedia(newMediaMap: Map<Int, MediaInfo2>) {
        // Publishes only when a selected id is among the reloaded media, which rebuilds the grid.
        // The selection itself is not changed.
        if (selectStatuses.any { newMediaMap.containsKey(it.mediaInfoId) }) publishSelection()
    }

    /**
     * Stores the given value as lastLoadDuration; position is left alone.
     */
    fun setLastPosition(duration: Long) {
        lastLoadDuration = duration
    }

    fun recordDetectDuration(duration: Long) {
        lastDetectDuration = duration
    }

    /** Loads the shown folder again when the media store changes. */
    protected fun createMediaObserver(): ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Each store change reloads with true. The handler posts onChange to the main looper.
        override fun onChange(selfChange: Boolean) {
            loadMediaInfoList(appContext ?: IUgcDepends.inst.appContext, true)
        }
    }

    override fun getOptions(): MediaChooserOptions = options

    override fun onMediaListReset() {
        position = 0
    }

    /**
     * Reports "all" while no folder has been picked.
     */
    override fun getSourceTab(): String = selectedBucket.value?.bucketName ?: "all"

    override fun getSourcePosition(): Int = position

    /**
     * Joins the lowercased type names of the options, so a VIDEO option alone gives "video".
     */
    override fun getSourceCategory(): String = getPickUpOptionList().joinToString(",") { it.type.name.lowercase() }

    /** The chooser edits no media. */
    override fun getEditedCount(): Int = 0

    override fun getEnableMultipleSelect(): LiveData<Boolean> = enableMultipleSelect

    /**
     * True only in multi-select mode once the selection has reached the maximum.
     */
    override fun isReMultiSelect(): Boolean = isMultiSelect() && selectStatuses.size >= getMaxCount()

    /**
     * Gives 1 for the all-images bucket, 2 for the all-videos bucket, and 0 for any other folder
     * or for none.
     */
    override fun getMediaTypeFilterCode(): Int = when (selectedBucket.value?.bucketId) {
        MediaChooserConstants.allImagesBucketId -> 1
        MediaChooserConstants.allVideosBucketId -> 2
        else -> 0
    }

    /**
     * Integer division gives the count of full pages loaded; for example, 45 items with a page
     * size of 20 give 2.
     */
    override fun getCurrentPage(): Int = getMediaInfoList().size / mediaFileHelper.pageSize

    override fun getSelectedIndex(): Int = position

    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun getSelectedCountState(): MutableLiveData<Int> = selectedCountState

    /** Reads a media item that the camera has just saved: an image when source is true, else a video. */
    override fun loadMediaInfo(context: Context, uri: Uri, source: Boolean, continuation: Continuation<in MediaInfo2?>): Any? =
        suspend {
            // Bridges a suspend body to the Continuation-style signature: it returns the result
            // directly, or COROUTINE_SUSPENDED and resumes the continuation later. The body runs
            // on the IO pool and picks deleteAndGetImage when source is true and queryMediaByUri
            // otherwise.
            withContext(ThreadPools.io()) {
                if (source) mediaFileHelper.deleteAndGetImage(context, uri) else mediaFileHelper.queryMediaByUri(context, uri)
            }
        }.startCoroutineUninterceptedOrReturn(continuation)

    override fun getMediaInfoList(): List<MediaInfo2> = _mediaInfoLiveData.value ?: emptyList()

    override fun getSelectedList(): List<MediaInfo2> = getSelectedMedia()

    /**
     * Tapping a selected item removes it. An unselected item is appended only while the selection
     * is below the maximum. At the limit the tap adds nothing, but the selection is still
     * renumbered and republished.
     */
    override fun toggleMedia(mediaInfo: MediaInfo2) {
        val selected = selectStatuses.find { it.mediaInfoId == mediaInfo.id }
        if (selected != null) {
            selectStatuses.remove(selected)
        } else if (selectStatuses.size < getMaxCount()) {
            selectStatuses.add(SelectStatus(mediaInfo.id, true))
        }
        setSelectStatuses(selectStatuses)
    }

    override fun swapSelected(fromIndex: Int, toIndex: Int) {
        // Moves by selection order rather than by list order, and out-of-range indices change
        // nothing. For example, A,B,C moved from 0 to 2 gives B,C,A, renumbered 1 to 3.
        val ordered = selectStatuses.sortedBy { it.selectedPos }.toMutableList()
        if (fromIndex !in ordered.indices || toIndex !in ordered.indices) return
        ordered.add(toIndex, ordered.removeAt(fromIndex))
        setSelectStatuses(ordered)
    }

    /**
     * True when the largest maximum among the options is above 1.
     */
    override fun isMultiSelect(): Boolean = getMaxCount() > 1

    override fun selectBucket(bucket: BucketInfo) {
        // The shown media switch at once from the cached map, if it is loaded; a bucket missing
        // from the map sets them to null. A load for the new folder follows.
        selectedBucket.value = bucket
        getMediaInfoLiveData().value?.let { _mediaInfoLiveData.value = it[bucket.bucketId] }
        loadMediaInfoList(appContext ?: IUgcDepends.inst.appContext, false)
    }

    override fun getSelectStatusList(): LiveData<List<SelectStatus>> = selectStatusLiveData

    override fun getMediaItems(): LiveData<List<MediaItemSource>> = mediaItems

    /**
     * Rebuilt on each mediaItems change, keeping only the BucketInfo entries.
     */
    override fun getBucketList(): LiveData<List<BucketInfo>> = mediaItems.map { it.filterIsInstance<BucketInfo>() }

    override fun getEnableState(): LiveData<Boolean> = enableState

    override fun getSelectedCount(): Int = selectStatuses.size

    override fun getBucketInfo(): LiveData<BucketInfo> = selectedBucket

    override fun getMediaGroups(): LiveData<List<MediaGroup>> = mediaGroups

    override fun getEventChannel(): MessageChannel<MediaChooserEvent> = eventChannel

    /**
     * first() throws when the options list is empty.
     */
    override fun getPickUpOption(): PickUpOption = getPickUpOptionList().first()

    override fun getPickUpOptionList(): List<PickUpOption> = options.pickUpOptionList

    /**
     * 0 when there is no video option.
     */
    override fun getMaxVideoCount(): Int = options.videoPickUpOption?.maxSelectionCount ?: 0

    /**
     * The largest maximum across the options, or 0 with no options, in which case toggleMedia can
     * add nothing.
     */
    override fun getMaxCount(): Int = getPickUpOptionList().maxOfOrNull { it.maxSelectionCount } ?: 0

    /**
     * NO_LIMITATION when there is no video option.
     */
    override fun getTotalSizeLimit(): Long = options.videoPickUpOption?.maxVideoSize ?: MediaChooserOptions.NO_LIMITATION

    /**
     * The smallest minimum across the options, or 0 when there are none.
     */
    override fun getMinCount(): Int = getPickUpOptionList().minOfOrNull { it.minSelectionCount } ?: 0

    override fun getMinVideoCount(): Int = options.videoPickUpOption?.minSelectionCount ?: 0

    override fun setPageSize(pageSize: Int) {
        mediaFileHelper.pageSize = pageSize
    }

    override fun attach(context: Context) {
        // Only the application context is kept, so no activity is held by the view model.
        appContext = context.applicationContext
    }

    override fun detach(context: Context) {
        appContext = null
    }

    override fun onCleared() {
        // Unregisters the observer through whichever context is at hand, then drops the reference.
        mediaObserver?.let { (appContext ?: IUgcDepends.inst.appContext).contentResolver.unregisterContentObserver(it) }
        mediaObserver = null
    }

    private fun publishSelection() {
        // Publishes a copy, so later edits to selectStatuses don't change the list observers hold.
        selectStatusLiveData.value = selectStatuses.toList()
        selectedCountState.value = selectStatuses.size
        // For example, a minimum of 0 with nothing selected gives false, and a minimum of 2 with 2
        // selected gives true.
        enableState.value = selectStatuses.size >= getMinCount() && selectStatuses.isNotEmpty()
    }

    private fun updateMediaGroups() {
        // Nothing is built until the folder's media are loaded, and a null list leaves the
        // previous grid in place.
        val media = _mediaInfoLiveData.value ?: return
        // Uses the published copy, not selectStatuses, so the grid matches what observers last
        // saw.
        val statuses = selectStatusLiveData.value.orEmpty().associateBy { it.mediaInfoId }
        val types = getPickUpOptionList().map { it.type }
        mediaGroups.value = decorateMediaList(media.map {
            // Items with no status get SelectStatus(id) with its defaults. The flag is true when
            // the item's media type is among the pick-up option types.
            MediaInfoViewEntity(it, statuses[it.id] ?: SelectStatus(it.id), it.mediaType in types)
        })
    }
}
