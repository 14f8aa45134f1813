/*
 * Loads the media picker's bucket list and pages of media for each bucket, and keeps the pages in
 * mediaMapLiveData keyed by bucket id. The init block forwards the selected bucket's list from
 * that map to the base class's media LiveData. reloadMedia builds the bucket list once, guarded by
 * isReady. loadMediaInfoList reads one page of the selected bucket, starting at the cursor rows
 * already read; the page is then appended, the counts and more-data flag are updated, and image
 * detection runs on the new page, with its results written back into the map. The more-data flag
 * both stops further loads and decides whether decorateMediaList adds a load-more footer.
 */
package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.mediachooser.MediaChooserConstants
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaLoadTracker as MediaLoadMonitor
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.findImageOption as findImagePickUpOption
import com.bytedance.mediachooser.findVideoOption as findVideoPickUpOption
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaListItem
import com.bytedance.mediachooser.model.PagingResult
import com.bytedance.mediachooser.model.PhotoMediaItem
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.viewholder.footer.LoadMoreItem
import com.ss.android.article.ugc.depend.UgcDependencies as UgcDepend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min

/**
 * MediaChooser核心Model层
 */
class MediaChooserViewModel(private val chooserOptions: MediaChooserOptions) :
    BaseMediaChooserViewModel(chooserOptions) {

    /**
     * Maps bucket id to the media loaded so far; appendBucketMedia grows it page by page and
     * replaceBucketItems rewrites entries with detection results.
     */
    val mediaMapLiveData = MutableLiveData<Map<Int, List<MediaInfo2>>>()

    /**
     * [bucketId,已加载数量]
     */
    private var bucketCounts = mapOf<Int, Int>()

    /**
     * [bucketId,已查询的游标行数]
     */
    private val bucketCursorCounts = mutableMapOf<Int, Int>()

    /**
     * [bucketId,是否还有更多数据]
     */
    private val bucketLoadedFlags = mutableMapOf<Int, Boolean>()

    /**
     * Starts as true and is exposed through getLoadingState.
     */
    private var loadingState = MutableLiveData<Boolean>(true)

    /**
     * Set once the bucket list is built, which blocks further reloadMedia calls; a forced load
     * clears it. While it is false, appendBucketMedia rewrites the selected bucket's count and
     * cover.
     */
    private var isReady = false

    override fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    override fun getMediaInfoLiveData(): LiveData<Map<Int, List<MediaInfo2>>> {
        return mediaMapLiveData
    }

    override fun getChooserOptions(): MediaChooserOptions {
        return chooserOptions
    }

    init {
        mediaMapLiveData.value = mutableMapOf<Int, List<MediaInfo2>>()
        // On every map change, the selected bucket's list is pushed. An empty map gives an empty
        // list, a bucket absent from a non-empty map gives null, and nothing is pushed while no
        // bucket is selected.
        _mediaInfoLiveData.addSource(mediaMapLiveData) { map ->
            getSelectedBucketLiveData().value?.let { bucket ->
                _mediaInfoLiveData.value = if (map.isNotEmpty()) {
                    map[bucket.bucketId]
                } else {
                    emptyList()
                }
            }
        }
    }

    /**
     * 获取所有已选中的媒体文件
     *
     * @return selectedMediaList
     */
    override fun getSelectedMedia(): List<MediaInfo2> {
        val medias = ArrayList<MediaInfo2>()
        val mediaMap = mediaMapLiveData.value
        if (mediaMap.isNullOrEmpty()) {
            return medias
        }
        // Flattening into a set counts a media held by several buckets, such as the gallery and
        // its own folder, only once.
        val mediaSet = mediaMap.values.flatten().toSet()
        // The result follows the order of the selected ids, and ids with no loaded media are
        // skipped.
        getSelectedIds().forEach { id ->
            mediaSet.find { it.id == id }?.let {
                medias.add(it)
            }
        }
        return medias
    }

    /**
     * 加载文件夹列表
     *
     * @param context context
     */
    override fun reloadMedia(context: Context) {
        if (isReady) return
        // A placeholder item is shown while the buckets load; loadAllBuckets replaces the whole
        // list when it finishes.
        getMediaItemsLive().value = listOf(PhotoMediaItem())
        viewModelScope.launch(ThreadPools.main()) {
            loadAllBuckets(context)
        }
    }

    /**
     * With several media types the list is the gallery bucket, then one bucket per pick-up option
     * summed over the buckets of that cover type, then the real folders with their counts merged.
     * With one type it is the single all-media bucket followed by the folders as returned.
     */
    private suspend fun loadAllBuckets(context: Context) {
        val originalBuckets = withContext(ThreadPools.io()) {
            mediaFileHelper.loadAllImages(context, chooserOptions.pickUpOptionList)
        }
        // Summed before merging, so every returned row counts toward the gallery total; the cover
        // is the first returned bucket's uri.
        val mediaCount = originalBuckets.sumOf { it.imageCount }
        val cover = originalBuckets.firstOrNull()?.uri
        getMediaItemsLive().value = mutableListOf<BucketInfo>().apply {
            if (chooserOptions.hasMultipleMediaTypes()) {
                add(mediaFileHelper.createGalleryBucket(mediaCount, cover, true))
                chooserOptions.pickUpOptionList.forEach { option ->
                    val curBucketList = originalBuckets.filter { it.coverType == option.type }
                    add(curBucketList.firstOrNull()?.uri.run { pickBucketByType(curBucketList.sumOf { it.imageCount }, this, false, option.type) })
                }
                // 同一文件夹可能按类型分多次返回，合并其数量
                val mergedBuckets = mutableListOf<BucketInfo>()
                originalBuckets.forEach { bucket ->
                    val curBucket = mergedBuckets.find { it.bucketId == bucket.bucketId }
                    if (curBucket != null) {
                        // This changes the first BucketInfo for that id in place. Example: folder
                        // 7 returned with 3 images and then with 2 videos becomes one entry with
                        // 5.
                        curBucket.imageCount += bucket.imageCount
                    } else {
                        mergedBuckets.add(bucket)
                    }
                }
                addAll(mergedBuckets)
            } else {
                pickBucket(mediaCount, cover)?.let { add(it) }
                addAll(originalBuckets)
            }
        }
        isReady = true
    }

    override fun loadMediaInfoList(context: Context, isForce: Boolean) {
        val startTime = SystemClock.elapsedRealtime()
        MediaLoadMonitor.reset()
        MediaLoadMonitor.onLoadStart()

        val curPickUpOptions = chooserOptions.pickUpOptionList
        // The tracker has already been reset and started when this early return happens.
        if (curPickUpOptions.isEmpty()) return

        if (isForce) {
            isReady = false
            // Zeroing each known count lets the guard below pass, and clearing the cursor counts
            // restarts paging at offset 0. The more-data flags are kept.
            bucketCounts = bucketCounts.keys.associateWith { 0 }
            bucketCursorCounts.clear()
        }

        // Without a selected bucket, the default all-media bucket from pickBucket is used; no load
        // happens when no such bucket can be built.
        val curBucket = getSelectedBucketLiveData().value
            ?: pickBucket()
            ?: return
        val isBucketLoaded = bucketLoadedFlags[curBucket.bucketId]
        val bucketCount = bucketCounts[curBucket.bucketId]

        // Loading stops only when the last page reported no more data and the bucket already holds
        // items. A flag that was never set, or a count reset to 0, lets the query run.
        if (isBucketLoaded == false && bucketCount != 0) {
            return
        }
        MediaLoadMonitor.onQueryStart()
        // The offset is the number of cursor rows already queried for this bucket. See
        // bucketCursorCounts, which grows by the raw cursor count after each page.
        val offset = bucketCursorCounts[curBucket.bucketId] ?: 0
        // The coroutine runs on the main thread with the base class's exception handler; the
        // queries switch to IO inside.
        viewModelScope.launch(coroutineExceptionHandler + ThreadPools.main()) {
            loadMediaForOptionsAndReport(context, curPickUpOptions, curBucket, offset, startTime)
        }
    }

    /**
     * rawMediaCount holds the cursor rows the query read, which can differ from the returned list
     * size; paging and the more-data flag use it.
     */
    private suspend fun loadMediaForOptionsAndReport(context: Context, curPickUpOptions: List<PickUpOption>, curBucket: BucketInfo, offset: Int, startTime: Long) {
        var imageList: List<MediaInfo2> = emptyList()
        var rawMediaCount = 0
        val mediaList: List<MediaInfo2>
        if (curPickUpOptions.size != 1) {
            mediaList = withContext(ThreadPools.io()) {
                val bucketId = curBucket.bucketId
                // In a multi-type chooser the all-videos and all-images buckets query only their
                // own option, while the gallery and the folders query every option through
                // queryImageSummary.
                if (bucketId == MediaChooserConstants.allVideosBucketId) {
                    findVideoPickUpOption(curPickUpOptions)?.let { option ->
                        val pagingInfo = loadMediaForOption(context, option, curBucket.bucketId, offset)
                        rawMediaCount = pagingInfo.rawCursorCount
                        pagingInfo.mediaList
                    } ?: emptyList()
                } else if (bucketId == MediaChooserConstants.allImagesBucketId) {
                    findImagePickUpOption(curPickUpOptions)?.let { option ->
                        val pagingInfo = loadMediaForOption(context, option, curBucket.bucketId, offset)
                        rawMediaCount = pagingInfo.rawCursorCount
                        pagingInfo.mediaList
                    } ?: emptyList()
                } else {
                    val pagingInfo = mediaFileHelper.queryImageSummary(context, curPickUpOptions, curBucket.bucketId, offset)
                    rawMediaCount = pagingInfo.rawCursorCount
                    pagingInfo.mediaList
                }
            }
            // The content observer is registered only on the first load. Its uri depends on the
            // branch that registers it: the file uri for mixed types, otherwise the video or image
            // uri.
            if (mediaObserver == null) {
                mediaObserver = createMediaObserver()
                context.contentResolver.registerContentObserver(mediaFileHelper.getFileUri(), false, mediaObserver!!)
            }
            // The tracker counts both types, but only the images are passed on to detection.
            val videoList = mediaList.filterIsInstance<VideoInfo2>()
            imageList = mediaList.filterIsInstance<ImageInfo2>()
            MediaLoadMonitor.setImageCount(imageList.size)
            MediaLoadMonitor.setVideoCount(videoList.size)
        } else {
            val pickUpOption = curPickUpOptions.first()
            when (pickUpOption.type) {
                MediaChooserType.VIDEO -> {
                    mediaList = withContext(ThreadPools.io()) {
                        val pagingInfo = loadMediaForOption(context, pickUpOption, curBucket.bucketId, offset)
                        rawMediaCount = pagingInfo.rawCursorCount
                        pagingInfo.mediaList
                    }
                    if (mediaObserver == null) {
                        mediaObserver = createMediaObserver()
                        context.contentResolver.registerContentObserver(mediaFileHelper.getVideoUri(), false, mediaObserver!!)
                    }
                    MediaLoadMonitor.setVideoCount(mediaList.size)
                }
                MediaChooserType.PICTURE -> {
                    mediaList = withContext(ThreadPools.io()) {
                        val pagingInfo = loadMediaForOption(context, pickUpOption, curBucket.bucketId, offset)
                        rawMediaCount = pagingInfo.rawCursorCount
                        pagingInfo.mediaList
                    }
                    if (mediaObserver == null) {
                        mediaObserver = createMediaObserver()
                        context.contentResolver.registerContentObserver(mediaFileHelper.getImageUri(), false, mediaObserver!!)
                    }
                    imageList = mediaList
                    MediaLoadMonitor.setImageCount(mediaList.size)
                }
            }
        }

        MediaLoadMonitor.onQueryEnd()

        // Order matters: listStart must be read before appendBucketMedia recomputes bucketCounts.
        // An offset of 0 gives 0 because that page replaces the bucket's list instead of extending
        // it.
        setBucketLoaded(curBucket.bucketId, rawMediaCount)
        val listStart = if (offset == 0) 0 else bucketCounts[curBucket.bucketId] ?: 0
        // The next offset moves by the raw rows. Example: offset 50 with 50 rows read gives 100.
        bucketCursorCounts[curBucket.bucketId] = offset + rawMediaCount
        appendBucketMedia(curBucket, mediaList, offset)

        val endTime = SystemClock.elapsedRealtime()
        // Receives the milliseconds elapsed since loadMediaInfoList started, including its early
        // bookkeeping.
        setLastPosition(endTime - startTime)
        if (!AppContextHolder.getInstance().isInitialized()) {
            AppContextHolder.getInstance().initialize()
        }
        // Detection covers only images of this page. Example: 40 items already held with 30 new
        // items gives the range 40..70.
        if (imageList.isNotEmpty()) reportLoadResult(context, imageList, listStart, listStart + mediaList.size, curBucket.bucketId)
    }

    /**
     * Picks the page query by option subtype. Any other subtype yields zero rows, which
     * setBucketLoaded records as no more data when the page size is positive.
     */
    suspend fun loadMediaForOption(context: Context, option: PickUpOption, bucketId: Int, offset: Int): PagingResult = when (option) {
        is ImagePickUpOption -> mediaFileHelper.queryImagePage(context, option, bucketId, offset)
        is VideoPickUpOption -> mediaFileHelper.queryVideoPage(context, option, bucketId, offset)
        else -> PagingResult(0, listOf())
    }

    /**
     * 对已加载的图片做检测，并用检测结果替换对应的媒体文件
     */
    override suspend fun reportLoadResult(context: Context, imageList: List<MediaInfo2>, start: Int?, end: Int?, bucketId: Int?) {
        // Without a complete range and bucket nothing is detected.
        if (bucketId == null || start == null || end == null) {
            return
        }
        val options = getChooserOptions() ?: return
        val detectStartTime = SystemClock.elapsedRealtime()
        try {
            // Detection runs only when an image pick-up option exists. It runs on the background
            // dispatcher and receives the current Job so the helper can see cancellation. The
            // results are keyed by id and applied back on the calling coroutine's context.
            options.imagePickUpOption?.let { option ->
                withContext(UgcDepend.getInstance().getDispatchers().backgroundContext) {
                    mediaFileHelper.filterImageInfoList(context, coroutineContext[Job], imageList, option)
                }?.associate { it.id to it }?.let {
                    replaceBucketItems(it, start, end, bucketId)
                }
            }
            // Recorded only when detection completes, including when no image option exists.
            recordDetectDuration(SystemClock.elapsedRealtime() - detectStartTime)
            if (!AppContextHolder.getInstance().isInitialized()) {
                AppContextHolder.getInstance().initialize()
            }
        } catch (e: CancellationException) {
            if (!AppContextHolder.getInstance().isInitialized()) {
                AppContextHolder.getInstance().initialize()
            }
        }
    }

    override fun initialize(context: Context) {
        // A first, non-forced page load for the selected or default bucket.
        loadMediaInfoList(context, false)
    }

    /**
     * 当前文件夹还有更多数据时，在列表末尾追加加载更多项
     */
    override fun decorateMediaList(list: List<MediaListItem>): List<MediaListItem> {
        return getSelectedBucketLiveData().value?.let { bucket ->
            if (bucketLoadedFlags[bucket.bucketId] == true) {
                list.toMutableList().apply { add(LoadMoreItem()) }.toList()
            } else {
                list
            }
        } ?: list
    }

    /**
     * 从MediaInfo列表中移除已经不存在的文件，避免索引对应出错
     *
     * @param mediaMap
     */
    private fun removeMissingItems(mediaMap: Map<Int, List<MediaInfo2>>) {
        if (getSelectedIds().isEmpty()) {
            return
        }
        // Selected ids that no longer match any loaded media are dropped from both the stored
        // statuses and the LiveData. Example: selected ids 3 and 9 with only 3 still loaded keeps
        // 3.
        val allMediaList = mediaMap.values.flatten().associateBy { it.id }
        val deleteList = getSelectedIds().filterNot { allMediaList.containsKey(it) }
        if (deleteList.isNotEmpty()) {
            val newSelectedList = getSelectStatusLiveData().value?.filter { status -> deleteList.none { it == status.mediaInfoId } } ?: emptyList()
            setSelectStatuses(newSelectedList.toMutableList())
            getSelectStatusLiveData().value = newSelectedList
        }
    }

    /**
     * 展示用到的媒体item数量未达到视频最小需求，则认定为已经到底
     *
     * @param bucketId bucketId
     * @param rawCount count
     */
    private fun setBucketLoaded(bucketId: Int, rawCount: Int) {
        // A page counts as full when its raw rows reach pageSize. Example: with pageSize 50, 50
        // rows gives true even if the next page is empty, and 49 gives false.
        bucketLoadedFlags[bucketId] = rawCount >= mediaFileHelper.pageSize
    }

    /**
     * 选择文件夹
     *
     * @param count
     * @param cover
     * @param isForceSelect
     * @return
     */
    private fun pickBucket(count: Int = 0, cover: Uri? = null, isForceSelect: Boolean = true): BucketInfo? {
        // Defaults give an empty, force-selected bucket with no cover. Several types give the
        // gallery bucket, one type picks by the first option's type, and no options give null.
        return with(chooserOptions) {
            if (hasMultipleMediaTypes()) {
                mediaFileHelper.createGalleryBucket(count, cover, isForceSelect)
            } else {
                when (getPickUpOptionList().firstOrNull()?.type) {
                    MediaChooserType.VIDEO -> mediaFileHelper.createVideosBucket(count, cover, isForceSelect)
                    MediaChooserType.PICTURE -> mediaFileHelper.createImagesBucket(count, cover, isForceSelect)
                    else -> null
                }
            }
        }
    }

    /**
     * isAll goes into the same position that pickBucket uses for isForceSelect.
     */
    private fun pickBucketByType(count: Int, cover: Uri?, isAll: Boolean, type: MediaChooserType): BucketInfo = with(type) {
        when (type) {
            MediaChooserType.VIDEO -> mediaFileHelper.createVideosBucket(count, cover, isAll)
            MediaChooserType.PICTURE -> mediaFileHelper.createImagesBucket(count, cover, isAll)
        }
    }

    private fun appendBucketMedia(bucket: BucketInfo, mediaList: List<MediaInfo2>, offset: Int) {
        // The map is copied so that a new map instance is posted below.
        val bucketMedias = mediaMapLiveData.value?.toMutableMap() ?: mutableMapOf()
        // An empty map just takes the page. Otherwise offset 0 replaces the bucket's list and a
        // later offset appends to it.
        if (bucketMedias.isEmpty()) {
            bucketMedias[bucket.bucketId] = mediaList
        } else {
            val finalList = mutableListOf<MediaInfo2>()
            if (offset != 0) bucketMedias[bucket.bucketId]?.let { finalList.addAll(it) }
            finalList.addAll(mediaList)
            bucketMedias[bucket.bucketId] = finalList
        }
        // Until the bucket list is ready, the selected bucket shows the loaded size and the first
        // item's uri as its count and cover.
        if (!isReady) {
            val mediaList = bucketMedias[bucket.bucketId]
            getSelectedBucketLiveData().value = bucket.copy(imageCount = mediaList?.size ?: 0, uri = mediaList?.firstOrNull()?.uri)
        }
        mediaMapLiveData.value = bucketMedias
        // The selection is pruned against the new map after it is posted, then the counts are
        // recomputed for every bucket.
        removeMissingItems(bucketMedias)
        bucketCounts = bucketMedias.entries.associate { it.key to it.value.size }
    }

    /**
     * 替换结果以便更新被其他模块修改的媒体文件
     *
     * @param newMediaMap [mediaId,新的MediaInfo]
     * @param start 开始值
     * @param end 结束值
     * @param bucketId bucketId
     */
    private fun replaceBucketItems(newMediaMap: Map<Int, MediaInfo2>, start: Int, end: Int, bucketId: Int?) {
        if (bucketId == null) {
            return
        }
        // Selected media are refreshed from the detection results before the bucket list is
        // rewritten.
        refreshSelectedMedia(newMediaMap)
        val bucketMedias = mediaMapLiveData.value?.toMutableMap()?.apply {
            this[bucketId] = this[bucketId]?.let {
                // The range is inclusive and clamped to the list size. Example: start 40, end 70
                // and 60 held items check indices 40 through 59. Only items with an entry in
                // newMediaMap change.
                val writeEndIndex = min(end, it.size)
                it.mapIndexed { index, media ->
                    if (index in start..writeEndIndex) {
                        val newMedia = newMediaMap[media.id]
                        // 仅在id一致时替换为新的MediaInfo
                        if (newMedia != null && media.id == newMedia.id) {
                            newMediaMap[media.id] ?: media
                        } else {
                            media
                        }
                    } else {
                        media
                    }
                }
            } ?: listOf()
        } ?: emptyMap()

        mediaMapLiveData.value = bucketMedias
    }

}
