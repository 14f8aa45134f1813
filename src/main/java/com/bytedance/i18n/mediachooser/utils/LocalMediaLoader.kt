/*
 * Loads photos and videos from the device MediaStore for a media picker and turns cursor rows into
 * image, video and bucket models. A page query opens a cursor through helper methods, builds one
 * model per row and drops rows that fail, then filters the list against the pick options. Bucket
 * lists are built by grouping rows by bucket id, so each bucket's count is its number of rows.
 * Every query catches its own errors and returns an empty result or null instead of throwing. The
 * page and summary queries also overwrite the shared pickLimit field before they run.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import com.bytedance.i18n.business.storage.ScopedUriConverter
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.logger as SdkLogger
import com.bytedance.i18n.sdk.core.utils.log.logThrowable
import com.bytedance.i18n.sdk.state.StateChecker
import com.bytedance.i18n.service.ServiceManager as ServiceLoaderHelper
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserConstants
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaFilter
import com.bytedance.mediachooser.MediaLoadTracker
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.findImageOption
import com.bytedance.mediachooser.findVideoOption
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageInfo
import com.bytedance.mediachooser.model.MediaInfo2 as MediaInfo
import com.bytedance.mediachooser.model.PagingResult
import com.bytedance.mediachooser.model.VideoInfo2 as VideoInfo
import com.bytedance.mediachooser.utils.checkWithMimeType
import com.bytedance.mediachooser.utils.cursorToSequence as iterateRows
import com.bytedance.mediachooser.utils.syncToMediaStore
import com.bytedance.mediachooser.utils.uriToFilePath
import com.ss.android.article.ugc.depend.IUgcDepends
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * 本地媒体获取
 */
class LocalMediaLoader : MediaFileHelper  {
    /**
     * Simple class name of the runtime instance.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Base URIs for image and video rows; each item URI is one of these with the row id appended.
     */
    private val imageContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val videoContentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    /**
     * The external "files" table, which holds rows of every media type.
     */
    private val fileContentUri: Uri = MediaStore.Files.getContentUri("external")
    /**
     * Overwritten by every page and summary query, so it holds the limit of the most recent query.
     */
    private var pickLimit: Int = 50
    override var pageSize: Int = 50
    /**
     * Three seconds, exposed through getQueryTimeout.
     */
    private val timeoutMs = 3000L
    fun getQueryTimeout() = timeoutMs

    override fun getImageUri() = imageContentUri
    override fun getVideoUri() = videoContentUri
    override fun getFileUri() = fileContentUri
    override fun getPickLimit() = pickLimit
    fun setPickLimit(limit: Int){
        this.pickLimit = limit
    }

    /**
     * Returns the buckets for every option's media type, merged into one list.
     */
    override suspend fun loadAllImages(
        context: Context,
        options: List<PickUpOption>
    ): List<BucketInfo> {
        // Because List.map is eager, all the async queries start before the first await, so the
        // per-type bucket scans run in parallel.
        return options
            .map { it.type }
            .map {
                // Each option gets a new scope on the worker context, and its job is awaited by
                // the next map step.
                CoroutineScope(ThreadPools.workContext()).async {
                    return@async queryBuckets(context, it)
                }
            }
            .map { it.await() }
            .flatten()
            .sortedWith(kotlin.Comparator { l, r ->
                r.compareTo(l)
            })
    }

    /**
     * Loads one page of pictures and returns the raw row count together with the filtered models.
     */
    override suspend fun queryImagePage(
        context: Context,
        option: PickUpOption,
        bucketId: Int,
        pageSize: Int
    ): PagingResult {
        // The pick limit follows this option's maximum selection count.
        setPickLimit(option.maxSelectionCount)
        val cursorStart = SystemClock.elapsedRealtime()
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        var cursor: Cursor? = null
        try {
            // A SecurityException is only logged and any other exception is reported; both leave
            // the cursor null.
            cursor = queryCursor(context, MediaChooserType.PICTURE, bucketId, pageSize)
        } catch (e: SecurityException) {
            SdkLogger.logThrowable(e)
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        }
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "first - cursor query image costs: ${SystemClock.elapsedRealtime() - cursorStart}"
        )
        // A missing cursor produces an empty page with a total of 0.
        if (cursor == null) {
            return PagingResult(0, listOf())
        }
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        // The total is taken before rows are built and filtered, so it can be larger than the
        // list: 50 rows with 3 unreadable ones give a total of 50 and at most 47 items.
        val total = cursor.count
        val cursorToFilterStart = SystemClock.elapsedRealtime()
        val infoList: List<MediaInfo> = try {
            // use closes the cursor even when iteration throws, and any such error turns the whole
            // page into an empty result.
            cursor.use { rows ->
                rows.iterateRows()
                    .mapNotNull { buildImageInfo(it) }
                    .toList()
            }
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            return PagingResult(0, listOf())
        }
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        MediaLoadTracker.onFilterStart(true)
        val imageInfo = filterWithOption(infoList.asSequence(), option)
            .toList()
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "first - cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() -
                cursorToFilterStart}"
        )
        MediaLoadTracker.onFilterEnd(true)
        return PagingResult(total, imageInfo)
    }

    /**
     * Checks images against the storage and their MIME type, then applies the option filter.
     */
    override suspend fun filterImageInfoList(
        context: Context,
        jobGeneration: Job?,
        infoList: List<MediaInfo>,
        option: PickUpOption?
    ): List<MediaInfo> = if (option == null) {
        // With no option every item is dropped.
        emptyList()
    } else {
        // The sequence is lazy, so validity checks, cancellation checks and MIME checks run one
        // element at a time while toList walks it.
        filterWithOption(
            infoList.asSequence()
                .mapNotNull { it as? ImageInfo }
                .map { it.copy(isFileValid = isUriValid(it.uri, context)) }
                .filter { it.isFileValid }
                .mapIndexedNotNull { _, image ->
                    // Without a job nothing is kept; a cancelled job stops the update
                    jobGeneration?.let {
                        if (it.isCancelled) {
                            // Throwing ends the whole toList call, so a cancelled job returns no
                            // partial list.
                            throw CancellationException(
                                "updateImageInfoListWithMimeType job cancelled"
                            )
                        }
                        // Items for which checkWithMimeType returns null are dropped.
                        image.checkWithMimeType()
                    }
                },
            option
        ).toList()
    }

    /**
     * Loads a page of mixed images and videos for a bucket and filters each kind with its own
     * option.
     */
    override suspend fun queryImageSummary(
        context: Context,
        list: List<PickUpOption>,
        bucketId: Int,
        pageSize: Int
    ): PagingResult {
        // The pick limit is the sum over all options, so options allowing 9 and 1 give a limit of
        // 10.
        this.setPickLimit(list.fold(0) { pickNum, option -> pickNum + option.maxSelectionCount })

        val cursorStart = SystemClock.elapsedRealtime()
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        var cursor: Cursor? = null
        try {
            // Errors are handled as in queryImagePage and also leave the cursor null.
            cursor = queryCursorByBucket(context, bucketId, pageSize)
        } catch (e: SecurityException) {
            SdkLogger.logThrowable(e)
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
        }
        if (cursor == null) {
            return PagingResult(0, listOf())
        }
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        val total = cursor.count
        val cursorToFilterStart = SystemClock.elapsedRealtime()
        // Rows whose media type is neither image nor video, or that fail to build, become null in
        // buildMediaItem and are dropped.
        val infoList: List<MediaInfo> = cursor.use { rows ->
            rows.iterateRows()
                .mapNotNull { buildMediaItem(it) }
                .toList()
        }
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        MediaLoadTracker.onFilterStart(false)
        val imageInfo = filterByOptions(infoList.asSequence(), list)
            .toList()
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() -
                cursorToFilterStart}"
        )
        MediaLoadTracker.onFilterEnd(false)
        return PagingResult(total, imageInfo)
    }

    /**
     * Picks the cursor query for a bucket id on the IO dispatcher.
     */
    suspend fun queryCursorByBucket(
        context: Context,
        bucketId: Int,
        pageSize: Int
    ): Cursor? = when (bucketId) {
        // The two synthetic "all" buckets query a single media type, and any other id runs a paged
        // query limited to that bucket.
        MediaChooserConstants.allImagesBucketId -> queryCursor(context, MediaChooserType.PICTURE, bucketId, pageSize)
        MediaChooserConstants.allVideosBucketId -> queryCursor(context, MediaChooserType.VIDEO, bucketId, pageSize)
        else -> withContext(ThreadPools.dispatcher()) { queryBucketPageCursor(context, bucketId, pageSize) }
    }

    /**
     * Runs queryPagedCursor on the dispatcher so that the cursor is opened off the caller's
     * thread.
     */
    suspend fun queryCursor(
        context: Context,
        type: MediaChooserType,
        bucketId: Int,
        pageSize: Int
    ): Cursor? {
        return withContext(ThreadPools.dispatcher()) {
            return@withContext queryPagedCursor(
                context,
                type,
                bucketId,
                pageSize
            )
        }
    }

    /**
     * Re-reads an image after its file changed, returning null without a context or when the
     * lookup fails.
     */
    override fun deleteAndGetImage(context: Context?, uri: Uri): ImageInfo? {
        if (context != null) {
            // The path is resolved from the URI and passed to syncToMediaStore before the query
            // runs.
            val filePath = uriToFilePath(uri, context)
            syncToMediaStore(File(filePath), context)
            return queryImageByUri(context, uri)
        }
        return null
    }

    /**
     * Builds the synthetic "all photos" bucket, titled from the app's string resources.
     */
    override fun createImagesBucket(
        imageCount: Int,
        firstImageUri: Uri?,
        isCurrentSelectedBucket: Boolean
    ): BucketInfo {
        return BucketInfo(
            0,
            MediaChooserConstants.allImagesBucketId,
            IUgcDepends.inst.appContext.getString(R.string.ugc_all_photos),
            isCurrentSelectedBucket,
            imageCount,
            null,
            firstImageUri,
            MediaChooserType.PICTURE,
            0
        )
    }

     /**
      * Builds the gallery bucket, which passes null where the other synthetic buckets pass a media
      * type.
      */
     override fun createGalleryBucket(
        imageCount: Int,
        firstImageUri: Uri?,
        isCurrentSelectedBucket: Boolean
    ): BucketInfo {
        return BucketInfo(
            0,
            MediaChooserConstants.galleryBucketId,
            IUgcDepends.inst.appContext.getString(R.string.native_profile_gallery),
            isCurrentSelectedBucket,
            imageCount,
            null,
            firstImageUri,
            null
        )
    }

     /**
      * Builds the synthetic "all videos" bucket with the given total as its count.
      */
     override fun createVideosBucket(
        totalCount: Int,
        firstImageUri: Uri?,
        isCurrentSelectedBucket: Boolean
    ): BucketInfo {
        return BucketInfo(
            0,
            MediaChooserConstants.allVideosBucketId,
            IUgcDepends.inst.appContext.getString(R.string.ugc_all_videos),
            isCurrentSelectedBucket,
            totalCount,
            null,
            firstImageUri,
            MediaChooserType.VIDEO,
            0
        )
    }

    /**
     * Loads one page of videos and returns the raw row count together with the filtered models.
     */
    override suspend fun queryVideoPage(
        context: Context,
        option: PickUpOption,
        bucketId: Int,
        pageSize: Int
    ): PagingResult {
        setPickLimit(option.maxSelectionCount)
        val start = SystemClock.elapsedRealtime()
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        // A thrown error or a null cursor both fall through the elvis operator to an empty page
        // with a total of 0.
        val cursor = try {
            queryCursor(
                context,
                MediaChooserType.VIDEO,
                bucketId,
                pageSize
            )
        } catch (e: SecurityException) {
            SdkLogger.logThrowable(e)
            null
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            null
        } ?: return PagingResult(0, listOf())
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        val total = cursor.count
        val cursorToFilterStart = SystemClock.elapsedRealtime()
        // parseVideoCursor closes the cursor and returns an empty list if reading fails.
        val infoList = parseVideoCursor(cursor)
        if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        MediaLoadTracker.onFilterStart(false)
        val videoInfoList = filterWithOption(infoList.asSequence(), option)
            .toList()
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "cursor to filtered imageInfo costs: ${SystemClock.elapsedRealtime() -
                cursorToFilterStart}"
        )
        MediaLoadTracker.onFilterEnd(false)
        return PagingResult(total, videoInfoList)
    }

    /**
     * Looks up a video by URI, even though the method name says media.
     */
    override fun queryMediaByUri(context: Context?, uri: Uri) = queryVideoByUri(context, uri)

    /**
     * Builds the first image row for a URI.
     */
    private fun queryImageByUri(context: Context, uri: Uri): ImageInfo? {
        return try {
            queryMediaCursor(
                context,
                MediaChooserType.PICTURE,
                uri
            )?.let { cursor ->
                cursor.use {
                    // When no row builds, indexing [0] throws, and the catch turns that into null.
                    it.iterateRows()
                        .mapNotNull { row -> buildImageInfo(row) }
                        .toList()[0]
                }
            }
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
            null
        }
    }

    /**
     * Returns null for a null context, a null cursor or any error.
     */
    private fun queryVideoByUri(context: Context?, uri: Uri): VideoInfo? {
        if (context == null) return null
        try {
            val cursor = queryMediaCursor(
                context,
                MediaChooserType.VIDEO,
                uri
            ) ?: return null
            cursor.use {
                // The return value of moveToFirst is not checked; on an empty cursor the column
                // reads fail inside buildVideoInfo, which then returns null.
                it.moveToFirst()
                return buildVideoInfo(it)
            }
        } catch (e: Exception) {
            if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
            IUgcDepends.inst.logger.reportException(e)
            return null
        }
    }

    /**
     * Reads MEDIA_TYPE from a files-table row and passes the row to the image or video builder.
     */
    private fun buildMediaItem(cursor: Cursor): MediaInfo? {
        try {
            val type = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))
            // Any other media type, such as audio, yields null, and so does any exception, so
            // callers can use mapNotNull.
            return when (type) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> buildImageInfo(cursor)
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> buildVideoInfo(cursor)
                else -> null
            }
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
        }

        return null
    }

    /**
     * Builds video models from every row, then closes the cursor and logs the time it took.
     */
    fun parseVideoCursor(cursor: Cursor): List<VideoInfo> {
        val cursorToFilterStart = SystemClock.elapsedRealtime()
        return try {
            cursor.use { rows ->
                val infoList = rows.iterateRows()
                    .mapNotNull {
                        buildVideoInfo(it)
                    }
                    .toList()
                IUgcDepends.inst.logger.log(
                    MediaChooserConstants.logTag,
                    "cursor to video costs: ${SystemClock.elapsedRealtime() - cursorToFilterStart}"
                )
                infoList
            }
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            listOf()
        }
    }

    /**
     * Maps the current cursor row to an ImageInfo, or returns null if reading any column throws.
     */
    fun buildImageInfo(cursor: Cursor): ImageInfo? {
        try {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            val date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
            val id2 = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
            // A null bucket name becomes an empty string, for images and videos alike.
            val bucketDisplayName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                        ?: ""
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
            val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
            // The item URI is the images base URI plus the row id, so id 42 becomes the images URI
            // with /42 appended.
            val uri = ContentUris.withAppendedId(
                getImageUri(),
                id.toLong()
            )
            return ImageInfo(
                id,
                id2,
                bucketDisplayName,
                width,
                height,
                mimeType = mimeType,
                dateTaken = date,
                size = size,
                uri = uri,
                imagePath = imagePath
            )
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
        }

        return null
    }

    /**
     * Maps the current video row to a VideoInfo, filling in a missing duration from the file
     * itself.
     */
    private fun buildVideoInfo(cursor: Cursor): VideoInfo? {
        try {
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
            val videoUri = ContentUris.withAppendedId(getVideoUri(), id.toLong())
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))
            // Rows whose MIME type does not start with "video/" are skipped. A null MIME type
            // throws here, and the outer catch turns that into null too.
            if (!mimeType.startsWith("video/")) return null
            var duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
            // A zero or negative duration from the column is replaced by the duration read from
            // the file. If anything in that read fails, the column value stays.
            if (duration <= 0) {
                var mediaMetadataRetriever: MediaMetadataRetriever? = null
                try {
                    mediaMetadataRetriever = MediaMetadataRetriever()
                    openFileDescriptor(
                        IUgcDepends.inst.appContext.contentResolver,
                        videoUri,
                        "r"
                    )?.use { it.fileDescriptor?.let { mediaMetadataRetriever.setDataSource(it) } }
                    duration =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                } catch (e: Exception) {
                    IUgcDepends.inst.logger.reportException(e)
                } finally {
                    // The retriever is released in finally whether the read succeeds or fails.
                    mediaMetadataRetriever?.release()
                }
            }
            val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED))
            val id2 = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID))
            val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))

            var width = 0
            // From Jelly Bean upward the width and height come from the cursor, so on Android O
            // and later a 1080 by 1920 video gets the resolution "1080x1920".
            var height = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH))
                height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT))
            }

            //Android O 以下读取 RESOLUTION 列，以上用宽高拼接
            val resolution = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION))
            } else {
                "${width}x$height"
            }

            return VideoInfo(
                id,
                id2,
                bucketName ?: "",
                width,
                height,
                size = size,
                dateTaken = dateAdded,
                mimeType = mimeType,
                uri = videoUri,
                videoPath = path,
                duration = duration,
                resolution = resolution
            )

        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
        }

        return null
    }

    /**
     * Turns a row into a bucket candidate whose cover URI is built from the row id.
     */
    private fun buildBucketItem(cursor: Cursor, type: MediaChooserType): BucketInfo? {
        try {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
            val uri = when (type) {
                MediaChooserType.PICTURE -> ContentUris.withAppendedId(
                    getImageUri(),
                    id.toLong()
                )
                MediaChooserType.VIDEO -> ContentUris.withAppendedId(
                    getVideoUri(),
                    id.toLong()
                )
            }
            val bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
            val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
            val dataAdd = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED))
            // The count starts at 0 and is set later by queryBuckets from the group size.
            return BucketInfo(bucketId = bucketId, bucketName = bucketName, imageCount = 0, coverType = type, uri = uri, bucketAddDate = dataAdd)
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
        }

        return null
    }

    /**
     * Lists the buckets for one media type, returning an empty list on any failure.
     */
    fun queryBuckets(context: Context, type: MediaChooserType): List<BucketInfo> {
        var cursor: Cursor? = null
        try {
            // A SecurityException or other failure leaves the cursor null, and the elvis operator
            // below then returns an empty list.
            cursor = queryBucketCursor(context, type)
        } catch (e: SecurityException) {
            SdkLogger.logThrowable(e)
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            if (!StateChecker.getInstance().isReady()) StateChecker.getInstance().ensureReady()
        }

        return try {
            // groupBy keeps the order in which bucket ids first appear, so each bucket is
            // represented by its first row in cursor order. Three rows in bucket 5 give one entry
            // with imageCount 3 and the first row's cover URI.
            cursor?.use { rows ->
                rows.iterateRows()
                    .mapNotNull { buildBucketItem(it, type) }
                    .groupBy { it.bucketId }
                    .mapNotNull { kv ->
                        kv.value.firstOrNull()?.copy(imageCount = kv.value.size)
                    }
                    .toList()
            } ?: listOf()
        } catch (e: Exception) {
            IUgcDepends.inst.logger.reportException(e)
            listOf()
        }
    }

    /**
     * Keeps images that pass the image option's filter and videos that pass the video option's
     * filter.
     */
    private fun filterByOptions(
        seq: Sequence<MediaInfo>,
        options: List<PickUpOption>
    ): Sequence<MediaInfo> {

        // Both an image option and a video option are required, and if either is missing the
        // result is empty.
        val imageOption: ImagePickUpOption =
            findImageOption(
                options
            ) ?: return emptyList<MediaInfo>().asSequence()

        val videoOption: VideoPickUpOption =
            findVideoOption(
                options
            ) ?: return emptyList<MediaInfo>().asSequence()

        // The filter is the first registered MediaFilter service that applies to the option, or
        // null if none does.
        val imageFilter = ServiceLoaderHelper.getServices(MediaFilter::class.java, 7, 8)
            .asSequence()
            .filter { it.isApplicable(imageOption) }
            .firstOrNull()
        val videoFilter = ServiceLoaderHelper.getServices(MediaFilter::class.java, 7, 8)
            .asSequence()
            .filter { it.isApplicable(videoOption) }
            .firstOrNull()

        // A null filter accepts everything.
        val accept: (MediaInfo, PickUpOption, MediaFilter?) -> Boolean = { media, pickUpOption, filter ->
            filter?.accept(media, pickUpOption) ?: true
        }

        // Items that are neither ImageInfo nor VideoInfo are always dropped.
        return seq.mapNotNull {
            when (it) {
                is ImageInfo -> if (accept(it, imageOption, imageFilter)) it else null
                is VideoInfo -> if (accept(it, videoOption, videoFilter)) it else null
                else -> null
            }
        }
    }

    /**
     * Reports whether the URI can be opened for reading and yields a valid descriptor.
     */
    private fun isUriValid(uri: Uri?, context: Context): Boolean {
        if (uri == null) return false
        return try {
            // A null URI, a null descriptor or any exception during the open all give false, and
            // use closes the descriptor after the check.
            openFileDescriptor(
                context.contentResolver,
                uri,
                "r"
            )?.use {
                return@use it.fileDescriptor?.valid() == true
            } ?: return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Shared descriptor opener for the validity check and the duration fallback.
     */
    companion object {
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun openFileDescriptor(resolver: ContentResolver, uri: Uri, mode: String): ParcelFileDescriptor? {
            // The URI is first passed through ScopedUriConverter.convert, and the converted URI is
            // the one the resolver opens.
            return resolver.openFileDescriptor(ScopedUriConverter.convert(uri), mode)
        }
    }
}
