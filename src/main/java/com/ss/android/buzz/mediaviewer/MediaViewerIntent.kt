/*
 * Turns the extras of the intent that launched the media viewer into a MediaViewerCardModel. Each
 * flag, string and number is read with a default when it is missing: empty strings, zero ints and
 * false flags, except needEnterAnimation, showSaveIcon and enableControlPanel, which default to
 * true. The parcelled media item list is handled separately. On low-RAM devices a missing list is
 * fatal. On other devices a null list, or a NullPointerException while it is unparcelled, gives a
 * loading placeholder list instead.
 */
package com.ss.android.buzz.mediaviewer

import android.content.Intent
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.media_viewer.MediaItemList
import com.ss.android.buzz.media_viewer.MediaViewerUtils

/**
 * builCardModel from intent params
 */
fun Intent.buildMediaViewerCardModel(): MediaViewerCardModel {
    // The key is read exactly as spelled here, so the sender must put the position under the same
    // string.
    val position = getIntExtra("extra_positon", 0)
    val batchCacheId = getStringExtra("extra_batch_cache_id") ?: ""
    val albumFetchName = getStringExtra("album_fetcher_name") ?: ""
    val dataFetcherKey = getStringExtra("data_fetcher_key") ?: ""
    val isFromDetail = getBooleanExtra("extra_from", false)
    val needEnterAnimation = getBooleanExtra("need_enter_anim", true)
    val needLoadMore = getBooleanExtra("need_load_more", false)
    val needNoMoreTips = getBooleanExtra("need_no_more_tips", false)
    val needShowPageIndex = getBooleanExtra("need_show_page_index", false)
    val needShowLeftGuide = getBooleanExtra("need_show_left_guide", false)
    val deleteDestroy = getBooleanExtra("delete_destroy", false)
    val isCircle = getBooleanExtra("is_circle", false)
    val doBackgroundAlpha = getBooleanExtra("do_background_alpha", false)
    val extraAction = getBooleanExtra("extra_action", false)
    val showSaveIcon = getBooleanExtra("show_save_icon", true)
    val pendantUrl = getStringExtra("pendant_url") ?: ""
    val language = getStringExtra("language") ?: ""
    val scene = getStringExtra("scene") ?: ""
    val editImageType = getIntExtra("edit_image_type", 0)
    val photoPadding = getIntExtra("media_viewer_photo_padding", 0)
    val photoDefaultRes = getIntExtra("media_viewer_photo_default_res", 0)
    val enableControlPanel = getBooleanExtra("enable_control_panel", true)

    lateinit var itemList: MediaItemList
    // groupId is read only so it can appear in the failure log below.
    val groupId = getLongExtra("group_id", 0L)
    // The class loader is set before getParcelableExtra so that the MediaItemList parcel can be
    // rebuilt with its own classes.
    setExtrasClassLoader(MediaItemList::class.java.classLoader)

    // On this branch a null list throws a RuntimeException and stops the screen from being built;
    // no placeholder is used.
    if (AppContextHolder.get().isLowRamDevice()) {
        itemList =
            getParcelableExtra("media_viewer_item_list") ?: throw RuntimeException("mediaViewerItemList cannot null")
    } else {
        // 解析失败时回退到加载中的占位列表
        try {
            itemList = getParcelableExtra("media_viewer_item_list")
                ?: MediaViewerUtils.createLoadingItemList()
        } catch (e: NullPointerException) {
            // Only groupId and scene are logged, so the log line does not show what inside the
            // parcel failed.
            CoreUtils.getLogger().e("MediaViewerHelper createFromParcel : groupId = $groupId, scene = $scene")
            itemList = MediaViewerUtils.createLoadingItemList()
        }
    }
    // The show_save_icon extra becomes showDownload. enable_control_panel is not a constructor
    // argument, so it is stored in viewerParams after the model has been built.
    return MediaViewerCardModel(
        position = position,
        batchCacheId = batchCacheId,
        albumFetchName = albumFetchName,
        dataFetcherKey = dataFetcherKey,
        isFromDetail = isFromDetail,
        needEnterAnimation = needEnterAnimation,
        needLoadMore = needLoadMore,
        needNoMoreTips = needNoMoreTips,
        needShowPageIndex = needShowPageIndex,
        needShowLeftGuide = needShowLeftGuide,
        deleteDestroy = deleteDestroy,
        isCircle = isCircle,
        doBackgroundAlpha = doBackgroundAlpha,
        extraAction = extraAction,
        pendantUrl = pendantUrl,
        showDownload = showSaveIcon,
        language = language,
        scene = scene,
        mediaItemList = itemList,
        editImageType = editImageType,
        photoPadding = photoPadding,
        photoDefaultRes = photoDefaultRes
    ).apply { viewerParams = enableControlPanel }
}
