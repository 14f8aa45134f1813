package com.bytedance.i18n.mediachooser.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.mediachooser.MediaChooserConstants
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaFilter
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageInfo
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.PagingResult
import com.bytedance.mediachooser.utils.getFilteredSequence
import kotlinx.coroutines.Job

/**
 * Reads the user's local media from the media store: folders, pages of images and videos, and
 * the buckets that the chooser makes up itself.
 */
interface MediaFileHelper {
    fun getImageUri(): Uri
    fun getVideoUri(): Uri
    fun getFileUri(): Uri
    fun getPickLimit(): Int

    /** How many rows a page of media holds. */
    var pageSize: Int

    suspend fun loadAllImages(context: Context, options: List<PickUpOption>): List<BucketInfo>

    suspend fun queryImagePage(context: Context, option: PickUpOption, bucketId: Int, offset: Int): PagingResult

    suspend fun queryVideoPage(context: Context, option: PickUpOption, bucketId: Int, offset: Int): PagingResult

    suspend fun queryImageSummary(context: Context, list: List<PickUpOption>, bucketId: Int, offset: Int): PagingResult

    suspend fun filterImageInfoList(
        context: Context,
        jobGeneration: Job?,
        infoList: List<MediaInfo2>,
        option: PickUpOption?
    ): List<MediaInfo2>

    fun deleteAndGetImage(context: Context?, uri: Uri): ImageInfo?

    fun queryMediaByUri(context: Context?, uri: Uri): MediaInfo2?

    fun createImagesBucket(imageCount: Int, firstImageUri: Uri?, isCurrentSelectedBucket: Boolean): BucketInfo

    fun createGalleryBucket(imageCount: Int, firstImageUri: Uri?, isCurrentSelectedBucket: Boolean): BucketInfo

    fun createVideosBucket(totalCount: Int, firstImageUri: Uri?, isCurrentSelectedBucket: Boolean): BucketInfo

    /**
     * Newest first, a page of one type from offset on; the made-up "all" buckets take every
     * folder.
     */
    fun queryPagedCursor(context: Context, type: MediaChooserType, bucketId: Int, offset: Int): Cursor? {
        val uri = if (type == MediaChooserType.VIDEO) getVideoUri() else getImageUri()
        val allBucket = bucketId == MediaChooserConstants.allImagesBucketId ||
            bucketId == MediaChooserConstants.allVideosBucketId
        return queryNewest(context, uri, if (allBucket) null else "${MediaStore.MediaColumns.BUCKET_ID} = ?",
            if (allBucket) null else arrayOf(bucketId.toString()), offset)
    }

    /**
     * Newest first, a page of the images and videos of one folder, or of all of them for the
     * gallery bucket, from offset on.
     */
    fun queryBucketPageCursor(context: Context, bucketId: Int, offset: Int): Cursor? {
        val types = "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}" +
            " OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
        return if (bucketId == MediaChooserConstants.galleryBucketId) {
            queryNewest(context, getFileUri(), types, null, offset)
        } else {
            queryNewest(context, getFileUri(), "$types AND ${MediaStore.MediaColumns.BUCKET_ID} = ?", arrayOf(bucketId.toString()), offset)
        }
    }

    fun queryImageCursorByBucket(context: Context, bucketId: Int, offset: Int): Cursor? =
        queryPagedCursor(context, MediaChooserType.PICTURE, bucketId, offset)

    fun queryVideoCursorByBucket(context: Context, bucketId: Int, offset: Int): Cursor? =
        queryPagedCursor(context, MediaChooserType.VIDEO, bucketId, offset)

    /**
     * Every row of one type, newest first, for grouping into folders.
     */
    fun queryBucketCursor(context: Context, type: MediaChooserType): Cursor? =
        queryNewest(context, if (type == MediaChooserType.VIDEO) getVideoUri() else getImageUri(), null, null, null)

    /**
     * The row of one media item.
     */
    fun queryMediaCursor(context: Context, type: MediaChooserType, uri: Uri): Cursor? =
        context.contentResolver.query(uri, null, null, null, null)

    /** Newest first; a page of pageSize rows from offset on, or every row when offset is null. */
    fun queryNewest(context: Context, uri: Uri, selection: String?, args: Array<String>?, offset: Int?): Cursor? {
        val queryArgs = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
            putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            offset?.let {
                putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                putInt(ContentResolver.QUERY_ARG_OFFSET, it)
            }
        }
        return context.contentResolver.query(uri, null, queryArgs, null)
    }

    /**
     * The option's own rules (cache folders, view filter), then the first bound filter that
     * applies to the option; without one, every item passes.
     */
    fun filterWithOption(seq: Sequence<MediaInfo2>, option: PickUpOption): Sequence<MediaInfo2> {
        val filter = ServiceManager.getServices(MediaFilter::class.java, 7, 8)
            .asSequence()
            .firstOrNull { it.isApplicable(option) }
        return seq.getFilteredSequence(option).filter { filter?.accept(it, option) ?: true }
    }
}
